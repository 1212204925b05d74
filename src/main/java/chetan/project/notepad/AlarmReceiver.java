/*
 * On each broadcast, makes sure the reminder channel exists on Android 8 and later, then posts a
 * notification built from app strings. Tapping it opens NotesListClass and removes it.
 */
package chetan.project.notepad;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Fired by the daily reminder alarm: posts a notification whose tap opens the notes list.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose ID already exists does not make a second channel, so this
            // can run on every alarm.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // FLAG_IMMUTABLE states the mutability that apps targeting Android 12 or later must
        // declare. FLAG_UPDATE_CURRENT reuses any existing PendingIntent of request code 0.
        PendingIntent openNotes = PendingIntent.getActivity(context, 0, new Intent(context, NotesListClass.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_alarm)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openNotes)
                .setAutoCancel(true);
        // The ID is fixed, so a new reminder replaces one still shown instead of stacking.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
