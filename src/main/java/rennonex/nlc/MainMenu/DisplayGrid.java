/*
 * Shows a grid of files whose addresses arrive as one comma-separated "urlPaths" extra, titled by
 * the "urlName" extra, and opens a tapped entry in an image or PDF viewer activity. onCreate reads
 * both extras before it calls initialize, because initialize puts urlName on the toolbar. The
 * split list is then shared by the GridAdapter and the click listener, so a grid position indexes
 * straight into it.
 */
package rennonex.nlc.MainMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;

import rennonex.nlc.Adapters.GridAdapter;
import rennonex.nlc.R;

public class DisplayGrid extends AppCompatActivity {

    private GridView gridDisplay;
    private Toolbar toolBarImageGrid;
    private GridAdapter adapter;
    /**
     * Replaced in onCreate by the split list; the adapter and the click handler both hold that
     * same list.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private String urlPaths,urlName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_grid);

        urlPaths=getIntent().getStringExtra("urlPaths");
        urlName=getIntent().getStringExtra("urlName");

        initialize();

        // Splitting on commas turns "a.png,b.pdf" into two entries, and a string with no comma
        // gives a one-item grid. The order kept here is the grid order that the click handler
        // relies on.
        urls = new ArrayList<String>(Arrays.asList(urlPaths.split(",")));

        adapter=new GridAdapter(DisplayGrid.this,urls);
        gridDisplay.setAdapter(adapter);

        gridDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suffix tests are case-sensitive, so only the spellings listed here count as
                // images; the chosen address goes to DisplayImage under the "url" key.
                if (urls.get(position).endsWith(".png") || urls.get(position).endsWith(".JPG") || urls.get(position).endsWith(".jpeg") || urls.get(position).endsWith(".jpg") || urls.get(position).endsWith(".PNG")) {
                    Intent intentDisplay = new Intent(DisplayGrid.this, DisplayImage.class);
                    intentDisplay.putExtra("url", urls.get(position));
                    startActivity(intentDisplay);
                } else if (urls.get(position).endsWith(".pdf")) {
                    Intent intentDisplay = new Intent(DisplayGrid.this, DisplayPDFContent.class);
                    intentDisplay.putExtra("urlPdf", urls.get(position));
                    startActivity(intentDisplay);
                }
            }
        });

    }

    public void initialize(){
        toolBarImageGrid= (Toolbar) findViewById(R.id.toolBarImageGrid);
        setSupportActionBar(toolBarImageGrid);
        // urlName is already set here only because onCreate reads the extras before calling
        // initialize.
        toolBarImageGrid.setTitle(urlName);
        toolBarImageGrid.setBackgroundColor(ContextCompat.getColor(DisplayGrid.this, R.color.colorPrimary));
        toolBarImageGrid.setTitleTextColor(ContextCompat.getColor(DisplayGrid.this, R.color.white));
        toolBarImageGrid.setNavigationIcon(R.drawable.ic_home);
        toolBarImageGrid.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon just closes this screen and returns to whichever activity started
                // it.
                DisplayGrid.this.finish();
            }
        });

        gridDisplay= (GridView) findViewById(R.id.gridDisplay);
    }
}
