/*
 * Fetches the moot committee entries from a web endpoint and shows them as a grid of images with
 * names, opening DisplayGrid for a tapped cell. onCreate binds the toolbar and grid in initialize
 * and then starts MootCommitteeData. Its background step only queues a Volley POST that carries
 * the form field type=mootcommitte. The response listener parses the "data" array into parallel
 * lists of path, name and type, then attaches ImageAdapters and the click listener. The grid stays
 * empty until that response arrives, and a request error only writes a log line.
 */
package rennonex.nlc.MootCourt;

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
import rennonex.nlc.MainMenu.DisplayGrid;
import rennonex.nlc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MootCommittee extends AppCompatActivity  {
    private Toolbar toolBarMootCommittee;
    private GridView mootCommitteeGridView;
    /**
     * POST target; the "type" form field sent in getParams selects which records the server
     * returns.
     */
    private String urlMootCommittee = "http://campus-portal.example/index.php/home/fetch";
    /**
     * arrayPath, arrayName and arrayType are appended in the same loop, so one index names one
     * committee entry across all three.
     */
    private ArrayList<String> arrayPath = new ArrayList<>();
    private ArrayList<String> arrayName = new ArrayList<>();
    private ArrayList<String> arrayType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moot_committee);
        initialize();
        new MootCommitteeData().execute();
    }
    public void initialize(){
        toolBarMootCommittee=(Toolbar)findViewById(R.id.toolBarMootCommittee);
        setSupportActionBar(toolBarMootCommittee);
        toolBarMootCommittee.setTitle(R.string.moot_committee);
        toolBarMootCommittee.setBackgroundColor(ContextCompat.getColor(MootCommittee.this,R.color.colorPrimary));
        toolBarMootCommittee.setTitleTextColor(ContextCompat.getColor(MootCommittee.this,R.color.white));
        toolBarMootCommittee.setNavigationIcon(R.drawable.ic_home);
        toolBarMootCommittee.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mootCommitteeGridView = (GridView) findViewById(R.id.mootCommitteeGridView);
    }

    /**
     * doInBackground only queues the request and returns at once. Volley runs the network call on
     * its own threads and delivers onResponse and onErrorResponse on the main thread, which is why
     * the listener can update the grid view.
     */
    public class MootCommitteeData extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            RequestQueue queue = MyVolleySingleton.getInstance(MootCommittee.this).getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, urlMootCommittee,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("response", response);
                            // Parsing json object response
                            // response will be a json object
                            try {
                                JSONObject reader = new JSONObject(response);

                                // "data" is read as a string and parsed again as an array. This
                                // works whether the server sends a nested JSON array or an array
                                // encoded inside a string.
                                String data = reader.getString("data");

                                JSONArray dataJsonArray = new JSONArray(data);
                                for (int i = 0; i < dataJsonArray.length(); i++) {

                                    String name = dataJsonArray.getJSONObject(i).getString("name");
                                    arrayName.add(name);

                                    String path = dataJsonArray.getJSONObject(i).getString("path");
                                    Log.v("path exam", path);
                                    // Removes every bracket, backslash and double quote, so a
                                    // value such as ["a\/b.jpg"] becomes a/b.jpg before it is used
                                    // as an image path.
                                    path = path.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "");
                                    arrayPath.add(path);
                                    Log.v("path", path);
                                    String type = dataJsonArray.getJSONObject(i).getString("type");
                                    arrayType.add(type);

                                }

                                // The adapter is built from arrayPath and arrayName, so the order
                                // of the server's array sets the cell order.
                                mootCommitteeGridView.setAdapter(new ImageAdapters(MootCommittee.this, arrayPath, arrayName));
                                mootCommitteeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intentDisplay = new Intent(MootCommittee.this, DisplayGrid.class);
                                        intentDisplay.putExtra("urlPaths", arrayPath.get(position));
                                        intentDisplay.putExtra("urlName", arrayName.get(position));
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", "mootcommitte");

                    return params;
                }
            };


            queue.add(stringRequest);
            // Returns null because the result is handled by the queued request's listeners, not by
            // this task.
            return null;
        }
    }
}
