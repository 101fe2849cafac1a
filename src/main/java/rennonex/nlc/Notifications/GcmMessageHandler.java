/*
 * Receives push messages, reads three notification flags from the "MyPrefs" preferences, parses
 * the bundle's "phone" entry as a JSON payload and builds a status-bar notification with a custom
 * layout. When the payload's persist value is "1", the raw JSON is stored through a
 * DatabaseManager method picked by its type, and tapping the notification opens the matching
 * screen. The notification is posted only when all three flags are true. onMessageReceived must
 * run first, since it sets the flags and the manager that createNotification uses.
 */
package rennonex.nlc.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;

import rennonex.nlc.Adapters.DatabaseManager;
import rennonex.nlc.Alumini.AluminiNotify;
import rennonex.nlc.Alumini.OutstandingAlumini;
import rennonex.nlc.MainMenu.NewsEvents;
import rennonex.nlc.MainMenu.Notifications;
import rennonex.nlc.MainMenu.Placements;
import rennonex.nlc.MootCourt.MootAchievements;
import rennonex.nlc.MootCourt.MootNotices;
import rennonex.nlc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles new pushes
 */
public class GcmMessageHandler
    extends GcmListenerService
{

    public static final int MESSAGE_NOTIFICATION_ID = 435345;
    String message;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * These three flags are refreshed from preferences on every message, and all must be true for
     * the notification to be posted.
     */
    private boolean notifyEnable;
    private boolean notifySync;
    private boolean notifyMuteSync;


    DatabaseManager manager;

    /**
     * This method is triggered when the app receives a new message.
     *
     * @param from is the sender of the message.
     * @param data given by the server.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Preferences are re-read for each push, so a change saved by the settings screen applies
        // to the next message. Missing keys default to true, so notifications stay on until turned
        // off.
        preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        editor = preferences.edit();
        notifyEnable = preferences.getBoolean("notify", true);
        notifySync = preferences.getBoolean("notifySync", true);
        notifyMuteSync = preferences.getBoolean("notifyMuteSync", true);

        // The JSON payload arrives as a string under the "phone" key and is handed to
        // createNotification for parsing.
        message = data.getString("phone");
        // The manager is created before createNotification runs, because persisted pushes are
        // written through it.
        manager = new DatabaseManager(this);
        Log.v("notification", message);
        createNotification(from, message);
    }

    /**
     * This function creates the notification in the Android Bar.
     *
     * @param from    sender of the message (unused).
     * @param body    JSON payload of the notification.
     */
    private void createNotification(String from, String body) {
        Context context = getBaseContext();

        try {
            // Every key read here is required: getString throws JSONException when a key is
            // absent, which skips the whole notification, including "path", whose value is not
            // kept. A valid payload looks like
            // {"title":"A","text":"B","path":"p","type":"news","persist":"1"}.
            JSONObject jsonMessage = new JSONObject(body);
            String title = jsonMessage.getString("title");
            String text = jsonMessage.getString("text");
            jsonMessage.getString("path");
            String type = jsonMessage.getString("type");
            String persist = jsonMessage.getString("persist");

            NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Sets the small icon, the ticker text (the title) and the current time as the post
            // time.
            Notification notification = new Notification(R.drawable.ic_notify, title, System.currentTimeMillis());

            //CUstom notification implementation
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_notification);
            contentView.setImageViewResource(R.id.imageNotification, R.mipmap.nlc);
            contentView.setTextViewText(R.id.notificationTitle, title);
            contentView.setTextViewText(R.id.notificationText, text);
            notification.contentView = contentView;

            // The expanded view uses the same layout and values, so expanding the notification
            // shows the same title and text.
            RemoteViews bigContentView = new RemoteViews(getPackageName(), R.layout.layout_notification);
            bigContentView.setImageViewResource(R.id.imageNotification, R.mipmap.nlc);
            bigContentView.setTextViewText(R.id.notificationTitle, title);
            bigContentView.setTextViewText(R.id.notificationText, text);
            notification.bigContentView = bigContentView;

            // Only persisted pushes are stored and given a tap action. For any other persist
            // value, or a type not matched below, contentIntent stays unset.
            if (persist.equals("1")) {
                Intent notifyIntent;
                PendingIntent intent;
                // Each type maps to one insert and one screen: news to NewsEvents, placement to
                // Placements, alu_noti to AluminiNotify, general to Notifications, moot to
                // MootNotices, alu_up to OutstandingAlumini, and moot_achieve to MootAchievements.
                // The full JSON body is stored, not just the title and text.
                if (type.equals("news")) {
                    manager.addNotifyNews(body);
                    notifyIntent =
                        new Intent(context, NewsEvents.class);
                    // If the screen is already in the task, the activities above it are cleared,
                    // and the existing instance receives the intent instead of a new copy being
                    // started.
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }
                else if (type.equals("placement")) {
                    manager.addNotifyPlace(body);
                    notifyIntent =
                        new Intent(context, Placements.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }
                else if (type.equals("alu_noti")) {
                    manager.addNotifyAlu(body);
                    notifyIntent =
                        new Intent(context, AluminiNotify.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }
                else if (type.equals("general")){
                    manager.addNotifyGen(body);
                    notifyIntent =
                        new Intent(context, Notifications.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }
                else if (type.equals("moot")) {
                    manager.addNotifyMoot(body);
                    notifyIntent =
                        new Intent(context, MootNotices.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }
                else if (type.equals("alu_up")) {
                    manager.addNotifyAluOut(body);
                    notifyIntent =
                        new Intent(context, OutstandingAlumini.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }
                else if (type.equals("moot_achieve")) {
                    manager.addNotifyMootAch(body);
                    notifyIntent =
                        new Intent(context, MootAchievements.class);
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                    notification.contentIntent = intent;
                }

            }
            // Storing happens above regardless of these flags, so a persisted push that is not
            // shown still reaches the database.
            if(notifyEnable && notifySync && notifyMuteSync) {
                // Auto-cancel removes the notification when the user taps it. The defaults add the
                // system light, vibration and sound.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;

            // The fixed id 1 makes each new push replace the previous one in the status bar rather
            // than stack.
            mNotificationManager.notify(1, notification);
            }
        } catch (JSONException e) {
            // Malformed or incomplete JSON only prints a stack trace. No notification is shown and
            // nothing is stored, because the inserts come after all the key reads.
            e.printStackTrace();
        }
    }

}
