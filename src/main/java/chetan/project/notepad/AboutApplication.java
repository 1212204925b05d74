/*
 * Shows the app's about screen. It inflates the layout and binds every text view and the help
 * container in initialize. It then paints them with either the night or the light palette, chosen
 * from the value read from SharedPreference. Finally it wires the rate, more-apps and credit
 * entries to open store or web pages through ACTION_VIEW intents. Colors are applied only once, in
 * onCreate, and notifyNightModeChange is empty, so a later mode switch does not repaint this
 * screen until it is created again.
 */
package chetan.project.notepad;

import Database.SharedPreference;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import theme.ThemedActivity;

/**
 * Extends ThemedActivity, so it must supply notifyNightModeChange and can call the two-argument
 * getColor used in onCreate.
 */
public class AboutApplication extends ThemedActivity {

    //initialize widgets
    TextView app_version_title;
    TextView app_version;
    TextView options_title;
    TextView about_app;
    TextView developer;
    TextView txtMoreApps;
    TextView txtRateUs;
    LinearLayout help_linear_layout;
    /**
     * openSource is bound to the view with id suport; it is only recolored and gets no click
     * listener here.
     */
    TextView checklist, androidSupport, materialDesign, openSource;

    //to check night mode
    SharedPreference sharedPreference;
    /**
     * Holds the string returned by SharedPreference.getValue; only the exact value "night" selects
     * the dark palette, and any other string takes the light branch.
     */
    String themeMode;


    //colors chosen for the current theme
    int toolbarIconColor;
    /**
     * One text color per branch, applied to every text view so all labels on the screen match.
     */
    int textColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutapp_layout);
        // initialize must run after setContentView, because findViewById only finds views in the
        // inflated layout, and before the theme block, which uses every bound field.
        initialize();
        sharedPreference = new SharedPreference();

        themeMode = sharedPreference.getValue(getApplicationContext());
        // Both branches recolor the same eleven text views in the same order and differ only in
        // colors and in the light status bar flag, so a new label must be added to both.
        if (themeMode.equals("night")) {

            textColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
            help_linear_layout.setBackgroundColor(Color.parseColor("#212121"));
            app_version_title.setTextColor(textColor);
            app_version.setTextColor(textColor);
            options_title.setTextColor(textColor);
            about_app.setTextColor(textColor);
            developer.setTextColor(textColor);
            openSource.setTextColor(textColor);
            checklist.setTextColor(textColor);
            androidSupport.setTextColor(textColor);
            materialDesign.setTextColor(textColor);
            txtMoreApps.setTextColor(textColor);
            txtRateUs.setTextColor(textColor);
            // The system bar block runs only on API 23 and up, the level that introduced the light
            // status bar flag used in the other branch; here that flag is left out, so the status
            // bar icons stay light on the dark bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setSystemUiVisibility replaces the whole flag set, and LAYOUT_FULLSCREEN lets
                // the content lay out under the status bar; both bars then get the same color as
                // the help container so the edges blend.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.parseColor("#212121"));
                getWindow().setNavigationBarColor(Color.parseColor("#212121"));
            }
        } else {

            textColor = getColor(R.color.material_grey_900, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_grey_600, R.color.light_secondary_text);
            help_linear_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            app_version_title.setTextColor(textColor);
            app_version.setTextColor(textColor);
            options_title.setTextColor(textColor);
            about_app.setTextColor(textColor);
            developer.setTextColor(textColor);
            openSource.setTextColor(textColor);
            checklist.setTextColor(textColor);
            androidSupport.setTextColor(textColor);
            materialDesign.setTextColor(textColor);
            txtMoreApps.setTextColor(textColor);
            txtRateUs.setTextColor(textColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LIGHT_STATUS_BAR requests dark status bar icons so they stay visible on the
                // light bar color set next.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
            }
        }
        txtRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme targets the installed store app and uses this app's own
                // package name, so the link always points at this app's listing.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own rather than on
                // top of this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // When no app handles the market scheme, startActivity throws
                // ActivityNotFoundException, and the same listing is then opened as a web page
                // instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
        txtMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sample%20developer&c=apps&hl=en")));

            }
        });
        //used to for github link open
        checklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each credit entry, this one and the two below, builds a plain ACTION_VIEW intent
                // with no flags and no fallback, unlike the rate entry.
                Uri uri = Uri.parse("https://github.com/TheDorkKnightRises/ChecklistView-Android");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        materialDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://material.io/tools/icons/?style=baseline");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        androidSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://developer.android.com/topic/libraries/support-library/packages");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    //initialize method used to initialize widgets
    private void initialize() {
        // Every id here must exist in R.layout.aboutapp_layout, since onCreate sets colors on each
        // field without checking it.
        help_linear_layout = findViewById(R.id.help_linear_layout);

        app_version_title = findViewById(R.id.app_version_title);
        app_version = findViewById(R.id.app_version);
        options_title = findViewById(R.id.options_title);
        about_app = findViewById(R.id.about_app);
        developer = findViewById(R.id.developer);
        txtRateUs = findViewById(R.id.rate_us);
        txtMoreApps = findViewById(R.id.more_apps);
        openSource = findViewById(R.id.suport);
        checklist = findViewById(R.id.checklist);
        materialDesign = findViewById(R.id.materialDesign);
        androidSupport = findViewById(R.id.androidSupport);
    }

    /**
     * Left empty, so a night mode change notification does nothing on this screen.
     */
    @Override
    public void notifyNightModeChange() {

    }

}
