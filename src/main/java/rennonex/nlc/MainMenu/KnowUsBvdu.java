/*
 * Presents four tappable panels, each starting its own activity from the KnowUs package.
 * initialize sets up the toolbar, finds the panels and registers this activity as their shared
 * click listener, so one onClick serves all four by switching on the id of the clicked view.
 */
package rennonex.nlc.MainMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import rennonex.nlc.KnowUs.BVDU;
import rennonex.nlc.KnowUs.BVP;
import rennonex.nlc.KnowUs.Courses;
import rennonex.nlc.KnowUs.NLC;
import rennonex.nlc.R;

public class KnowUsBvdu extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolBarKnowUs;
    private RelativeLayout layoutBVDU, layoutNLC, layoutCourses, layoutBVP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_us_bvdu);

        initialize();
    }

    public void initialize() {

        toolBarKnowUs = (Toolbar) findViewById(R.id.toolBarKnowUs);
        setSupportActionBar(toolBarKnowUs);
        toolBarKnowUs.setTitle(R.string.know_us);
        toolBarKnowUs.setBackgroundColor(ContextCompat.getColor(KnowUsBvdu.this, R.color.colorPrimary));
        toolBarKnowUs.setTitleTextColor(ContextCompat.getColor(KnowUsBvdu.this, R.color.white));
        toolBarKnowUs.setNavigationIcon(R.drawable.ic_home);
        toolBarKnowUs.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon closes this menu and returns to the previous screen.
                KnowUsBvdu.this.finish();
            }
        });

        layoutBVDU = (RelativeLayout) findViewById(R.id.layoutBVDU);
        layoutBVP = (RelativeLayout) findViewById(R.id.layoutBVP);
        layoutCourses = (RelativeLayout) findViewById(R.id.layoutCourses);
        layoutNLC = (RelativeLayout) findViewById(R.id.layoutNLC);

        // Registering the activity itself avoids four separate listeners; any panel added later
        // needs both a registration here and a matching case in onClick.
        layoutBVDU.setOnClickListener(this);
        layoutNLC.setOnClickListener(this);
        layoutCourses.setOnClickListener(this);
        layoutBVP.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intentBVP, intentBVDU, intentNLC, intentCourse;
        // Switching on R.id values works because resource ids are compile-time constants in an
        // application module; a view id with no matching case is ignored.
        switch (v.getId()) {
            case R.id.layoutBVP:
                // Each case starts a plain Intent with no extras, so the target activities receive
                // no data from here.
                intentBVP = new Intent(this, BVP.class);
                startActivity(intentBVP);
                break;
            case R.id.layoutBVDU:
                intentBVDU = new Intent(this, BVDU.class);
                startActivity(intentBVDU);
                break;
            case R.id.layoutNLC:
                intentNLC = new Intent(this, NLC.class);
                startActivity(intentNLC);
                break;
            case R.id.layoutCourses:
                intentCourse = new Intent(this, Courses.class);
                startActivity(intentCourse);
                break;
        }
    }
}
