/*
 * Loads the reminder's hour, minute and on/off status from LocalData, shows the time as HH:mm and
 * keeps the alarm in step with the switch and the time picker. Turning the switch on stores the
 * status and schedules a repeating daily broadcast to AlarmReceiver, and on Android 13 and later
 * it also asks for notification permission. Turning it off cancels that broadcast. Picking a time
 * stores it and reschedules only while the reminder is on. Scheduling and cancelling both use the
 * PendingIntent from getReminderIntent, so the system treats them as the same alarm.
 */
package chetan.project.notepad;

import Pojo.LocalData;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Calendar;
import java.util.Locale;

import theme.ThemedActivity;

/**
 * Daily reminder: a switch and the time of day. Switched on, an alarm fires AlarmReceiver every day
 * at that time; switched off, the alarm is cancelled.
 */
public class ReminderActivity extends ThemedActivity {

    LinearLayout reminder_layout, ll_set_time;
    SwitchCompat reminderSwitch;
    TextView tvTime, tvTimeLabel, action_bar_title;
    LocalData localData;
    int hour, min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_layout);
        reminder_layout = findViewById(R.id.reminder_layout);
        ll_set_time = findViewById(R.id.ll_set_time);
        reminderSwitch = findViewById(R.id.reminderSwitch);
        tvTime = findViewById(R.id.tvTime);
        tvTimeLabel = findViewById(R.id.tvTimeLabel);
        action_bar_title = findViewById(R.id.action_bar_title);
        setTheme();

        localData = new LocalData(getApplicationContext());
        hour = localData.getHour();
        min = localData.getMin();
        showTime();
        // This is set before the listener is attached, so restoring the stored status neither
        // schedules nor cancels anything.
        reminderSwitch.setChecked(localData.getReminderStatus());

        reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                localData.setReminderStatus(isChecked);
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The request does not wait for an answer; setReminder runs straight after
                        // it.
                        requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                    }
                    setReminder();
                } else {
                    // The cancel finds the alarm because getReminderIntent builds an equal
                    // PendingIntent: the same request code and the same target class.
                    getAlarmManager().cancel(getReminderIntent());
                }
            }
        });

        ll_set_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a 24-hour picker at the time currently shown.
                new TimePickerDialog(ReminderActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMin) {
                        hour = selectedHour;
                        min = selectedMin;
                        localData.setHour(hour);
                        localData.setMin(min);
                        showTime();
                        // While the reminder is off, a new time is only stored and shown. It is
                        // used the next time the switch is turned on.
                        if (localData.getReminderStatus()) {
                            setReminder();
                        }
                    }
                }, hour, min, true).show();
            }
        });
    }

    /**
     * Sets the daily alarm for the next time the clock shows hour:min, replacing any earlier one.
     */
    private void setReminder() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With 08:00 stored and the clock at 09:30, today's 08:00 has passed, so the first alarm
        // is tomorrow at 08:00. With 10:00 stored it fires today. A time equal to now also moves
        // to tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP wakes the device at that wall-clock time, and INTERVAL_DAY repeats the alarm
        // every 24 hours.
        getAlarmManager().setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, getReminderIntent());
    }

    private void showTime() {
        // Pads both parts to two digits, so hour 8 and minute 5 show as "08:05".
        tvTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, min));
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getReminderIntent() {
        // Request code 0 and the AlarmReceiver target make this equal to every other call's
        // result, which lets setRepeating replace an earlier alarm and lets cancel remove it.
        return PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void setTheme() {
        int textColor = isNightTheme() ? getColor(R.color.material_blue_grey_100, R.color.light_secondary_text)
                : getColor(R.color.material_grey_900, R.color.light_secondary_text);
        reminder_layout.setBackgroundColor(getThemeColor());
        action_bar_title.setTextColor(textColor);
        reminderSwitch.setTextColor(textColor);
        tvTimeLabel.setTextColor(textColor);
        tvTime.setTextColor(textColor);
        setSystemTheme();
    }

    @Override
    public void notifyNightModeChange() {
        setTheme();
    }
}
