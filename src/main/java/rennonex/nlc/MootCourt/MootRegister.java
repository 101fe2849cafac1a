package rennonex.nlc.MootCourt;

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
 * Moot court registration: posts the form as JSON under "request", like the internship form, and
 * closes when the server answers 1.
 */
public class MootRegister extends AppCompatActivity {

    private Toolbar toolBarMootRegister;
    public EditText editMootName, editMootCourse, editMootEmail;
    public Button buttonSubmitMoot;
    public String urlMootRegister="http://app-server.example/bvdu/nlc/index.php/home/mootregister";
    public JSONObject jsonMootRegister;
    ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moot_register);

        toolBarMootRegister=(Toolbar)findViewById(R.id.toolBarMootRegister);
        setSupportActionBar(toolBarMootRegister);
        toolBarMootRegister.setTitle(R.string.moot_register);
        toolBarMootRegister.setBackgroundColor(ContextCompat.getColor(MootRegister.this,R.color.colorPrimary));
        toolBarMootRegister.setTitleTextColor(ContextCompat.getColor(MootRegister.this,R.color.white));
        toolBarMootRegister.setNavigationIcon(R.drawable.ic_home);
        toolBarMootRegister.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detector=new ConnectionDetector(MootRegister.this);
        editMootName=(EditText)findViewById(R.id.editMootName);
        editMootCourse=(EditText)findViewById(R.id.editMootCourse);
        editMootEmail=(EditText)findViewById(R.id.editMootEmail);
        buttonSubmitMoot=(Button)findViewById(R.id.buttonSubmitMoot);
        buttonSubmitMoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!detector.isConnectingToInternet()) {
                    Toast.makeText(MootRegister.this,"No Internet Connection !",Toast.LENGTH_SHORT).show();
                    return;
                }
                jsonMootRegister=new JSONObject();
                try {
                    jsonMootRegister.put("name", editMootName.getText().toString());
                    jsonMootRegister.put("course", editMootCourse.getText().toString());
                    jsonMootRegister.put("email", editMootEmail.getText().toString());
                    jsonMootRegister.put("traceemail", new EmailFetcher().getEmail(getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Volley.newRequestQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, urlMootRegister,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("response", response);
                                if (response.equals("1")) {
                                    MootRegister.this.finish();
                                } else {
                                    Toast.makeText(MootRegister.this, "Moot court registration failed", Toast.LENGTH_SHORT).show();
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
                        params.put("request", jsonMootRegister.toString());
                        return params;
                    }
                });
            }
        });
    }
}
