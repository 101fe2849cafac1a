/*
 * Drives GcmMessageHandler with real Robolectric service starts, then checks each effect. These
 * are the posted notification, the row written through DatabaseManager, the list Activity that
 * shows it, DisplayContent, and the notify preference toggled from SettingsActivity. message
 * builds the JSON payload, push delivers it in the phone extra, and posted reads the notification
 * with id 1, which each push replaces.
 */
package rennonex.nlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;

import rennonex.nlc.Adapters.DatabaseManager;
import rennonex.nlc.Alumini.AluminiNotify;
import rennonex.nlc.Alumini.OutstandingAlumini;
import rennonex.nlc.MainMenu.DisplayContent;
import rennonex.nlc.MainMenu.NewsEvents;
import rennonex.nlc.MainMenu.Notifications;
import rennonex.nlc.MainMenu.Placements;
import rennonex.nlc.MootCourt.MootAchievements;
import rennonex.nlc.MootCourt.MootNotices;
import rennonex.nlc.Notifications.GcmMessageHandler;
import rennonex.nlc.Settings.SettingsActivity;

/** Pushes through the GcmListenerService stand-in, the stored lists, DisplayContent and Settings. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The path field is a JSON array serialised as a string with escaped slashes, the shape the
     * list screens reduce to a single URL. The text field carries a newline to check that it
     * passes through unchanged.
     */
    static String message(int pk, String title, String type, String persist) throws Exception {
        return new JSONObject().put("pk", pk).put("title", title).put("text", "Line one\nLine two")
                .put("path", "[\"http:\\/\\/app-server.example\\/files\\/exam\\/Timetable\\/page1.jpg\"]")
                .put("type", type).put("persist", persist).toString();
    }

    static void push(String phone) {
        Intent intent = new Intent().putExtra("from", "sender").putExtra("phone", phone);
        // The tests check results right after push returns, so they rely on the handler finishing
        // its work within this call.
        Robolectric.buildService(GcmMessageHandler.class, intent).create().startCommand(0, 1);
    }

    private Notification posted() {
        return shadowOf(notifications).getNotification(1);
    }

    @Test
    public void eachTypeIsStoredListedAndOpensItsScreenAndDisplayContent() throws Exception {
        // Each row pairs a push type with the list screen it should open and that screen's
        // ListView id.
        Object[][] types = {{"news", NewsEvents.class, R.id.listNewsEvents}, {"placement", Placements.class, R.id.listPlacement},
                {"alu_noti", AluminiNotify.class, R.id.listAluNotify}, {"general", Notifications.class, R.id.listGenNotify},
                {"moot", MootNotices.class, R.id.listMootNotices}, {"alu_up", OutstandingAlumini.class, R.id.listAluOut},
                {"moot_achieve", MootAchievements.class, R.id.listMootAch}};
        for (Object[] type : types) {
            // pk 1 is pushed before pk 2, so row 0 must hold the later, higher-pk entry and row 1
            // the earlier one.
            push(message(1, "Old " + type[0], (String) type[0], "1"));
            push(message(2, "New " + type[0], (String) type[0], "1"));
            // The notification's tap intent must name the list Activity for this type, and that
            // same intent is then used to build the screen.
            Intent tapped = shadowOf(posted().contentIntent).getSavedIntent();
            assertEquals(((Class<?>) type[1]).getName(), tapped.getComponent().getClassName());

            Activity list = Robolectric.buildActivity(((Class<?>) type[1]).asSubclass(Activity.class), tapped).setup().get();
            ListView rows = list.findViewById((Integer) type[2]);
            assertEquals(2, rows.getCount());
            // Builds row 0's view straight from the adapter rather than from the laid-out
            // ListView, and reads the shared title view id.
            TextView first = rows.getAdapter().getView(0, null, rows).findViewById(R.id.titleNotificationNews);
            assertEquals("New " + type[0], first.getText().toString());
            // Clicking position 1 opens the older entry. Its extras show the text kept with its
            // newline and the path reduced from the escaped array to a plain URL.
            rows.performItemClick(null, 1, 1);
            Intent shown = shadowOf(list).getNextStartedActivity();
            assertEquals(DisplayContent.class.getName(), shown.getComponent().getClassName());
            assertEquals("Old " + type[0], shown.getStringExtra("title"));
            assertEquals("Line one\nLine two", shown.getStringExtra("desc"));
            assertEquals("http://app-server.example/files/exam/Timetable/page1.jpg", shown.getStringExtra("url"));
        }
    }

    @Test
    public void nothingIsStoredForPersistZeroAMissingFieldOrNoJson() throws Exception {
        // persist 0 still posts a notification whose ticker is the title, but it must write no
        // row. cancelAll clears that notification so the final assertNull covers only the two bad
        // pushes.
        push(message(3, "Passing", "general", "0"));
        assertEquals("Passing", String.valueOf(posted().tickerText));
        notifications.cancelAll();
        JSONObject noPath = new JSONObject(message(4, "No path", "general", "1"));
        noPath.remove("path");
        push(noPath.toString());
        push("not json");
        // Neither the payload without a path nor the non-JSON one may store or post anything.
        assertTrue(new DatabaseManager(app).getAllGenNotify().isEmpty());
        assertNull(posted());
    }

    @Test
    public void settingsSwitchMutesPushesButTheyAreStillStored() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch toggle = settings.findViewById(R.id.switchNotification);
        // Notifications start enabled; one click stores notify as false in the MyPrefs
        // preferences.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("notify", true));

        // A muted push is still stored, so it can be listed later, but no notification is posted.
        push(message(5, "Muted", "news", "1"));
        assertNull(posted());
        assertEquals(1, new DatabaseManager(app).getAllNewsNotify().size());

        // A fresh SettingsActivity must read the saved preference back, and switching it on again
        // lets the next push notify.
        Activity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch shown = reopened.findViewById(R.id.switchNotification);
        assertFalse(shown.isChecked());
        shown.performClick();
        push(message(6, "Heard", "news", "1"));
        assertEquals("Heard", String.valueOf(posted().tickerText));
    }

    private static Bitmap imageOf(Activity display) {
        // Pumps the main looper until the image view has any drawable, then returns its bitmap for
        // size or identity checks.
        ImageView image = display.findViewById(R.id.imageViewExam);
        ServerJobsTest.await(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void displayContentShowsTitleHtmlAndImageAndSavesIt() throws Exception {
        // Only the plain HTTP server is needed here; its proxy settings route the image request to
        // the sample file.
        HttpServer server = ServerJobsTest.startStandIn(Files.createTempDirectory("forms"));
        String url = "http://app-server.example/files/exam/Timetable/page1.jpg";
        try {
            Intent start = new Intent().putExtra("url", url).putExtra("title", "Exam notice").putExtra("desc", "Line one\nLine two");
            Activity display = Robolectric.buildActivity(DisplayContent.class, start).setup().get();
            assertEquals("Exam notice", ((TextView) display.findViewById(R.id.textShowTitle)).getText().toString());
            // The desc extra is wrapped in an HTML page with justified text, and each newline
            // becomes a br tag.
            assertEquals("<html><head></head><body style=\"text-align:justify;\">Line one<br/>Line two</body></html>",
                    shadowOf((android.webkit.WebView) display.findViewById(R.id.textShowDesc)).getLastLoadData().data);
            assertEquals(64, imageOf(display).getWidth());

            // The save menu item must enqueue a DownloadManager request for exactly the displayed
            // URL.
            shadowOf(display).clickMenuItem(R.id.save_image);
            DownloadManager downloads = (DownloadManager) display.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(Uri.parse(url), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        } finally {
            ServerJobsTest.stopStandIn(server);
        }
        // Nothing listens on port 1, so the image must fall back to the nlc mipmap icon, compared
        // pixel by pixel.
        Intent broken = new Intent().putExtra("url", "http://127.0.0.1:1/none.jpg").putExtra("title", "t").putExtra("desc", "d");
        Activity fallback = Robolectric.buildActivity(DisplayContent.class, broken).setup().get();
        Bitmap icon = ((BitmapDrawable) app.getDrawable(R.mipmap.nlc)).getBitmap();
        assertTrue(icon.sameAs(imageOf(fallback)));
    }

    @Test
    public void databaseKeepsOneRowPerPkHighestFirstAndDeleteEmptiesAll() throws Exception {
        DatabaseManager manager = new DatabaseManager(app);
        // Adding pk values 1, 3, 3 and 2 gives three rows, because the repeated pk 3 keeps the
        // first title rather than the later one. Reading returns them as 3, 2, 1, so the first row
        // is three and the last is one.
        manager.addNotifyGen(message(1, "one", "general", "1"));
        manager.addNotifyGen(message(3, "three", "general", "1"));
        manager.addNotifyGen(message(3, "three again", "general", "1"));
        manager.addNotifyGen(message(2, "two", "general", "1"));
        ArrayList<String> general = manager.getAllGenNotify();
        assertEquals(3, general.size());
        assertEquals("three", new JSONObject(general.get(0)).getString("title"));
        assertEquals("one", new JSONObject(general.get(2)).getString("title"));

        manager.addNotifyNews(message(1, "n", "news", "1"));
        manager.addNotifyPlace(message(1, "p", "placement", "1"));
        manager.addNotifyMoot(message(1, "m", "moot", "1"));
        manager.addNotifyAlu(message(1, "a", "alu_noti", "1"));
        manager.addNotifyAluOut(message(1, "o", "alu_up", "1"));
        manager.addNotifyMootAch(message(1, "ma", "moot_achieve", "1"));
        assertEquals("[1, 1, 1, 1, 1, 1]", counts(manager));
        // delete must empty all seven tables, general included, and the store must still accept
        // rows afterwards.
        manager.delete();
        assertEquals("[0, 0, 0, 0, 0, 0]", counts(manager));
        assertTrue(manager.getAllGenNotify().isEmpty());
        manager.addNotifyGen(message(7, "after", "general", "1"));
        assertEquals(1, manager.getAllGenNotify().size());
    }

    private static String counts(DatabaseManager manager) {
        // Counts in the order news, placement, moot, alumni, outstanding alumni and moot
        // achievements, matching the add calls above.
        return "[" + manager.getAllNewsNotify().size() + ", " + manager.getAllPlaceNotify().size() + ", "
                + manager.getAllMootNotify().size() + ", " + manager.getAllAluNotify().size() + ", "
                + manager.getAllAluOutNotify().size() + ", " + manager.getAllMootAchNotify().size() + "]";
    }
}
