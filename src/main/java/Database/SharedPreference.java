/*
 * Saves and reads two user settings through Android SharedPreferences: a theme string and a
 * boolean layout mode for the recycler view. Each setting lives in its own private preferences
 * file named after its key, so the writer and reader of a setting must use the same constant as
 * both file name and key.
 */
package Database;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public static final String THEME_MODE = "dayTheme";
    public static final String RECYCLE_VIEW = "recyclerView";
    public static final String ROW_ID = "rowId";
    public static final String ACTIVITY = "activity";

    private Context context ;


    public SharedPreference(Context context){
        this.context = context;
    }




    public SharedPreference() {


    }




    //Change the user theme preference
    public void changeTheme(Context context,String newTheme){
        SharedPreferences preferences;
        SharedPreferences.Editor editor;

        preferences = context.getSharedPreferences(THEME_MODE,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putString(THEME_MODE, newTheme);
        // commit writes synchronously, so a getValue call made right after this returns the new
        // theme.
        editor.commit();
    }

    //Change the recycler view preference
    public void changeRecycleView(Context context,boolean newMode){
        SharedPreferences preferences;
        SharedPreferences.Editor editor;

        preferences = context.getSharedPreferences(RECYCLE_VIEW,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.putBoolean(RECYCLE_VIEW, newMode);
        editor.commit();
    }

    //Return the theme user Preference
    public String getValue(Context context){
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(THEME_MODE,
                Context.MODE_PRIVATE);
        // Returns an empty string when no theme has ever been saved.
        return preferences.getString(THEME_MODE,"");
    }

    //Return the recycler view preference
    public boolean getRecycleViewMode(Context context){
        SharedPreferences preferences;
        preferences = context.getSharedPreferences(RECYCLE_VIEW,
                Context.MODE_PRIVATE);
        // Defaults to true when nothing has been stored yet, so a fresh install starts in the true
        // mode.
        return preferences.getBoolean(RECYCLE_VIEW,true);
    }

}
