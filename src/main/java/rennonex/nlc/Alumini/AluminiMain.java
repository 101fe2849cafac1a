/*
 * Shows a menu screen with three tappable rows under a toolbar whose home icon closes this screen.
 * initialize registers this activity as the one click listener for all three rows, and onClick
 * opens the outstanding-alumni, registration or notification screen by matching the tapped view's
 * id.
 */
package rennonex.nlc.Alumini;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import rennonex.nlc.R;

public class AluminiMain extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolBarAlu;

    private LinearLayout layoutAluNotification, layoutAluRegister, layoutOutstandingAlu;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumini_main);
        // Must run after setContentView, because each findViewById in initialize needs the
        // inflated layout; run earlier, the lookups return null and the listener calls throw.
        initialize();
    }

    public void initialize() {
        toolBarAlu = (Toolbar) findViewById(R.id.toolBarAlu);
        setSupportActionBar(toolBarAlu);
        toolBarAlu.setTitle(R.string.alumini);
        toolBarAlu.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        toolBarAlu.setTitleTextColor(ContextCompat.getColor(this,R.color.white));
        toolBarAlu.setNavigationIcon(R.drawable.ic_home);
        toolBarAlu.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity and returns to whatever started it, rather than
                // starting a new home screen on top.
                finish();
            }
        });

        layoutAluNotification = (LinearLayout) findViewById(R.id.layoutAluNotification);
        layoutAluRegister = (LinearLayout) findViewById(R.id.layoutAluRegister);
        layoutOutstandingAlu = (LinearLayout) findViewById(R.id.layoutOutstandingAlu);
        // All three rows share this activity as their listener, so onClick has to tell them apart
        // by view id.
        layoutOutstandingAlu.setOnClickListener(this);
        layoutAluRegister.setOnClickListener(this);
        layoutAluNotification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intentO,intentR,intentNotify;
        // Only the three ids registered in initialize reach this switch; any other id matches no
        // case and nothing is started.
        switch (v.getId()) {
            case R.id.layoutOutstandingAlu:
                intentO = new Intent(AluminiMain.this, OutstandingAlumini.class);
                startActivity(intentO);
                break;
            case R.id.layoutAluRegister:
                intentR = new Intent(AluminiMain.this, AluminiRegister.class);
                startActivity(intentR);
                break;
            case R.id.layoutAluNotification:
                intentNotify = new Intent(AluminiMain.this, AluminiNotify.class);
                startActivity(intentNotify);
                break;
        }
    }
}
