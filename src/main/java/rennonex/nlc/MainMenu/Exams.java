/*
 * Fetches the exam entries from the server, shows them in a grid and opens a tapped entry's files
 * in DisplayGrid. onCreate builds the toolbar and grid first, then starts ExamData, which queues a
 * Volley POST with type=exam. The response handler fills three parallel lists of paths, names and
 * types, and only then attaches the adapter and the click listener, so the grid stays empty until
 * a response parses. A parse failure is printed and leaves the grid as it was.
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

public class Exams extends AppCompatActivity {

    private Toolbar toolBarExams;
    private String urlExams="http://app-server.example/bvdu/nlc/index.php/home/fetch";
    private GridView examGridView;

    /**
     * The three lists are parallel: index i in each comes from the i-th object of the response's
     * data array, and grid position i reads paths and names at that index.
     */
    private ArrayList<String> arrayPath=new ArrayList<String>();
    private ArrayList<String> arrayName=new ArrayList<String>();
    private ArrayList<String> arrayType=new ArrayList<String>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams);

        initialize();

        // Must follow initialize, because the response handler writes to examGridView.
        new ExamData().execute();
    }

    public void initialize(){

        toolBarExams= (Toolbar) findViewById(R.id.toolBarExams);
        setSupportActionBar(toolBarExams);
        toolBarExams.setTitle(R.string.exam);
        toolBarExams.setBackgroundColor(ContextCompat.getColor(Exams.this, R.color.colorPrimary));
        toolBarExams.setTitleTextColor(ContextCompat.getColor(Exams.this, R.color.white));
        toolBarExams.setNavigationIcon(R.drawable.ic_home);
        toolBarExams.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Exams.this.finish();
            }
        });

        examGridView= (GridView) findViewById(R.id.examGridView);
    }

    public class ExamData extends AsyncTask<Void,Void,Void>

    {
        @Override
        protected Void doInBackground(Void... params) {

            RequestQueue queue = MyVolleySingleton.getInstance(Exams.this).getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,urlExams,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("response", response);

                            try {
                                JSONObject jObj = new JSONObject(response);
                                // The data member is read as a string and parsed again as an
                                // array, so parsing works whether the server sends it as a nested
                                // array or as JSON text.
                                String data=jObj.getString("data");

                                JSONArray dataJsonArray=new JSONArray(data);
                                for (int i=0;i<dataJsonArray.length();i++){
                                    // getString throws if an entry lacks name, path or type, which
                                    // ends the loop in the catch block with the earlier entries in
                                    // the lists but no adapter set.
                                    String name=dataJsonArray.getJSONObject(i).getString("name");
                                    arrayName.add(name);
                                    String path=dataJsonArray.getJSONObject(i).getString("path");
                                    Log.v("path exam",path);
                                    // The path value is a JSON-style list of addresses; stripping
                                    // brackets, backslashes and quotes turns text like
                                    // ["x\/a.pdf","x\/b.png"] into x/a.pdf,x/b.png, the
                                    // comma-separated form that DisplayGrid splits.
                                    path=path.replace("[","").replace("]","").replace("\\","").replace("\"","");
                                    arrayPath.add(path);
                                    Log.v("path",path);
                                    String type=dataJsonArray.getJSONObject(i).getString("type");
                                    arrayType.add(type);

                                }
                                // Set only after the loop so the adapter sees every entry; it
                                // receives paths and names, not types.
                                examGridView.setAdapter(new ImageAdapters(Exams.this,arrayPath,arrayName));
                                examGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The types that DisplayGrid opens: images and PDFs.
                                        if (arrayPath.get(position).endsWith(".jpg") || arrayPath.get(position).endsWith(".JPG") || arrayPath.get(position).endsWith(".jpeg") || arrayPath.get(position).endsWith(".png") || arrayPath.get(position).endsWith(".PNG") || arrayPath.get(position).endsWith(".pdf")) {
                                            // The check runs on the whole joined string, so the
                                            // last address's suffix decides whether the tap opens
                                            // anything; the joined paths and the entry name become
                                            // DisplayGrid's urlPaths and urlName extras.
                                            Intent intentDisplay = new Intent(Exams.this, DisplayGrid.class);
                                            intentDisplay.putExtra("urlPaths", arrayPath.get(position));
                                            intentDisplay.putExtra("urlName", arrayName.get(position));
                                            startActivity(intentDisplay);
                                        }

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
                    // Posting parameters to fetch url
                    Map<String, String> params = new HashMap<String, String>();
                    // The server picks the records to return by this type value.
                    params.put("type","exam");

                    return params;
                }

            };


            queue.add(stringRequest);

            return null;
        }
    }
}
