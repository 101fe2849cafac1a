/*
 * Fetches exam result entries from the school portal, shows them as a grid, and opens a grid view
 * of one entry when it is tapped. onCreate sets up the toolbar and GridView through initialize,
 * then starts ResultData. Its background step only builds a Volley POST carrying type=result and
 * adds it to the shared queue. The response listener parses the reply's data array into parallel
 * name, path and type lists, and gives paths and names to ImageAdapters. Clicks open DisplayGrid
 * with the entry at the tapped position, and failed requests are only logged.
 */
package rennonex.nlc.MainMenu;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rennonex.nlc.Adapters.ImageAdapters;
import rennonex.nlc.Adapters.MyVolleySingleton;
import rennonex.nlc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Results extends AppCompatActivity {

    private Toolbar toolBarResults;
    private GridView resultGridView;
    /**
     * Endpoint for the POST below; the body carries only the parameter type=result.
     */
    private String urlResults="http://school-portal.example/app/index.php/home/fetch";
    /**
     * Parallel lists filled by the response listener: index i holds the cleaned path, name and
     * type of the i-th item in the reply's data array, which is also grid cell i.
     */
    private ArrayList<String> arrayPath=new ArrayList<String>();
    private ArrayList<String> arrayName=new ArrayList<String>();
    private ArrayList<String> arrayType=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        initialize();

        // Started after initialize, so resultGridView already exists when the response arrives and
        // the adapter is set on it.
        new ResultData().execute();

    }

    public void initialize(){

        toolBarResults=(Toolbar)findViewById(R.id.toolBarResults);
        setSupportActionBar(toolBarResults);

        toolBarResults.setTitle(R.string.result);
        toolBarResults.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        toolBarResults.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        toolBarResults.setNavigationIcon(R.drawable.ic_home);
        toolBarResults.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resultGridView=(GridView)findViewById(R.id.resultGridView);

    }

    /**
     * doInBackground only creates and enqueues the request and returns null at once; the network
     * call runs on Volley's threads, and by default Volley delivers the listener callbacks on the
     * main thread, which is where they update the grid.
     */
    public class ResultData extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            // The app's one request queue, so no fetch leaves dispatcher threads behind.
            RequestQueue queue = MyVolleySingleton.getInstance(Results.this).getRequestQueue();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    urlResults, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("response", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // data is read with getString and then parsed again, which accepts it
                        // either as a nested JSON array or as a string holding array text, e.g.
                        // {"data":[{"name":"X","path":"...","type":"..."}]}.
                        String data = jsonObject.getString("data");
                        JSONArray dataJsonArray = new JSONArray(data);
                        for (int i = 0; i < dataJsonArray.length(); i++) {
                            String name = dataJsonArray.getJSONObject(i).getString("name");
                            arrayName.add(name);
                            String path=dataJsonArray.getJSONObject(i).getString("path");
                            Log.v("path exam",path);
                            // Strips brackets, backslashes and quotes, so ["files\/r1.jpg"]
                            // becomes files/r1.jpg; an entry with several paths becomes one
                            // comma-joined string.
                            path=path.replace("[","")
                                    .replace("]","")
                                    .replace("\\","")
                                    .replace("\"","");
                            arrayPath.add(path);
                            Log.v("path",path);
                            String type=dataJsonArray.getJSONObject(i).getString("type");
                            arrayType.add(type);
                        }

                        // Reached only after the whole array parses; a JSONException on any item
                        // leaves the grid without an adapter, though the lists keep the items
                        // already added.
                        resultGridView.setAdapter(new ImageAdapters(Results.this,arrayPath,arrayName));
                        resultGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intentDisplay=new Intent(Results.this,DisplayGrid.class);
                                // The cleaned path string goes out as urlPaths, so several paths
                                // from one entry arrive as one comma-joined extra.
                                intentDisplay.putExtra("urlPaths",arrayPath.get(position));
                                intentDisplay.putExtra("urlName",arrayName.get(position));
                                startActivity(intentDisplay);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("error", "Error: " + error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Form parameters Volley sends in the POST body when it builds the request.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", "result");
                    return params;
                }
            };
            // Adding to the queue starts the request; nothing here waits for it to finish.
            queue.add(stringRequest);
            return null;
        }
    }

}
