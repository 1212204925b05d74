/*
 * Settings screen that reads the stored theme through SharedPreference, sets the night mode switch
 * from it and paints its views in night or day colours. Toggling the switch writes "night" or
 * "day" and repaints at once. The PIN security row opens PinSecurity, and back finishes.
 * ThemedActivity calls notifyNightModeChange on resume when the stored theme changed while the
 * screen was hidden, and that also repaints.
 */
package chetan.project.notepad;

import Database.SharedPreference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import theme.ThemedActivity;

/**
 * Settings screen: the night mode switch and the way to PIN security.
 */
public class HelpClass extends ThemedActivity {

    LinearLayout settings_layout;
    ImageView btnBack;
    TextView action_bar_title, options_title, txtPinSecurity;
    Switch nightMode;
    SharedPreference sharedPreference;
    int textColor, toolbarIconColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        // This must run before setChecked and setTheme, which use the views it finds.
        initialize();
        sharedPreference = new SharedPreference();

        // The switch is set before its listener is attached, so restoring the saved state does not
        // write the theme back.
        nightMode.setChecked(sharedPreference.getValue(getApplicationContext()).equals("night"));
        setTheme();

        // The stored theme changes at once; the other screens follow it when they are shown again.
        nightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreference.changeTheme(getApplicationContext(), isChecked ? "night" : "day");
                // ThemedActivity still holds the theme from the last resume, so the next onResume
                // of this screen sees a change and repaints once more.
                setTheme();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtPinSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HelpClass.this, PinSecurity.class));
            }
        });
    }

    /**
     * Night and day colours as PinSecurity and AboutApplication use them.
     */
    private void setTheme() {
        if (isNightTheme()) {
            // The second argument is used only if the first colour can't be resolved. By night,
            // text and icons share one colour; by day, icons use a lighter grey than text.
            textColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
        } else {
            textColor = getColor(R.color.material_grey_900, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_grey_600, R.color.light_secondary_text);
        }
        settings_layout.setBackgroundColor(getThemeColor());
        btnBack.setColorFilter(toolbarIconColor);
        action_bar_title.setTextColor(textColor);
        options_title.setTextColor(textColor);
        nightMode.setTextColor(textColor);
        txtPinSecurity.setTextColor(textColor);
        // Keeps the status and navigation bars in step with the new background.
        setSystemTheme();
    }

    private void initialize() {
        settings_layout = findViewById(R.id.settings_layout);
        btnBack = findViewById(R.id.back_button);
        action_bar_title = findViewById(R.id.action_bar_title);
        options_title = findViewById(R.id.options_title);
        nightMode = findViewById(R.id.nightMode);
        txtPinSecurity = findViewById(R.id.pinSecurity);
    }

    @Override
    public void notifyNightModeChange() {
        setTheme();
    }
}
