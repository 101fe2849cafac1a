/*
 * Shows moot-court notices stored in the local DatabaseManager as a list, and opens DisplayContent
 * for a tapped entry. initialize binds the toolbar and list view and creates the manager. onCreate
 * then reads every stored notice as a JSON string and parses its title, text and path into three
 * parallel lists. Array copies of those lists go to NewsNotificationAdapter. One shared index ties
 * the three lists together, so a clicked position selects the same notice in each.
 */
package rennonex.nlc.MootCourt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import rennonex.nlc.Adapters.DatabaseManager;
import rennonex.nlc.Adapters.NewsNotificationAdapter;
import rennonex.nlc.MainMenu.DisplayContent;
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MootNotices extends AppCompatActivity {
    private Toolbar toolBarMootNotices;
    private ListView listMootNotices;
    private NewsNotificationAdapter listAdapter;
    /**
     * Created in initialize, which onCreate calls before the query, so the manager exists when
     * getAllMootNotify runs.
     */
    DatabaseManager manager;
    private ArrayList<String> mootNotification = new ArrayList<>();
    /**
     * arrayTitle, arrayDesc and arrayPath are appended in the same loop, so index i in each refers
     * to one notice.
     */
    private ArrayList<String> arrayTitle = new ArrayList<>();
    private ArrayList<String> arrayDesc = new ArrayList<>();
    private ArrayList<String> arrayPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moot_notices);
        initialize();
        // Each returned element is a JSON object string that must carry "title", "text" and "path"
        // keys.
        mootNotification=manager.getAllMootNotify();

        Log.v("genNotify", mootNotification.size() + "");
        // A malformed entry or a missing key throws JSONException, which skips the adapter and
        // listener setup and leaves the list blank.
        try {
            for (int i = 0; i < mootNotification.size(); i++) {
                JSONObject jsonNotify = new JSONObject(mootNotification.get(i));
                String jsonTitle = jsonNotify.getString("title");
                arrayTitle.add(jsonTitle);
                String jsonText = jsonNotify.getString("text");
                arrayDesc.add(jsonText);
                // Removes every bracket, backslash and double quote, so a stored value such as
                // ["a\/b.pdf"] becomes a/b.pdf.
                String jsonPath = jsonNotify.getString("path").replace("[", "").replace("]", "").replace("\\", "").replace("\"", "");
                Log.v("jsonPath", jsonPath);
                arrayPath.add(jsonPath);

            }
            // NewsNotificationAdapter takes String arrays, so each list is copied into an array of
            // equal length; no stored notices gives empty arrays and an empty list.
            String[] listTitle = new String[arrayTitle.size()];
            for (int k = 0; k < arrayTitle.size(); k++) {
                listTitle[k] = arrayTitle.get(k);
            }
            String[] listDesc = new String[arrayDesc.size()];
            for (int k = 0; k < arrayDesc.size(); k++) {
                listDesc[k] = arrayDesc.get(k);
            }
            String[] listPath = new String[arrayPath.size()];
            for (int k = 0; k < arrayPath.size(); k++) {
                listPath[k] = arrayPath.get(k);
            }
            Log.v("path pos", listPath.length + "");
            listAdapter = new NewsNotificationAdapter(MootNotices.this, listTitle, listDesc, listPath);
            listMootNotices.setAdapter(listAdapter);
            listMootNotices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intentDisplay = new Intent(MootNotices.this, DisplayContent.class);
                    intentDisplay.putExtra("url", arrayPath.get(position));
                    intentDisplay.putExtra("desc", arrayDesc.get(position));
                    intentDisplay.putExtra("title", arrayTitle.get(position));

                    startActivity(intentDisplay);
                }
            });

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
    }
    public void initialize(){
        toolBarMootNotices=(Toolbar)findViewById(R.id.toolBarMootNotices);
        setSupportActionBar(toolBarMootNotices);
        toolBarMootNotices.setTitle(R.string.moot_notices);
        toolBarMootNotices.setBackgroundColor(ContextCompat.getColor(MootNotices.this,R.color.colorPrimary));
        toolBarMootNotices.setTitleTextColor(ContextCompat.getColor(MootNotices.this,R.color.white));
        toolBarMootNotices.setNavigationIcon(R.drawable.ic_home);
        toolBarMootNotices.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the one that opened it.
                finish();
            }
        });
        manager=new DatabaseManager(MootNotices.this);
        listMootNotices=(ListView)findViewById(R.id.listMootNotices);
    }
}
