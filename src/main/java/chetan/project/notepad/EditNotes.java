/*
 * Edits one note. onCreate finds the views, opens NotesDatabase and gets the row id, taking it
 * first from saved state and then from the launching intent's "_id" extra. It then colors the
 * screen and fills the fields. An existing note with a stored color gets white text and icons over
 * that color. A new note is colored by the shared theme value. The row id is the state that
 * saving, deleting, recoloring and loading all share: saveState inserts a row and adopts its id
 * when there is none, and otherwise updates that row. Home, save, back and instance-state saving
 * all call saveState before finishing. A separate timer loop keeps retrying an interstitial ad
 * every ten seconds until one is loaded.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import Pojo.LocalData;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import theme.ThemedActivity;

public class EditNotes extends ThemedActivity{


    public static final String mypreference = "mypref";
    public static final String DayTheme = "themeKey";
    public static final String NightTheme = "themeKey";
    SharedPreferences sharedpreferences;

    LinearLayout ll_terms;
    LinearLayout ll_set_time;

    private EditText edtTitle;
    private EditText edtBody;
    TextView txtDate;
    ImageView btnHome;
    ImageView btnShare;
    ImageView btnDelete;
    ImageView btnSave;
    ImageView btnMode;
    CoordinatorLayout coordinatorLayout;
    ImageView btnChangeColor;
    int toolbarIconColor;
    int textColor;
    /**
     * Tracks the manual scheme toggle: false means the next tap on btnMode applies the dark scheme
     * and sets it true, and true means the next tap applies the light scheme. It starts false
     * whichever scheme onCreate chose.
     */
    boolean mode=false;
    /**
     * Holds color_id from the first row of fetchAllColors. It stays 0 when the cursor is null or
     * empty.
     */
    int ColorId;
    SwitchCompat reminderSwitch;
    TextView tvTime;
    int min;
    int hour;
    LocalData localData;
    ImageView btnReminder;
    private InterstitialAd mInterstitialAd;
    String colorCode;
    /**
     * Time left in the current ad countdown, updated on every 50 ms tick.
     */
    private long mTimerMilliseconds;
    private boolean mCountdownInProgress;
    private CountDownTimer mCountDownTimer;
    /**
     * Each ad countdown runs for 10000 ms, i.e. ten seconds, before showInterstitial is tried.
     */
    private static final long AD_COUNTDOWN_MILLISECONDS = 10000;
    /**
     * Set to the newest instance in onCreate and returned by getInstance. Nothing in this class
     * clears it.
     */
    static EditNotes editNotes;



    String title;
    String TAG ="RemindMe";

    private NotesDatabase notesDatabase;
    /**
     * Database id of the note being edited. Null means a new note that saveState has not yet
     * inserted.
     */
    private Long rowID;
    ClipboardManager myClipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_edit);
        // initialize must run before any view field is touched, because the coloring blocks below
        // dereference those fields directly.
        initialize();
        editNotes = this;
        SharedPreference sharedPreference = new SharedPreference();
        // themeMode is read only when there is no row id, and equals("day") is called on it then,
        // so the stored theme value must be non-null in that case.
        String themeMode = sharedPreference.getValue(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The body takes no focus at launch. The touch listener further down enables
        // focus-in-touch-mode on the first touch.
        edtBody.setFocusable(false);
        notesDatabase = new NotesDatabase(this);

        // The database is opened once here and then shared by every click handler, saveState and
        // fetchFields.
        notesDatabase.open();

        // Saved state is checked first, so an id restored there wins over the intent extra.
        rowID = (savedInstanceState == null) ? null :
                (Long) savedInstanceState.getSerializable("_id");

        if (rowID == null) {
            Bundle extras = getIntent().getExtras();
            // If an extras bundle exists but has no "_id" key, getLong returns 0. rowID then
            // becomes 0 rather than null, and the screen treats the note as existing.
            rowID = extras != null ? extras.getLong("_id")
                    : null;
        }

        //get color code from notes list
        //check if the color code is not null then apply the color from notes list

        if(rowID!=null){
            // Reads the stored color of an existing note. colorCode is left null when the lookup
            // yields nothing.
            Cursor getColorCode = notesDatabase.getSpecificNoteDetails(rowID);

            // colorCode stays null when the cursor is null or has no row.
            if(getColorCode!=null&&getColorCode.moveToFirst()){
                colorCode = getColorCode.getString(getColorCode.getColumnIndexOrThrow("color"));
                System.out.println("Color code "+  colorCode);
            }
            if(getColorCode!=null) getColorCode.close();
        }

        // An existing note with a color gets white text, hints and icons, and that color on the
        // background, status bar and navigation bar. An existing note with no color keeps the
        // layout's default colors.
        if(rowID!=null){
            if(colorCode!=null){
                textColor=getColor(R.color.white, R.color.white);
                toolbarIconColor = getColor(R.color.white, R.color.white);
                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnMode.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                btnReminder.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);
                edtTitle.setHintTextColor(textColor);
                edtBody.setTextColor(textColor);
                edtBody.setHintTextColor(textColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                // Color.parseColor throws IllegalArgumentException for an unrecognised string, so
                // the stored value must be a #RRGGBB or #AARRGGBB form or a known color name.
                coordinatorLayout.setBackgroundColor(Color.parseColor(colorCode));
                // Window bar styling is applied only on API 23 and above. Older devices keep their
                // default bars.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.parseColor(colorCode));
                    getWindow().setNavigationBarColor(Color.parseColor(colorCode));

                }
            }
        }else {
            // New note: the theme value "day" selects black on #ffffff. Any other value selects
            // white on #212121.
            if (themeMode.equals("day")) {
                textColor = getColor(R.color.black, R.color.black);
                toolbarIconColor = getColor(R.color.black, R.color.black);
                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnMode.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                btnReminder.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);
                edtTitle.setHintTextColor(textColor);
                edtBody.setTextColor(textColor);
                edtBody.setHintTextColor(textColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                coordinatorLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

                }
            } else {
                textColor = getColor(R.color.white, R.color.white);
                toolbarIconColor = getColor(R.color.white, R.color.white);
                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnMode.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                btnReminder.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);
                edtTitle.setHintTextColor(textColor);
                edtBody.setHintTextColor(textColor);
                edtBody.setTextColor(textColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                coordinatorLayout.setBackgroundColor(Color.parseColor("#212121"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The light-status-bar flag is left out here, so the status bar icons stay
                    // light against the dark #212121 bar.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.parseColor("#212121"));
                    getWindow().setNavigationBarColor(Color.parseColor("#212121"));

                }
            }
        }


        // Only the first row of the colors table is read. The cursor is closed whether or not it
        // had a row.
        Cursor colorCursor = notesDatabase.fetchAllColors();

        if(colorCursor!=null){
            if(colorCursor.moveToFirst()){
                ColorId = colorCursor.getInt(colorCursor.getColumnIndex("color_id"));
            }
            colorCursor.close();
        }
        Cursor getId = notesDatabase.FetchRowId();

        if(getId!=null){
            if(getId.moveToFirst()){
                getId.getInt(getId.getColumnIndex("Id"));
            }
            getId.close();
        }

        // A new note shows the current time, formatted as weekday, day, short month, year and
        // 24-hour time in the default locale.
        if(rowID==null){
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            txtDate.setText(formattedDate);
        }
        else {
            // startManagingCursor ties this cursor to the activity lifecycle, so it is not closed
            // here. If the id matches no row, the current time is shown as for a new note.
            // Otherwise the stored date string is shown as it was saved.
            Cursor note = notesDatabase.FetchAllRows(rowID);
            startManagingCursor(note);
            if(note.getCount()==0){
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                txtDate.setText(formattedDate);
            }else{
                if(note!=null&&note.moveToFirst()){
                    String date = note.getString(note.getColumnIndex("date"));
                    txtDate.setText(date);
                }
            }

        }

        // Returning false lets the EditText handle the same touch after focus is enabled, so one
        // tap both unlocks focus and reaches the field.
        edtTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                edtTitle.setFocusableInTouchMode(true);


                return false;
            }
        });

        edtBody.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                edtBody.setFocusableInTouchMode(true);

                return false;
            }
        });

        // Home and save behave the same way: they persist through saveState and then close the
        // screen.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveState();
                EditNotes.this.finish();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the text currently in the fields, saved or not, with the title as subject
                // and the body as text.
                String body = edtBody.getText().toString();
                String Title = edtTitle.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // With this flag, the chooser's activity is cleared from the task when the task is
                // reset.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, Title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(sendIntent, "Share Note"));
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveState();
                EditNotes.this.finish();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a note that was never saved only shows a toast, and the activity stays
                // open.
                if(rowID==null) {
                    Toast.makeText(EditNotes.this, "No notes to Delete", Toast.LENGTH_LONG).show();

                    }else {
                    // Removes the row by id and finishes without calling saveState, so the current
                    // edits are not written.
                    notesDatabase.DeleteNotes(rowID);
                    EditNotes.this.finish();
                }
            }
        });

        btnMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle recolors only the toolbar icons, date, title and body. The reminder
                // and color icons, the hint colors and the navigation bar keep the colors onCreate
                // gave them.
                if(mode){
                    int toolbarIconColor = getColor(R.color.black, R.color.black);
                    btnDelete.setColorFilter(toolbarIconColor);
                    btnHome.setColorFilter(toolbarIconColor);
                    btnMode.setColorFilter(toolbarIconColor);
                    btnSave.setColorFilter(toolbarIconColor);
                    btnShare.setColorFilter(toolbarIconColor);
                    txtDate.setTextColor(toolbarIconColor);
                    edtTitle.setTextColor(toolbarIconColor);
                    edtBody.setTextColor(toolbarIconColor);
                    coordinatorLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                    }
                    mode=false;
                }
                else{
                    int toolbarIconColor = getColor(R.color.white, R.color.white);
                    btnDelete.setColorFilter(toolbarIconColor);
                    btnHome.setColorFilter(toolbarIconColor);
                    btnMode.setColorFilter(toolbarIconColor);
                    btnSave.setColorFilter(toolbarIconColor);
                    btnShare.setColorFilter(toolbarIconColor);
                    txtDate.setTextColor(toolbarIconColor);
                    edtTitle.setTextColor(toolbarIconColor);
                    edtBody.setTextColor(toolbarIconColor);
                    coordinatorLayout.setBackgroundColor(Color.parseColor("#ff424242"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setStatusBarColor(Color.parseColor("#ff424242"));
                    }
                    mode=true;
                }
            }
        });

        // Shows the color bottom sheet through the activity's fragment manager.
        btnChangeColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorBottomSheetFragment colorBottomSheetFragment = new ColorBottomSheetFragment();
                colorBottomSheetFragment.show(getSupportFragmentManager(), colorBottomSheetFragment.getTag());
            }
        });

        btnReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reminder needs a non-blank title. The check reads the field, not the database,
                // so a note with a typed but unsaved title still passes.
                String titleCheck = edtTitle.getText().toString().trim();
                if(titleCheck.equals("")){
                    Snackbar snackbar = Snackbar
                            .make(coordinatorLayout, "Please save note first!", Snackbar.LENGTH_LONG).setAction("Done", new View.OnClickListener(){
                                public void onClick(View v){
                                }
                            });

                    snackbar.setActionTextColor(Color.CYAN);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }else {
                    Intent i = new Intent(EditNotes.this, ReminderActivity.class);
                    startActivity(i);
                }
            }
        });

        // fetchFields runs last. For an existing row it overwrites the date set above with the
        // same stored column and fills in the title and body.
        fetchFields();
    }

    /**
     * mCountdownInProgress stays true until the timer's onFinish.
     */
    private void resumeAdCountdown(long milliseconds) {
        // Create a new timer for the correct length and start it.
        mCountdownInProgress = true;
        mTimerMilliseconds = milliseconds;
        // createTimer cancels any running timer before building a new one, so only one countdown
        // runs at a time.
        createTimer(milliseconds);
        mCountDownTimer.start();
    }

    /**
     * Called when a countdown ends. If no ad is loaded yet, startAdCountdown requests one and
     * starts another full countdown, so the check repeats every ten seconds until an ad is ready.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise restart the countdown.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startAdCountdown();
        }
    }

    /**
     * Always restarts at the full AD_COUNTDOWN_MILLISECONDS, so any time left in
     * mTimerMilliseconds is discarded.
     */
    private void startAdCountdown() {
        AdRequest adRequest = null;
        // Request a new ad if one isn't already loaded, and kick off the timer.
        if (!mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        resumeAdCountdown(AD_COUNTDOWN_MILLISECONDS);
    }

    /**
     * onTick fires about every 50 ms and records the remaining time. onFinish clears the
     * in-progress flag before calling showInterstitial, which may start the next cycle.
     */
    private void createTimer(long milliseconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                mCountdownInProgress = false;
                showInterstitial();
            }
        };
    }


    /**
     * Persists a picked color only for a saved note. For a new note with no row id, the call does
     * nothing.
     */
    protected void updateNoteColor(String color) {
        if(rowID!=null) {
            notesDatabase.updateNoteColor(rowID, color);
        }
    }

    public static EditNotes getInstance(){
        return editNotes;
    }

    /**
     * Loads the title, body and date of the first matching row. getColumnIndexOrThrow throws
     * IllegalArgumentException if a column is missing. When no row matches, the fields keep what
     * onCreate set.
     */
    private void fetchFields() {
        if(rowID!=null){
            Cursor noteList = notesDatabase.FetchAllRows(rowID);
            startManagingCursor(noteList);

            if(noteList.moveToFirst()){
                edtTitle.setText(noteList.getString(noteList
                        .getColumnIndexOrThrow("title")));
                edtBody.setText(noteList.getString(noteList
                        .getColumnIndexOrThrow("body")));
                txtDate.setText(noteList.getString(noteList
                        .getColumnIndexOrThrow("date")));
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any instance-state save writes the note and then finishes the activity, so the screen is
        // closed rather than recreated.
        saveState();
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Writes only when the title or the body has non-whitespace text. When both are blank, nothing
     * is written. The stored strings are the untrimmed field text, and the date is whatever
     * txtDate shows.
     */
    private void saveState() {
        String title = edtTitle.getText().toString();
        String date = txtDate.getText().toString();
        String body = edtBody.getText().toString();
        String titleCheck = edtTitle.getText().toString().trim();
        String bodyCheck = edtBody.getText().toString().trim();

        // Example: title "  " and body "milk". The trimmed title is empty but the body is not, so
        // the note is inserted with type "note" when rowID is null, or updated otherwise.
        if (titleCheck.equals("")) {
            if (bodyCheck.equals("")) {
            } else {
                if (rowID == null) {
                    long id = notesDatabase.CreateNotes(title, body, date, "note");
                    // An id of 0 or less leaves rowID null, so the next save tries to insert again
                    // instead of updating.
                    if (id > 0) {
                        rowID = id;
                    }
                } else {
                    notesDatabase.UpdateNotes(rowID, title, body, date);
                }
            }
        } else {
            if (rowID == null) {
                long id = notesDatabase.CreateNotes(title, body, date, "note");
                if (id > 0) {
                    rowID = id;
                }
            } else {
                notesDatabase.UpdateNotes(rowID, title, body, date);
            }
        }
    }


    /**
     * Binds the layout views that onCreate and the handlers depend on. Each must exist in
     * notes_edit or the later calls on it fail.
     */
    private void initialize() {
        edtTitle = findViewById(R.id.title);
        edtBody = findViewById(R.id.notes);
        txtDate = findViewById(R.id.txtDate);
        btnHome = findViewById(R.id.back_button);
        btnDelete = findViewById(R.id.home_delete);
        btnSave = findViewById(R.id.home_save);
        btnShare = findViewById(R.id.home_share);
        btnMode = findViewById(R.id.home_mode);
        coordinatorLayout = findViewById(R.id.edit_note_layout);
        btnChangeColor = findViewById(R.id.home_color);
        btnReminder = findViewById(R.id.home_reminder);

    }

    /**
     * Returns v's rectangle in screen coordinates, or null for a null view or when
     * getLocationOnScreen throws NullPointerException. Example: a view at (40, 200) sized 100x50
     * gives left 40, top 200, right 140, bottom 250.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = null;
        location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // saveState runs after the default back handling, and finish is then called again.
        saveState();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void notifyNightModeChange() {

        // On every night mode change, stores "locked" as true in this activity's private
        // preferences. commit writes synchronously before returning.
        SharedPreferences locked = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor locked_editor = locked.edit();
        locked_editor.putBoolean("locked", true);
        locked_editor.commit();
    }
}
