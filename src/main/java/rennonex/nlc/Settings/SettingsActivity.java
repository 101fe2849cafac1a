/*
 * Shows one switch that turns push notifications on or off by writing the "notify" boolean into
 * the "MyPrefs" preferences, which the push handler re-reads on each message. onCreate sets up the
 * toolbar, registers the switch listener, then loads the stored value into the switch and writes
 * it back.
 */
package rennonex.nlc.Settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import rennonex.nlc.R;

/**
 * This activity allows the user to set the push notification settings
 */
public class SettingsActivity
    extends AppCompatActivity
{

    private Toolbar toolBarSettings;
    private Switch switchNotification;
    private boolean notify;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = preferences.edit();
        switchNotification = (Switch) findViewById(R.id.switchNotification);

        //setting up custom toolbar
        toolBarSettings = (Toolbar) findViewById(R.id.toolBarSettings);
        setSupportActionBar(toolBarSettings);
        toolBarSettings.setTitle(R.string.title_activity_settings);
        toolBarSettings.setBackgroundColor(ContextCompat.getColor(SettingsActivity.this, R.color.colorPrimary));
        toolBarSettings.setTitleTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.white));
        toolBarSettings.setNavigationIcon(R.drawable.ic_home);
        toolBarSettings.setNavigationOnClickListener(new View.OnClickListener() {

            /**
             * This method is called whenever an event occurs on the back button in the toolbar.
             */
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The switch is checked before the listener exists, so this call writes nothing. The
        // stored value is applied further down.
        switchNotification.setChecked(true);
        //Notification enable settings
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    editor.putBoolean("notify", true);
                }
                else{
                    editor.putBoolean("notify", false);
                }
                // commit writes synchronously, so the push handler sees the new value on its next
                // message.
                editor.commit();
            }
        });

        // A missing key defaults to true, matching the default the push handler uses.
        notify = preferences.getBoolean("notify", true);
        if(notify){
            switchNotification.setChecked(true);
        }
        else{
            switchNotification.setChecked(false);
        }
        // Writes the switch state back. On a first launch this stores "notify" as true explicitly
        // instead of leaving it absent.
        if(switchNotification.isChecked()){
            editor.putBoolean("notify", true);
        }
        else{
            editor.putBoolean("notify", false);
        }
        editor.commit();
    }
}
