package rennonex.nlc.Alumini;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import rennonex.nlc.AppStart.ConnectionDetector;
import rennonex.nlc.AppStart.EmailFetcher;
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alumni registration: posts the form as JSON under "request", like the internship form, and
 * closes when the server answers 1.
 */
public class AluminiRegister extends AppCompatActivity {

    private Toolbar toolBarAluRegister;
    public EditText editAluName, editAluBatch, editAluEmail;
    public Button buttonSubmitAlu;
    public String urlAluRegister="http://app-server.example/bvdu/nlc/index.php/home/aluminiregister";
    public JSONObject jsonAluRegister;
    ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumini_register);

        toolBarAluRegister=(Toolbar)findViewById(R.id.toolBarAluRegister);
        setSupportActionBar(toolBarAluRegister);
        toolBarAluRegister.setTitle(R.string.alumini_register);
        toolBarAluRegister.setBackgroundColor(ContextCompat.getColor(AluminiRegister.this,R.color.colorPrimary));
        toolBarAluRegister.setTitleTextColor(ContextCompat.getColor(AluminiRegister.this,R.color.white));
        toolBarAluRegister.setNavigationIcon(R.drawable.ic_home);
        toolBarAluRegister.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detector=new ConnectionDetector(AluminiRegister.this);
        editAluName=(EditText)findViewById(R.id.editAluName);
        editAluBatch=(EditText)findViewById(R.id.editAluBatch);
        editAluEmail=(EditText)findViewById(R.id.editAluEmail);
        buttonSubmitAlu=(Button)findViewById(R.id.buttonSubmitAlu);
        buttonSubmitAlu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!detector.isConnectingToInternet()) {
                    Toast.makeText(AluminiRegister.this,"No Internet Connection !",Toast.LENGTH_SHORT).show();
                    return;
                }
                jsonAluRegister=new JSONObject();
                try {
                    jsonAluRegister.put("name", editAluName.getText().toString());
                    jsonAluRegister.put("batch", editAluBatch.getText().toString());
                    jsonAluRegister.put("email", editAluEmail.getText().toString());
                    jsonAluRegister.put("traceemail", new EmailFetcher().getEmail(getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, urlAluRegister,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("response", response);
                                if (response.equals("1")) {
                                    AluminiRegister.this.finish();
                                } else {
                                    Toast.makeText(AluminiRegister.this, "Alumni registration failed", Toast.LENGTH_SHORT).show();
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
                        params.put("request", jsonAluRegister.toString());
                        return params;
                    }
                });
            }
        });
    }
}
