/*
 * Fetches the admission documents from a web server and shows them in a grid; tapping an entry
 * whose path ends in .pdf opens DisplayGrid for it. onCreate sets up the toolbar and grid, then
 * starts AdmissionData, which posts type=admission through a Volley queue. The response listener
 * parses the JSON into three parallel lists, binds the path and name lists to the grid through
 * ImageAdapters and installs a click handler that reads the same lists by position.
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
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;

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

public class Admission extends AppCompatActivity {

    /**
     * POST target; the server is told which content to return by the type form field set in
     * getParams.
     */
    public String urlAdmission = "http://campus-portal.example/index.php/home/fetch";
    private Toolbar toolBarAdmission;

    public GridView examGridView;

    public WebView webViewPdf;


    /**
     * Parallel lists: index i in each holds the path, name and type of the i-th record, so a grid
     * position indexes all three. A record lacking one of the keys throws partway through and ends
     * the loop, so the lists can differ in length and no adapter is set.
     */
    private ArrayList<String> arrayPath = new ArrayList<String>();
    private ArrayList<String> arrayName = new ArrayList<String>();
    private ArrayList<String> arrayType = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);
        initialize();
        new AdmissionData().execute();
    }

    public void initialize()
    {
        toolBarAdmission = (Toolbar) findViewById(R.id.toolBarAdmission);
        setSupportActionBar(toolBarAdmission);
        toolBarAdmission.setTitle(R.string.admission);
        toolBarAdmission.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarAdmission.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolBarAdmission.setNavigationIcon(R.drawable.ic_home);
        toolBarAdmission.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        examGridView = (GridView)findViewById(R.id.examGridView);
    }

    /**
     * doInBackground only builds and enqueues the request and returns null at once; Volley makes
     * the network call on its own threads and delivers the listener callbacks on the main thread,
     * which is why the grid can be touched inside onResponse.
     */
    public class AdmissionData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            RequestQueue queue = MyVolleySingleton.getInstance(Admission.this).getRequestQueue();
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,urlAdmission,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            Log.d("response", response);
                            JSONObject jsonObject = null;
                            try
                            {
                                jsonObject = new JSONObject(response);
                                // getString returns the value of data as text even when it is a
                                // JSON array, and the next line parses that text back into an
                                // array.
                                String data = jsonObject.getString("data");

                                JSONArray dataJsonArray = new JSONArray(data);

                                for (int i = 0; i < dataJsonArray.length(); i++)
                                {
                                    String name = dataJsonArray.getJSONObject(i).getString("name");
                                    arrayName.add(name);

                                    String path = dataJsonArray.getJSONObject(i).getString("path");
                                    Log.v("path exam", path);
                                    // Strips brackets, backslashes and double quotes, so a path
                                    // string such as ["uploads\/a.pdf"] becomes uploads/a.pdf, and
                                    // ["a.pdf","b.pdf"] becomes a.pdf,b.pdf.
                                    path = path.replace("[", "").replace("]", "").replace("\\", "").replace("\"","");

                                    arrayPath.add(path);
                                    Log.v("path", path);
                                    String type = dataJsonArray.getJSONObject(i).getString("type");
                                    arrayType.add(type);
                                }
                                    // Set once, after every record is added; an empty data array
                                    // gives an empty grid.
                                    examGridView.setAdapter(new ImageAdapters(Admission.this,arrayPath,arrayName));


                                    examGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                    {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                        {
                                            // The match is case-sensitive, so a path ending in
                                            // .PDF or any other extension does nothing when
                                            // tapped.
                                            if(arrayPath.get(position).endsWith(".pdf"))
                                            {
                                                Intent intentDisplay = new Intent(Admission.this,DisplayGrid.class);
                                                intentDisplay.putExtra("urlPaths", arrayPath.get(position));
                                                intentDisplay.putExtra("urlName",arrayName.get(position));
                                                startActivity(intentDisplay);
                                            }

                                        }
                                    });
                            }
                            catch (JSONException e)
                            {
                                // A malformed response is only logged; if parsing fails before the
                                // adapter line, the grid stays empty.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Network and server errors are only logged, leaving the grid empty.
                    VolleyLog.d("error", "Error: " + error.getMessage());

                }
            })
            {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", "admission");
                    return params;
                }
            };
            queue.add(stringRequest);
            return  null;
        }
    }
}
