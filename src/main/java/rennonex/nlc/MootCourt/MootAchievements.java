/*
 * Shows moot-court achievement notifications stored in the local DatabaseManager as a list, and
 * opens DisplayContent for a tapped entry. onCreate first calls initialize, which binds the
 * toolbar and list view and creates the manager. It then reads every stored entry as a JSON string
 * and parses its title, text and path into three parallel lists. Array copies of those lists go to
 * NewsNotificationAdapter. The three lists share one index, so a clicked position selects the same
 * entry in each.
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

public class MootAchievements extends AppCompatActivity {
    private Toolbar toolBarMootAchieve;
    private ListView listMootAch;
    private NewsNotificationAdapter listAdapter;
    /**
     * Created in initialize; onCreate reads from it right after, so initialize has to run before
     * the database query.
     */
    DatabaseManager manager;
    /**
     * Each element is one stored notification as a JSON object string that must carry "title",
     * "text" and "path" keys.
     */
    private ArrayList<String> mootAchNotification = new ArrayList<>();
    /**
     * arrayTitle, arrayDesc and arrayPath are appended in the same loop, so index i in each of
     * them refers to the same notification.
     */
    private ArrayList<String> arrayTitle = new ArrayList<>();
    private ArrayList<String> arrayDesc = new ArrayList<>();
    private ArrayList<String> arrayPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moot_achievements);
        initialize();
        mootAchNotification=manager.getAllMootAchNotify();
        Log.v("genNotify", mootAchNotification.size() + "");
        // A malformed entry or a missing key throws JSONException, which jumps past the adapter
        // setup and leaves the list with no rows and no click listener.
        try {
            for (int i = 0; i < mootAchNotification.size(); i++) {
                JSONObject jsonNotify = new JSONObject(mootAchNotification.get(i));
                String jsonTitle = jsonNotify.getString("title");
                arrayTitle.add(jsonTitle);
                String jsonText = jsonNotify.getString("text");
                arrayDesc.add(jsonText);
                // Removes every bracket, backslash and double quote, so a stored value such as
                // ["a\/b.jpg"] becomes a/b.jpg.
                String jsonPath = jsonNotify.getString("path").replace("[", "").replace("]", "").replace("\\", "").replace("\"", "");
                Log.v("jsonPath", jsonPath);
                arrayPath.add(jsonPath);

            }
            // The adapter takes String arrays, so each list is copied element by element into an
            // array of the same length; an empty table gives three empty arrays and an empty list.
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
            listAdapter = new NewsNotificationAdapter(MootAchievements.this, listTitle, listDesc, listPath);
            listMootAch.setAdapter(listAdapter);
            listMootAch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intentDisplay = new Intent(MootAchievements.this, DisplayContent.class);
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

    /**
     * The toolbar's home icon calls finish, which returns to the screen that opened this one
     * instead of starting a new activity.
     */
    public void initialize(){
        toolBarMootAchieve=(Toolbar)findViewById(R.id.toolBarMootAchieve);
        setSupportActionBar(toolBarMootAchieve);
        toolBarMootAchieve.setTitle(R.string.moot_achieve);
        toolBarMootAchieve.setBackgroundColor(ContextCompat.getColor(MootAchievements.this,R.color.colorPrimary));
        toolBarMootAchieve.setTitleTextColor(ContextCompat.getColor(MootAchievements.this,R.color.white));
        toolBarMootAchieve.setNavigationIcon(R.drawable.ic_home);
        toolBarMootAchieve.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listMootAch=(ListView)findViewById(R.id.listMootAch);
        manager=new DatabaseManager(MootAchievements.this);
    }
}
