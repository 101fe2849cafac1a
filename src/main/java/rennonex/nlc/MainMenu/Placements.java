/*
 * Shows stored placement notifications as a list and opens one in a detail screen when it is
 * tapped. It follows the same flow as the general notification screen, but reads its entries
 * through getAllPlaceNotify. initialize builds the toolbar, DatabaseManager and ListView first,
 * then onCreate parses each stored JSON string into parallel title, text and path lists. It copies
 * those lists into arrays for NewsNotificationAdapter, and the click handler uses the tapped
 * position to pick the matching entries.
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

public class Placements extends AppCompatActivity {

    private Toolbar toolBarPlacements;
    private NewsNotificationAdapter listAdapter;
    private ListView listPlacement;
    DatabaseManager manager;

    /**
     * Each element is one placement notification as JSON object text with title, text and path
     * keys.
     */
    private ArrayList<String> placeNotification=new ArrayList<String>();
    /**
     * Kept in step: element i of all three lists describes list row i, so they must only grow
     * together inside the parse loop.
     */
    private ArrayList<String>arrayTitle=new ArrayList<String>();
    private ArrayList<String>arrayDesc=new ArrayList<String>();
    private ArrayList<String>arrayPath=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placements);

        // Creates manager and finds listPlacement, both used immediately after; calling
        // getAllPlaceNotify before this would hit a null manager.
        initialize();

        placeNotification=manager.getAllPlaceNotify();

        Log.v("genNotify",""+placeNotification.size());

        // Any entry that fails to parse or lacks one of the three keys throws JSONException and
        // jumps to the catch, leaving the list without an adapter.
        try {
            for(int i=0;i<placeNotification.size();i++)
            {
                JSONObject jsonNotify=new JSONObject(placeNotification.get(i));

                String jsonTitle=jsonNotify.getString("title");
                arrayTitle.add(jsonTitle);

                String jsonText=jsonNotify.getString("text");
                arrayDesc.add(jsonText);

                // Removes [, ], backslashes and double quotes; for example ["docs\/p.pdf"] becomes
                // docs/p.pdf, and several paths end up joined by commas in one string.
                String jsonPath=jsonNotify.getString("path")
                        .replace("[","").replace("]","")
                        .replace("\\","")
                        .replace("\"","");
                Log.v("jsonPath",jsonPath);

                arrayPath.add(jsonPath);

            }

            // Copies into fixed arrays for the adapter; lengths match the lists because all three
            // grow once per entry.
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

            listAdapter=new NewsNotificationAdapter(Placements.this,listTitle,listDesc,listPath);
            listPlacement.setAdapter(listAdapter);
            listPlacement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intentDisplay=new Intent(Placements.this,DisplayContent.class);
                    // Extras are read from the lists at the tapped position, which is the same
                    // index the adapter used for that row.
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

    /**
     * Prepares the toolbar, whose navigation icon finishes this screen, the DatabaseManager and
     * the list view; onCreate calls it before loading any data.
     */
    public void initialize(){

        toolBarPlacements=(Toolbar)findViewById(R.id.toolBarPlacements);
        setSupportActionBar(toolBarPlacements);

        toolBarPlacements.setTitle(R.string.placements);
        toolBarPlacements.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolBarPlacements.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarPlacements.setNavigationIcon(R.drawable.ic_home);
        toolBarPlacements.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        manager=new DatabaseManager(this);

        listPlacement=(ListView)findViewById(R.id.listPlacement);

    }

}
