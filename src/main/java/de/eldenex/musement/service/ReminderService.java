/*
 * Started service that posts reminder notifications for an upcoming event or for reviewing a past
 * one. The two static factories build the start intents with type, event id, title and, for events
 * only, the date; onStartCommand reads them back, ignores ids of zero or less and skips review
 * reminders for events whose id is in the review preferences. Both notifications open
 * MainActivity_ with the event id in the extras and use a value derived from that id as
 * notification id and PendingIntent request code.
 */
package de.eldenex.musement.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import de.eldenex.musement.MainActivity_;
import de.eldenex.musement.R;
import de.eldenex.musement.settings.ReviewPrefs_;

import java.util.Collections;
import java.util.Set;

public class ReminderService extends Service {
    public static final String REMIND_TYPE_EXTRA = "reminder_type";
    public static final String EVENT_ID_EXTRA = "event_id";
    public static final String EVENT_DATE_EXTRA = "event_date";
    public static final String EVENT_TITLE_EXTRA = "event_title";

    /**
     * Created in onCreate and read only by reviewIds.
     */
    private ReviewPrefs_ mReviewPrefs;


    public static Intent getEventReminderIntent(Context context, long eventId, long eventDate, String eventTitle) {
        Intent intent = new Intent(context, ReminderService.class);
        // The enum is stored as a Serializable extra and read back with getSerializableExtra.
        intent.putExtra(REMIND_TYPE_EXTRA, ReminderType.EVENT);
        intent.putExtra(EVENT_ID_EXTRA, eventId);
        intent.putExtra(EVENT_DATE_EXTRA, eventDate);
        intent.putExtra(EVENT_TITLE_EXTRA, eventTitle);
        return intent;
    }


    /**
     * No date extra is added because onStartCommand reads the date only for EVENT reminders.
     */
    public static Intent getReviewReminderIntent(Context context, long eventId, String eventTitle) {
        Intent intent = new Intent(context, ReminderService.class);
        intent.putExtra(REMIND_TYPE_EXTRA, ReminderType.REVIEW);
        intent.putExtra(EVENT_ID_EXTRA, eventId);
        intent.putExtra(EVENT_TITLE_EXTRA, eventTitle);
        return intent;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mReviewPrefs = new ReviewPrefs_(getApplicationContext());
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A missing id defaults to 0, fails the check below and shows nothing.
        long eventId = intent.getLongExtra(EVENT_ID_EXTRA, 0);
        if (eventId > 0) {
            ReminderType reminderType = (ReminderType) intent.getSerializableExtra(REMIND_TYPE_EXTRA);
            // A missing type casts to null, matches neither branch and the service simply stops.
            if (reminderType == ReminderType.REVIEW) {
                // skip events that have already been reviewed
                if (!reviewIds().contains(Long.toString(eventId))) {
                    showReviewNotification(eventId, intent.getStringExtra(EVENT_TITLE_EXTRA));
                }
            } else if (reminderType == ReminderType.EVENT) {
                long eventDate = intent.getLongExtra(EVENT_DATE_EXTRA, 0);
                showEventNotification(eventId, eventDate, intent.getStringExtra(EVENT_TITLE_EXTRA));
            }
        }
        // Stops the service only if no newer start arrived; with START_REDELIVER_INTENT the intent
        // is redelivered if the process dies before this start is stopped.
        stopSelfResult(startId);
        return START_REDELIVER_INTENT;
    }


    private Set<String> reviewIds() {
        // getOr yields an empty set when nothing is stored, so the contains check never sees null.
        return mReviewPrefs.eventIds().getOr(Collections.<String>emptySet());
    }


    private void showEventNotification(long eventId, long eventDate, String title) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity_.class);
        intent.putExtra("reminder_event_id", eventId);
        intent.putExtra("reminder_event_date", eventDate);
        // With CLEAR_TOP and SINGLE_TOP an instance already on top receives the intent instead of
        // a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Long.hashCode is (int)(value ^ (value >>> 32)), so id 42 gives 42; any id between 0 and
        // 2^31-1 maps to itself.
        int notificationId = Long.valueOf(eventId).hashCode();
        // PendingIntents with equal request codes and equal intents ignoring extras are shared, so
        // FLAG_UPDATE_CURRENT puts this reminder's extras into an existing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Resources resources = getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // An event reminder stays visible after being tapped, unlike the review reminder.
        builder.setAutoCancel(false);
        builder.setContentTitle(title);
        // The title is formatted into the string resource to build the text.
        String message = getString(R.string.event_notification_text, title);
        builder.setStyle(new BigTextStyle().bigText(message));
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_stat_notification_large));
        builder.setContentIntent(pendingIntent);
        builder.setPriority(Notification.PRIORITY_LOW);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }


    private void showReviewNotification(long eventId, String title) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity_.class);
        intent.putExtra("review_event_id", eventId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same id as the event reminder for this event, so a review notification replaces a
        // visible event notification for it.
        int notificationId = Long.valueOf(eventId).hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Resources resources = getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Tapping removes the notification.
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        String message = getString(R.string.review_notification_text, title);
        builder.setStyle(new BigTextStyle().bigText(message));
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setSmallIcon(R.drawable.ic_stat_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_stat_notification_large));
        builder.setContentIntent(pendingIntent);
        // Posted at high priority, while event reminders use low priority.
        builder.setPriority(Notification.PRIORITY_HIGH);
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }


    public enum ReminderType {
        EVENT, REVIEW
    }
}
