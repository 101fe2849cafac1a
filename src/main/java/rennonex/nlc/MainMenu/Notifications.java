/*
 * Shows stored general notifications as a list and opens one in a detail screen when it is tapped.
 * onCreate first calls initialize to set up the toolbar, the DatabaseManager and the ListView. It
 * then reads every stored entry from the manager as a JSON string and splits each into a title, a
 * text and a cleaned path, kept in three parallel lists. Array copies of those lists go to
 * NewsNotificationAdapter, and the click handler reads the same lists by row position, so all
 * three must keep the same length and order.
 */
package rennonex.nlc.MainMenu;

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
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends AppCompatActivity {

    private Toolbar toolBarNotify;
    private NewsNotificationAdapter listAdapter;
    private ListView listGenNotify;
    /**
     * Raw entries from the database, one JSON object string per notification; onCreate replaces
     * the whole list.
     */
    private ArrayList<String> genNotification=new ArrayList<String>();
    DatabaseManager manager;

    /**
     * Parallel lists: index i of each holds the title, text and path of the i-th stored
     * notification, which is also row i of the list view.
     */
    private ArrayList<String>arrayTitle=new ArrayList<String>();
    private ArrayList<String>arrayDesc=new ArrayList<String>();
    private ArrayList<String>arrayPath=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Must run before the manager call below, because manager is only created in initialize;
        // setContentView has to come first so the toolbar and list can be found.
        initialize();

        genNotification=manager.getAllGenNotify();

        Log.v("genNotify",""+genNotification.size());

        // A JSONException from any entry, such as a missing title, text or path key, ends the loop
        // there and skips setting the adapter, so the list shows nothing.
        try {
            for(int i=0;i<genNotification.size();i++)
            {
                JSONObject jsonNotify=new JSONObject(genNotification.get(i));

                String jsonTitle=jsonNotify.getString("title");
                arrayTitle.add(jsonTitle);

                String jsonText=jsonNotify.getString("text");
                arrayDesc.add(jsonText);

                // Strips brackets, backslashes and double quotes, so a path stored as array text
                // like ["uploads\/a.pdf"] becomes uploads/a.pdf, and ["a","b"] becomes the single
                // string a,b.
                String jsonPath=jsonNotify.getString("path")
                        .replace("[","").replace("]","")
                        .replace("\\","")
                        .replace("\"","");
                Log.v("jsonPath",jsonPath);

                arrayPath.add(jsonPath);

            }

            // The adapter takes plain arrays, so each list is copied element by element in the
            // same order, which keeps adapter rows aligned with the lists.
            String[]listTitle=new String[arrayTitle.size()];
            for(int j=0;j<arrayTitle.size();j++)
            {
                listTitle[j]=arrayTitle.get(j);
            }

            String[]listDesc=new String[arrayDesc.size()];
            for(int k=0;k<arrayDesc.size();k++)
            {
                listDesc[k]=arrayDesc.get(k);
            }

            String[]listPath=new String[arrayPath.size()];
            for(int l=0;l<arrayPath.size();l++)
            {
                listPath[l]=arrayPath.get(l);
            }

            Log.v("path pos",""+listPath.length);

            listAdapter=new NewsNotificationAdapter(Notifications.this,listTitle,listDesc,listPath);
            listGenNotify.setAdapter(listAdapter);

            listGenNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intentDisplay=new Intent(Notifications.this,DisplayContent.class);
                    // position indexes the lists directly; this matches the tapped row only
                    // because the adapter's arrays were copied from these lists in order.
                    intentDisplay.putExtra("url",arrayPath.get(position));
                    intentDisplay.putExtra("desc",arrayDesc.get(position));
                    intentDisplay.putExtra("title",arrayTitle.get(position));
                    startActivity(intentDisplay);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Detaches the adapter from the list before the activity is torn down.
        listGenNotify.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Sets up the toolbar with a home icon that finishes this activity, creates the
     * DatabaseManager and finds the list view; onCreate relies on this having run before any data
     * is read.
     */
    public void initialize(){

        toolBarNotify=(Toolbar)findViewById(R.id.toolBarNotify);
        setSupportActionBar(toolBarNotify);

        toolBarNotify.setTitle(R.string.notifications);
        toolBarNotify.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolBarNotify.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarNotify.setNavigationIcon(R.drawable.ic_home);
        toolBarNotify.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        manager=new DatabaseManager(this);

        listGenNotify=(ListView)findViewById(R.id.listGenNotify);
    }

}
