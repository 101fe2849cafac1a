/*
 * Drives the app's screens under Robolectric. Each test builds an activity through its full
 * lifecycle, clicks a tile by view id, and catches the intent the click tried to start. It then
 * builds the target activity from that same intent, so the new screen gets the extras a real
 * launch would give it. Three helpers carry this: open checks the target class and returns the new
 * screen, title reads the support action bar, and assertHtml checks a WebView's loaded data and
 * the title together. Expected ids, classes and resources sit in Object[][] rows that are cast
 * back by column position, so a row with its columns out of order fails with a ClassCastException
 * rather than an assertion.
 */
package rennonex.nlc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rennonex.nlc.AppStart.MainActivity;
import rennonex.nlc.KnowUs.BVDU;
import rennonex.nlc.KnowUs.BVP;
import rennonex.nlc.KnowUs.Courses;
import rennonex.nlc.KnowUs.InfoDean;
import rennonex.nlc.KnowUs.InfoPK;
import rennonex.nlc.KnowUs.InfoSK;
import rennonex.nlc.KnowUs.InfoVK;
import rennonex.nlc.KnowUs.NLC;
import rennonex.nlc.MainMenu.Achievements;
import rennonex.nlc.MainMenu.KnowUsBvdu;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Clicks the view and starts, the way the system would, the activity that the click asked for. */
    static Activity open(Activity from, int viewId, Class<?> expected) {
        // If the id is not in the current layout, findViewById gives null and this line throws a
        // NullPointerException before anything is asserted.
        from.findViewById(viewId).performClick();
        // The shadow consumes the intent it hands back, so repeated clicks on one activity each
        // read only their own start. If the click started nothing, this is null and the next line
        // throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares class names, so the click must start an explicit intent that names its
        // component.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from next passes the click's extras on to the new screen. asSubclass throws
        // ClassCastException if expected is not an Activity.
        return Robolectric.buildActivity(expected.asSubclass(Activity.class), next).setup().get();
    }

    static String title(Activity activity) {
        // String.valueOf turns a null title into the text "null", so a missing title fails as a
        // mismatch rather than as an exception. Non-AppCompat screens fail the cast.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    @Test
    public void launcherOpensEveryScreenUnderItsTitle() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("NLC", title(main));
        // Columns: tile view id, expected activity, expected title resource. InfoSK and InfoVK
        // share one title.
        Object[][] tiles = {
                {R.id.layoutKnowUs, KnowUsBvdu.class, R.string.know_us},
                {R.id.layoutInfoPK, InfoPK.class, R.string.chancellor_head},
                {R.id.layoutInfoSK, InfoSK.class, R.string.vice_chancellor},
                {R.id.layoutInfoVK, InfoVK.class, R.string.vice_chancellor},
                {R.id.layoutInfoDean, InfoDean.class, R.string.dean_heading},
                {R.id.layoutAchievements, Achievements.class, R.string.achievements},
                {R.id.layoutNotifications, rennonex.nlc.MainMenu.Notifications.class, R.string.notifications},
                {R.id.layoutNewsEvents, rennonex.nlc.MainMenu.NewsEvents.class, R.string.news_events},
                {R.id.layoutPlacements, rennonex.nlc.MainMenu.Placements.class, R.string.placements},
                {R.id.layoutExams, rennonex.nlc.MainMenu.Exams.class, R.string.exam},
                {R.id.layoutResults, rennonex.nlc.MainMenu.Results.class, R.string.result},
                {R.id.layoutAdmission, rennonex.nlc.MainMenu.Admission.class, R.string.admission},
                {R.id.layoutInternship, rennonex.nlc.MainMenu.Internship.class, R.string.internship},
                {R.id.layoutMoot, rennonex.nlc.MootCourt.MootCourtMain.class, R.string.moot},
                {R.id.layoutAlumini, rennonex.nlc.Alumini.AluminiMain.class, R.string.alumini},
                {R.id.layoutSettings, rennonex.nlc.Settings.SettingsActivity.class, R.string.title_activity_settings},
        };
        // Every tile is clicked on the same launcher instance. This works only because open
        // consumes each started intent.
        for (Object[] tile : tiles) {
            Activity screen = open(main, (Integer) tile[0], (Class<?>) tile[1]);
            assertEquals(main.getString((Integer) tile[2]), title(screen));
        }
    }

    @Test
    public void knowUsOpensItsPagesAndEachPageShowsItsOwnHtml() {
        Activity knowUs = Robolectric.buildActivity(KnowUsBvdu.class).setup().get();
        // Columns: tile id, target activity, WebView id, HTML resource, title resource.
        Object[][] pages = {
                {R.id.layoutBVDU, BVDU.class, R.id.textBVDU, R.string.bvdu_info, R.string.bvdu},
                {R.id.layoutBVP, BVP.class, R.id.textBVP, R.string.bvp_info, R.string.bvp},
                {R.id.layoutNLC, NLC.class, R.id.textNLC, R.string.nlc_info, R.string.nlc},
                {R.id.layoutCourses, Courses.class, R.id.textCourses, R.string.courses_info, R.string.courses},
        };
        for (Object[] page : pages) {
            Activity screen = open(knowUs, (Integer) page[0], (Class<?>) page[1]);
            assertHtml(screen, (Integer) page[2], (Integer) page[3], (Integer) page[4]);
        }
        // These screens are built directly, with no launching intent. Columns: activity, WebView
        // id, HTML resource, title resource.
        Object[][] leaders = {
                {InfoPK.class, R.id.textPK, R.string.info_pk, R.string.chancellor_head},
                {InfoSK.class, R.id.textSK, R.string.info_sk, R.string.vice_chancellor},
                {InfoVK.class, R.id.textVK, R.string.info_vk, R.string.vice_chancellor},
                {InfoDean.class, R.id.textDean, R.string.info_dean, R.string.dean_heading},
        };
        for (Object[] leader : leaders) {
            Activity screen = Robolectric.buildActivity(((Class<?>) leader[0]).asSubclass(Activity.class)).setup().get();
            assertHtml(screen, (Integer) leader[1], (Integer) leader[2], (Integer) leader[3]);
        }
    }

    private static void assertHtml(Activity screen, int webViewId, int html, int titleRes) {
        WebView webView = screen.findViewById(webViewId);
        // The screen must pass the HTML to loadData with one space on each side. If loadData was
        // never called, getLastLoadData gives null and .data throws.
        assertEquals(" " + screen.getString(html) + " ", shadowOf(webView).getLastLoadData().data);
        assertEquals(screen.getString(titleRes), title(screen));
    }

    @Test
    public void mootCourtAndAlumniMenusOpenTheirScreens() {
        Activity moot = Robolectric.buildActivity(rennonex.nlc.MootCourt.MootCourtMain.class).setup().get();
        // Only the registration screens have their titles checked. The others only have to open as
        // the right class and survive setup.
        assertEquals("Moot Court Registration", title(open(moot, R.id.layoutMootCourtRegister, rennonex.nlc.MootCourt.MootRegister.class)));
        open(moot, R.id.layoutMootCommittee, rennonex.nlc.MootCourt.MootCommittee.class);
        open(moot, R.id.layoutMootAchievements, rennonex.nlc.MootCourt.MootAchievements.class);
        open(moot, R.id.layoutMootNotices, rennonex.nlc.MootCourt.MootNotices.class);
        Activity alumni = Robolectric.buildActivity(rennonex.nlc.Alumini.AluminiMain.class).setup().get();
        assertEquals("Alumni Registration", title(open(alumni, R.id.layoutAluRegister, rennonex.nlc.Alumini.AluminiRegister.class)));
        open(alumni, R.id.layoutAluNotification, rennonex.nlc.Alumini.AluminiNotify.class);
        open(alumni, R.id.layoutOutstandingAlu, rennonex.nlc.Alumini.OutstandingAlumini.class);
    }

    @Test
    public void achievementsOpens() {
        Activity achievements = Robolectric.buildActivity(Achievements.class).setup().get();
        // This literal must match R.string.achievements, which the launcher test checks against
        // the same screen's title.
        assertEquals("Achievements", title(achievements));
    }
}
