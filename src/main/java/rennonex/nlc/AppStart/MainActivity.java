/*
 * Builds the home screen. The toolbar is styled first, then each view id in TILES gets this
 * activity as its click listener. onClick maps the clicked id to an Activity class and starts it
 * with an explicit Intent. TILES and the switch in onClick must list the same ids; nothing keeps
 * the two in step except editing both.
 */
package rennonex.nlc.AppStart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import rennonex.nlc.Alumini.AluminiMain;
import rennonex.nlc.KnowUs.InfoDean;
import rennonex.nlc.KnowUs.InfoPK;
import rennonex.nlc.KnowUs.InfoSK;
import rennonex.nlc.KnowUs.InfoVK;
import rennonex.nlc.MainMenu.Achievements;
import rennonex.nlc.MainMenu.Admission;
import rennonex.nlc.MainMenu.Exams;
import rennonex.nlc.MainMenu.Internship;
import rennonex.nlc.MainMenu.KnowUsBvdu;
import rennonex.nlc.MainMenu.NewsEvents;
import rennonex.nlc.MainMenu.Notifications;
import rennonex.nlc.MainMenu.Placements;
import rennonex.nlc.MainMenu.Results;
import rennonex.nlc.MootCourt.MootCourtMain;
import rennonex.nlc.R;
import rennonex.nlc.Settings.SettingsActivity;

/**
 * The launcher: one tile per top-level screen, each started through the shared onClick below.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Order does not matter, but every id here must exist in activity_main. If findViewById
     * returned null, initialize would throw while attaching the listener.
     */
    private static final int[] TILES = {
            R.id.layoutKnowUs,
            R.id.layoutInfoPK,
            R.id.layoutInfoSK,
            R.id.layoutInfoVK,
            R.id.layoutInfoDean,
            R.id.layoutAchievements,
            R.id.layoutNotifications,
            R.id.layoutNewsEvents,
            R.id.layoutPlacements,
            R.id.layoutExams,
            R.id.layoutResults,
            R.id.layoutAdmission,
            R.id.layoutInternship,
            R.id.layoutMoot,
            R.id.layoutAlumini,
            R.id.layoutSettings
    };
    private Toolbar toolBarMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initialize();
    }

    /**
     * Runs once from onCreate after setContentView; called any earlier, it would find no views.
     */
    public void initialize() {
        toolBarMain = (Toolbar) findViewById(R.id.toolBarMain);
        setSupportActionBar(toolBarMain);
        toolBarMain.setTitle(R.string.nlc);
        toolBarMain.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));
        toolBarMain.setTitleTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));

        // One listener for all tiles keeps the routing in a single switch. A tile that is added to
        // the layout but not to this array never becomes clickable through this code.
        for (int tile : TILES) {
            findViewById(tile).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts as null, so an id that reaches onClick without a matching case leaves nothing to
        // start.
        Class<?> screen = null;
        // A switch on resource ids needs each R.id value to be a compile-time constant, which
        // holds for ids generated in an application module.
        switch (v.getId()) {
            case R.id.layoutKnowUs:
                screen = KnowUsBvdu.class;
                break;
            case R.id.layoutInfoPK:
                screen = InfoPK.class;
                break;
            case R.id.layoutInfoSK:
                screen = InfoSK.class;
                break;
            case R.id.layoutInfoVK:
                screen = InfoVK.class;
                break;
            case R.id.layoutInfoDean:
                screen = InfoDean.class;
                break;
            case R.id.layoutAchievements:
                screen = Achievements.class;
                break;
            case R.id.layoutNotifications:
                screen = Notifications.class;
                break;
            case R.id.layoutNewsEvents:
                screen = NewsEvents.class;
                break;
            case R.id.layoutPlacements:
                screen = Placements.class;
                break;
            case R.id.layoutExams:
                screen = Exams.class;
                break;
            case R.id.layoutResults:
                screen = Results.class;
                break;
            case R.id.layoutAdmission:
                screen = Admission.class;
                break;
            case R.id.layoutInternship:
                screen = Internship.class;
                break;
            case R.id.layoutMoot:
                screen = MootCourtMain.class;
                break;
            case R.id.layoutAlumini:
                screen = AluminiMain.class;
                break;
            case R.id.layoutSettings:
                screen = SettingsActivity.class;
                break;
        }
        // Guards the case of an id with no match. A click on layoutMoot, for example, sets screen
        // to MootCourtMain.class and starts it on top of this activity, which stays in the back
        // stack.
        if (screen != null) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
