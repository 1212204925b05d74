package theme;

import Database.SharedPreference;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base of every screen. It resolves colours with a fallback, styles the system bars for the stored
 * theme and tells the screen when that theme has changed since it was last shown.
 */
public abstract class ThemedActivity extends AppCompatActivity {

    /**
     * The stored theme when this screen was last resumed; null before the first onResume.
     */
    private String shownTheme;

    /**
     * Called from onResume when the stored theme differs from the one the screen last showed.
     */
    public abstract void notifyNightModeChange();

    @Override
    protected void onResume() {
        super.onResume();
        String theme = new SharedPreference().getValue(getApplicationContext());
        if (shownTheme != null && !shownTheme.equals(theme)) {
            notifyNightModeChange();
        }
        shownTheme = theme;
    }

    /**
     * Returns the colour of colorRes, or of fallbackColorRes when colorRes can't be resolved.
     */
    public int getColor(int colorRes, int fallbackColorRes) {
        try {
            return ContextCompat.getColor(this, colorRes);
        } catch (Resources.NotFoundException e) {
            return ContextCompat.getColor(this, fallbackColorRes);
        }
    }

    protected boolean isNightTheme() {
        return new SharedPreference().getValue(getApplicationContext()).equals("night");
    }

    /**
     * Background colour of the stored theme: #212121 for "night", #ffffff otherwise.
     */
    public int getThemeColor() {
        return Color.parseColor(isNightTheme() ? "#212121" : "#ffffff");
    }

    /**
     * Colours the status and navigation bars for the stored theme, with dark status icons by day.
     */
    public void setSystemTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(isNightTheme()
                    ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getThemeColor());
            getWindow().setNavigationBarColor(getThemeColor());
        }
    }
}
