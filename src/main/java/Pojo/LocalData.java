/*
 * Stores the daily reminder's on/off flag, hour and minute in a private SharedPreferences file.
 * Reads fall back to off, hour 8 and minute 0 when nothing has been stored yet, so an unset
 * reminder shows as 08:00.
 */
package Pojo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily reminder's settings, kept in SharedPreferences: on or off, hour and minute.
 */
public class LocalData {

    private static final String APP_SHARED_PREFS = "RemindMePref";
    private static final String REMINDER_STATUS = "reminderStatus";
    private static final String HOUR = "hour";
    private static final String MIN = "min";

    private SharedPreferences appSharedPrefs;

    public LocalData(Context context) {
        appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public boolean getReminderStatus() {
        return appSharedPrefs.getBoolean(REMINDER_STATUS, false);
    }

    public void setReminderStatus(boolean status) {
        // commit() writes to storage before it returns, so the value is saved by the time any
        // setter comes back.
        appSharedPrefs.edit().putBoolean(REMINDER_STATUS, status).commit();
    }

    public int getHour() {
        // A default of 8 together with getMin's 0 gives 08:00 until the user picks a time.
        return appSharedPrefs.getInt(HOUR, 8);
    }

    public void setHour(int hour) {
        appSharedPrefs.edit().putInt(HOUR, hour).commit();
    }

    public int getMin() {
        return appSharedPrefs.getInt(MIN, 0);
    }

    public void setMin(int min) {
        appSharedPrefs.edit().putInt(MIN, min).commit();
    }
}
