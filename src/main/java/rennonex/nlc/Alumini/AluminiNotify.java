/*
 * Lists the alumni notifications kept by DatabaseManager and opens one in detail when it is
 * tapped. onCreate first calls initialize, which sets up the toolbar and creates the manager. It
 * then parses each stored JSON string into a title, a text and a cleaned path, held in three
 * parallel lists. Those lists are copied into arrays for NewsNotificationAdapter, and a row click
 * passes that row's three values to DisplayContent.
 */
package rennonex.nlc.Alumini;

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

public class AluminiNotify extends AppCompatActivity {

    private Toolbar toolBarAluNotify;

    private ListView listAluNotify;
    DatabaseManager manager;

    private NewsNotificationAdapter listAdapter;

    private ArrayList<String> aluNotification = new ArrayList<>();
    private ArrayList<String> arrayTitle = new ArrayList<>();
    private ArrayList<String> arrayDesc = new ArrayList<>();
    private ArrayList<String> arrayPath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumini_notify);
        initialize();

        // This has to follow initialize, since manager is only assigned there and is still null
        // before it.
        aluNotification = manager.getAllAluNotify();
        Log.v("genNotify", "" + aluNotification.size());

        try {
            // Each pass appends to all three lists together, so one index points at the same
            // record in arrayTitle, arrayDesc and arrayPath; the click handler below depends on
            // that alignment.
            for (int i = 0; i < aluNotification.size(); i++) {
                // A record that is not valid JSON, or that lacks title, text or path, throws
                // JSONException. That exits this loop and skips the adapter setup, so the list
                // stays empty even if earlier records parsed.
                JSONObject jsonNotify = new JSONObject(aluNotification.get(i));
                String jsonTitle = jsonNotify.getString("title");
                arrayTitle.add(jsonTitle);
                String jsonText = jsonNotify.getString("text");
                arrayDesc.add(jsonText);
                // strip array brackets, backslashes and quotes from the stored path
                String jsonPath = jsonNotify.getString("path")
                        .replace("[", "")
                        .replace("]", "")
                        .replace("\\", "")
                        .replace("\"", "");
                // Worked example: a path stored as ["docs\/a.pdf"] comes out as docs/a.pdf, and
                // ["a","b"] comes out as a,b, because the characters are removed anywhere in the
                // string and not only at its ends.
                Log.v("jsonPath",jsonPath);
                arrayPath.add(jsonPath);
            }

            // The adapter takes arrays, so each list is copied element by element; with no stored
            // records, all three arrays are empty and the list shows no rows.
            String[] listTitle = new String[arrayTitle.size()];
            for (int j = 0; j < arrayTitle.size(); j++) {
                listTitle[j] = arrayTitle.get(j);

            }

            String[] listDesc = new String[arrayDesc.size()];
            for (int j = 0; j < arrayDesc.size(); j++) {
                listDesc[j] = arrayDesc.get(j);

            }

            String[] listPath = new String[arrayPath.size()];
            for (int j = 0; j < arrayPath.size(); j++) {
                listPath[j] = arrayPath.get(j);

            }

            Log.v("path pos", "" + listPath.length);

            listAdapter = new NewsNotificationAdapter(this, listTitle, listDesc, listPath);
            listAluNotify.setAdapter(listAdapter);

            listAluNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intentDisplay = new Intent(AluminiNotify.this, DisplayContent.class);
                    // position refers to the same list order used to build the adapter, so these
                    // extras carry the tapped row's values under the keys url, desc and title.
                    intentDisplay.putExtra("url", arrayPath.get(position));
                    intentDisplay.putExtra("desc", arrayDesc.get(position));
                    intentDisplay.putExtra("title", arrayTitle.get(position));
                    startActivity(intentDisplay);
                }
            });
        } catch (JSONException e) {
            // A parse failure is only printed, and the screen stays open with its toolbar but no
            // adapter on the list.
            e.printStackTrace();
        }
    }

    public void initialize() {
        toolBarAluNotify = (Toolbar) findViewById(R.id.toolBarAluNotify);
        setSupportActionBar(toolBarAluNotify);
        toolBarAluNotify.setTitle(R.string.alumini_notify);
        toolBarAluNotify.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarAluNotify.setTitleTextColor(ContextCompat.getColor(this,R.color.white));
        toolBarAluNotify.setNavigationIcon(R.drawable.ic_home);
        toolBarAluNotify.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        manager = new DatabaseManager(this);
        listAluNotify = (ListView) findViewById(R.id.listAluNotify);
    }
}
