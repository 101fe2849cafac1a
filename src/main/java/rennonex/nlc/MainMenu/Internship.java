/*
 * Collects an internship registration, made up of name, course, place, email and a from/to date
 * pair, and posts it to the server as one JSON string. The date fields are touch-driven TextViews
 * that open a DatePickerDialog seeded with today; a picked date is written back behind a fixed
 * label prefix that submission strips off. Both the submit button and the toolbar done item run
 * the same steps: check connectivity, build jsonInternship, then start InternshipForm, whose
 * getParams reads that field. A reply of exactly "1" closes the screen; any other reply or a
 * network error shows a failure toast.
 */
package rennonex.nlc.MainMenu;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rennonex.nlc.Adapters.MyVolleySingleton;
import rennonex.nlc.AppStart.ConnectionDetector;
import rennonex.nlc.AppStart.EmailFetcher;
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Internship extends AppCompatActivity {

    private Toolbar toolbarInternship;
    public EditText editInternName, editInternClass, editPlaceOfInternship, editEmailOfIntern;
    public TextView editInternshipFromDate, editInternshipToDate;
    public Button buttonSubmitIntern;
    public String urlInternForm="https://app-server.example/bvdu/nlc/index.php/home/internship";
    /**
     * Built fresh on each submit before InternshipForm starts, and read later by Volley in
     * getParams, so it must stay unchanged between those two points.
     */
    public JSONObject jsonInternship;
    public String internFrom,internTo;
    /**
     * Shared by both date pickers and replaced with the current time on every touch, so each
     * dialog opens on today rather than on the last pick.
     */
    public Calendar myCalender;
    ConnectionDetector detector;
    private EmailFetcher emailFetcher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship);

        initialize();
    }

    public void initialize(){
        toolbarInternship= (Toolbar) findViewById(R.id.toolBarInternship);
        setSupportActionBar(toolbarInternship);
        toolbarInternship.setTitle(R.string.internship);
        toolbarInternship.setBackgroundColor(ContextCompat.getColor(Internship.this, R.color.colorPrimary));
        toolbarInternship.setTitleTextColor(ContextCompat.getColor(Internship.this, R.color.white));
        toolbarInternship.setNavigationIcon(R.drawable.ic_home);
        toolbarInternship.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Internship.this.finish();
            }
        });
        // The menu resource is inflated here and again in onCreateOptionsMenu; the done item is
        // the one onOptionsItemSelected acts on.
        toolbarInternship.inflateMenu(R.menu.menu_internship);

        detector=new ConnectionDetector(Internship.this);
        emailFetcher=new EmailFetcher();

        buttonSubmitIntern= (Button) findViewById(R.id.buttonSubmitIntern);
        editInternName=(EditText) findViewById(R.id.editInternName);
        editInternClass=(EditText) findViewById(R.id.editInternClass);
        editEmailOfIntern= (EditText) findViewById(R.id.editEmailOfIntern);
        editInternshipFromDate= (TextView) findViewById(R.id.editInternshipFromDate);
        editInternshipToDate= (TextView) findViewById(R.id.editInternshipToDate);
        editPlaceOfInternship=(EditText) findViewById(R.id.editPlaceOfInternship);

        // The listener is created before the touch handler that passes it to the dialog; by the
        // time it fires, the touch handler has already created myCalender, so the set calls have a
        // calendar to write into.
        DatePickerDialog.OnDateSetListener from=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalender.set(Calendar.YEAR,year);
                myCalender.set(Calendar.MONTH,monthOfYear);
                myCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String fromDate=getDateValue(dayOfMonth,monthOfYear,year);
                editInternshipFromDate.setText("Internship from: "+fromDate);
            }
        };

        editInternshipFromDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                myCalender=Calendar.getInstance(TimeZone.getDefault());
                // Resetting to the bare label means a dismissed dialog leaves no date, and submit
                // then sends an empty string for it.
                editInternshipFromDate.setText("Internship from: ");
                new DatePickerDialog(Internship.this,from,myCalender.get(Calendar.YEAR),myCalender.get(Calendar.MONTH),myCalender.get(Calendar.DAY_OF_MONTH)).show();
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });

        DatePickerDialog.OnDateSetListener to=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalender.set(Calendar.YEAR,year);
                myCalender.set(Calendar.MONTH,monthOfYear);
                myCalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String toDate=getDateValue(dayOfMonth,monthOfYear,year);
                editInternshipToDate.setText("Internship to: "+toDate);
            }
        };

        editInternshipToDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                myCalender=Calendar.getInstance(TimeZone.getDefault());
                editInternshipToDate.setText("Internship to: ");
                new DatePickerDialog(Internship.this,to,myCalender.get(Calendar.YEAR),myCalender.get(Calendar.MONTH),myCalender.get(Calendar.DAY_OF_MONTH)).show();
                return false;
            }
        });

        buttonSubmitIntern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, nothing is built or sent and the user only sees a toast.
                if (detector.isConnectingToInternet()) {
                    internFrom=editInternshipFromDate.getText().toString();
                    // Removing the label prefix leaves just the formatted date, or an empty string
                    // if no date was picked.
                    internFrom=internFrom.replace("Internship from: ","");
                    internTo=editInternshipToDate.getText().toString();
                    internTo=internTo.replace("Internship to: ","");
                    jsonInternship=new JSONObject();
                    try {
                        jsonInternship.put("name", editInternName.getText().toString());
                        jsonInternship.put("course", editInternClass.getText().toString());
                        jsonInternship.put("fromdate", internFrom);
                        jsonInternship.put("todate",internTo);
                        jsonInternship.put("place", editPlaceOfInternship.getText().toString());
                        jsonInternship.put("email", editEmailOfIntern.getText().toString());
                        jsonInternship.put("traceemail",emailFetcher.getEmail(getApplicationContext()));

                        // The task starts only after every put succeeds; a JSONException skips
                        // sending and is only printed.
                        new InternshipForm().execute();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {
                    Toast.makeText(Internship.this,"No Internet Connection !",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public String getDateValue(int year, int month, int day) {
        // The second argument is shifted from zero-based to one-based, and it and the third are
        // zero-padded to two digits, while the first is printed as is; with 2 and 9 as the last
        // two arguments the result ends in "-03-09".
        String selectedDate = String.valueOf(year) + "-" + (month + 1 < 10 ? "0"+ (month+1): (month+1))  + "-" + (day < 10 ? "0"+ day : day);
        return selectedDate;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_internship, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Repeats the submit button's steps exactly, so any change to the payload has to be made
        // in both places.
        if (id == R.id.internship_done) {
            if (detector.isConnectingToInternet()) {
                internFrom=editInternshipFromDate.getText().toString();
                internFrom=internFrom.replace("Internship from: ","");
                internTo=editInternshipToDate.getText().toString();
                internTo=internTo.replace("Internship to: ","");
                jsonInternship=new JSONObject();
                try {
                    jsonInternship.put("name", editInternName.getText().toString());
                    jsonInternship.put("course", editInternClass.getText().toString());
                    jsonInternship.put("fromdate", internFrom);
                    jsonInternship.put("todate",internTo);
                    jsonInternship.put("place", editPlaceOfInternship.getText().toString());
                    jsonInternship.put("email", editEmailOfIntern.getText().toString());
                    jsonInternship.put("traceemail",emailFetcher.getEmail(getApplicationContext()));

                    new InternshipForm().execute();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                Toast.makeText(Internship.this,"No Internet Connection !",Toast.LENGTH_SHORT).show();
            }


        }
        return super.onOptionsItemSelected(item);
    }

    public class InternshipForm extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {

            // Volley runs the request asynchronously and calls its listeners on the main thread,
            // so doInBackground returns right after queuing it.
            RequestQueue queue = MyVolleySingleton.getInstance(Internship.this).getRequestQueue();

            StringRequest stringRequest = new StringRequest(Request.Method.POST,urlInternForm,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.d("response", response);



                            // Only the exact body "1" counts as success and closes the form;
                            // surrounding whitespace or any other text leads to the failure toast.
                            if (response.equals("1")){
                                Internship.this.finish();
                            }else {
                                Toast.makeText(Internship.this, "Moot court registration failed", Toast.LENGTH_SHORT).show();
                            }




                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("error", "Error: " + error.getMessage());
                    // A network or server error gets the same toast as a rejected reply, and the
                    // screen stays open so the user can try again.
                    Toast.makeText(Internship.this, "Moot court registration failed", Toast.LENGTH_SHORT).show();

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to internship form url
                    Map<String, String> params = new HashMap<String, String>();
                    // The whole form is sent as one form field named request that holds the JSON
                    // text.
                    params.put("request", jsonInternship.toString());

                    return params;
                }

            };


            queue.add(stringRequest);
            return null;
        }
    }
}
