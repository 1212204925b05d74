/*
 * Checks the daily reminder. The editor turns away the reminder button until it has text; the
 * switch and time picker then schedule one alarm that repeats daily, and firing it posts a
 * notification that opens the note list. The switch state survives reopening the screen, and
 * turning the switch off cancels the alarm. Alarms are read through Robolectric's AlarmManager
 * shadow, held in a field.
 */
package chetan.project.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class ReminderTest extends AppDriver {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * The first tap on an empty editor shows the "save note first" snackbar and starts nothing.
     * Once a title is typed, the same tap opens the reminder screen.
     */
    private ReminderActivity openFromEditor() {
        click(list, R.id.createNoteFab);
        EditNotes editor = open(EditNotes.class);
        click(editor, R.id.home_reminder);
        TextView snackbar = editor.findViewById(R.id.snackbar_text);
        assertEquals("Please save note first!", snackbar.getText().toString());
        assertNull(nextStarted());

        type(editor, R.id.title, "Call mum");
        click(editor, R.id.home_reminder);
        return open(ReminderActivity.class);
    }

    @Test
    public void reminderFiresADailyNotificationAtTheChosenTime() {
        startApp();
        ReminderActivity reminder = openFromEditor();
        click(reminder, R.id.reminderSwitch);
        click(reminder, R.id.ll_set_time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The positive button applies 8:30, which the screen shows zero-padded as "08:30".
        picker.updateTime(8, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("08:30", ((TextView) reminder.findViewById(R.id.tvTime)).getText().toString());

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger falls at 8:30, later than now and at most one day ahead, so it is the next
        // 8:30 to come, and it repeats every INTERVAL_DAY.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Firing the alarm and idling lets the app post the notification, whose content intent
        // targets NotesListClass.
        alarms.fireAlarm(alarm);
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(NotesListClass.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reopenedScreenShowsTheReminderAndSwitchingOffCancelsIt() {
        startApp();
        ReminderActivity reminder = openFromEditor();
        click(reminder, R.id.reminderSwitch);
        assertEquals(1, alarms.getScheduledAlarms().size());
        reminder.finish();

        // A new ReminderActivity shows the switch as on, so the state was stored. Tapping it
        // clears the alarm, and the next instance shows the switch off.
        reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        SwitchCompat reminderSwitch = reminder.findViewById(R.id.reminderSwitch);
        assertTrue(reminderSwitch.isChecked());
        click(reminderSwitch);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        assertFalse(((SwitchCompat) reminder.findViewById(R.id.reminderSwitch)).isChecked());
    }
}
