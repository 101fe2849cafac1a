/*
 * onCreate first calls initialize to set up the toolbar, the DatabaseManager and the ListView. It
 * then reads every stored news JSON string, splits each into three parallel lists and hands them
 * to NewsNotificationAdapter. A row tap sends that row's title, text and cleaned path to
 * DisplayContent.
 */
package rennonex.nlc.MainMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import rennonex.nlc.Adapters.DatabaseManager;
import rennonex.nlc.Adapters.NewsNotificationAdapter;
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same flow as Placements, but it reads news entries through getAllNewsNotify.
 */
public class NewsEvents extends AppCompatActivity {

    private Toolbar toolBarNewsEvents;
    private ListView listNewsEvents;
    DatabaseManager manager;

    /**
     * The three lists stay index-aligned, one element per stored entry, because the click handler
     * looks up all three by the same position.
     */
    private ArrayList<String>arrayTitle=new ArrayList<String>();
    private ArrayList<String>arrayDesc=new ArrayList<String>();
    private ArrayList<String>arrayPath=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_events);

        initialize();

        try {
            // Rows appear in the order getAllNewsNotify returns them. A JSONException from any
            // entry jumps to the catch, so the adapter is never set and the list shows nothing.
            for (String news : manager.getAllNewsNotify())
            {
                JSONObject jsonNotify=new JSONObject(news);
                arrayTitle.add(jsonNotify.getString("title"));
                arrayDesc.add(jsonNotify.getString("text"));
                // The stored path is a JSON array written as text. Stripping brackets, backslashes
                // and quotes turns ["a\/b.jpg"] into a/b.jpg, and a two-element ["a","b"] becomes
                // the comma-joined a,b.
                arrayPath.add(jsonNotify.getString("path")
                        .replace("[","").replace("]","")
                        .replace("\\","")
                        .replace("\"",""));
            }

            listNewsEvents.setAdapter(new NewsNotificationAdapter(NewsEvents.this,
                    arrayTitle.toArray(new String[0]), arrayDesc.toArray(new String[0]), arrayPath.toArray(new String[0])));
            listNewsEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intentDisplay=new Intent(NewsEvents.this,DisplayContent.class);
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

    public void initialize(){

        toolBarNewsEvents=(Toolbar)findViewById(R.id.toolBarNewsEvents);
        setSupportActionBar(toolBarNewsEvents);

        toolBarNewsEvents.setTitle(R.string.news_events);
        toolBarNewsEvents.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolBarNewsEvents.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarNewsEvents.setNavigationIcon(R.drawable.ic_home);
        toolBarNewsEvents.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The manager is created here, so initialize must run before onCreate reads from it.
        manager=new DatabaseManager(this);

        listNewsEvents=(ListView)findViewById(R.id.listNewsEvents);

    }

}
