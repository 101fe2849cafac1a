/*
 * Base Activity for the registration screens. A subclass passes its layout, toolbar, title, button
 * and field ids, its endpoint and its failure text to the constructor, and onCreate wires the
 * toolbar and submit button from them. A tap first checks connectivity. submit then copies each
 * EditText into a JSONObject and posts it through the shared Volley queue. The reply callback
 * either finishes the Activity or shows the failure toast.
 */
package rennonex.nlc.AppStart;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import rennonex.nlc.Adapters.MyVolleySingleton;
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A registration form in the internship form's way: its fields go to the server as JSON under
 * "request", with the device account's e-mail as "traceemail", and a reply of 1 closes the form.
 */
public abstract class RegisterForm extends AppCompatActivity {

    private final int layout, toolbar, title, button;
    private final String url, failure;
    /**
     * keys and fields run in parallel: keys[i] is the JSON name for the EditText whose id is
     * fields[i]. If keys is longer, submit throws; extra field ids are never read.
     */
    private final String[] keys;
    private final int[] fields;
    private Toolbar toolBarRegister;
    public JSONObject jsonRegister;
    ConnectionDetector detector;

    protected RegisterForm(int layout, int toolbar, int title, int button, String url, String failure, String[] keys, int[] fields) {
        this.layout = layout;
        this.toolbar = toolbar;
        this.title = title;
        this.button = button;
        this.url = url;
        this.failure = failure;
        this.keys = keys;
        this.fields = fields;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        toolBarRegister=(Toolbar)findViewById(toolbar);
        setSupportActionBar(toolBarRegister);
        toolBarRegister.setTitle(title);
        toolBarRegister.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarRegister.setTitleTextColor(ContextCompat.getColor(this,R.color.white));
        toolBarRegister.setNavigationIcon(R.drawable.ic_home);
        toolBarRegister.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detector=new ConnectionDetector(this);
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, nothing is built or queued; the user sees only the toast.
                if (detector.isConnectingToInternet()) {
                    submit();
                } else {
                    Toast.makeText(RegisterForm.this,"No Internet Connection !",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submit() {
        jsonRegister=new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                jsonRegister.put(keys[i], ((EditText) findViewById(fields[i])).getText().toString());
            }
            // When no account has an address-like name, getEmail returns null and org.json's put
            // removes the key, so traceemail is simply absent from the request.
            jsonRegister.put("traceemail", new EmailFetcher().getEmail(getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is queued asynchronously. Volley runs the listeners below on the main thread
        // once it has a reply, which is why they can touch the UI.
        MyVolleySingleton.getInstance(this).getRequestQueue().add(new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);
                        // Only an exact body of 1 counts as success. Any other text, including 0
                        // or a 1 followed by a newline, shows the failure message and leaves the
                        // form open.
                        if (response.equals("1")) {
                            RegisterForm.this.finish();
                        } else {
                            Toast.makeText(RegisterForm.this, failure, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("error", "Error: " + error.getMessage());
                Toast.makeText(RegisterForm.this, failure, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("request", jsonRegister.toString());
                return params;
            }
        });
    }
}
