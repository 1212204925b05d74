/*
 * Shows one stored note read-only, picked by its "_id" row id, with buttons to copy, share, edit
 * and switch between light and dark colors. onCreate resolves the row id, opens the notes
 * database, reads the note's color column to pick a color scheme, then fills title, body and date
 * through fetchFields. fetchFields runs again in onResume, so changes saved in the editor (opened
 * with startActivityForResult) show up on return. The mode flag holds the toggle state, and each
 * toggle click repaints the views with the opposite palette.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import checklist.ListActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import theme.ThemedActivity;

public class ReadNoteActivity extends ThemedActivity {

    TextView txtTitle, txtDescription, txtDate;

    private CountDownTimer mCountDownTimer;
    private boolean mCountdownInProgress;
    private long mTimerMilliseconds;

    /**
     * Row id of the shown note. It stays null when neither saved state nor intent extras carry
     * one, and then fetchFields shows nothing.
     */
    private Long RowID;
    SharedPreference sharedPreference;
    String themeMode;
    private NotesDatabase notesDatabase;
    ImageView imgCopy, imgShare, imgEdit, imgChangeMode;
    LinearLayout readNote_layout;

    int toolbarIconColor;

    int textColor;
    /**
     * Value of the note's color column. When it is non-null it overrides the theme, so it must be
     * a string Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
     */
    String colorCode;

    private static final int ACTIVITY_EDIT=1;
    private InterstitialAd mInterstitialAd;
    private static final long AD_COUNTDOWN_MILLISECONDS = 2000;
    /**
     * When false, the next toggle click switches to the dark palette; when true, it switches to
     * white. It starts false whatever scheme onCreate picked, so the first click always goes dark.
     */
    boolean mode = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_note_layout);

        // Must run before the color code below, which calls setColorFilter and setTextColor on
        // these view fields.
        initialize();

        Toolbar toolbar =findViewById( R.id.toolbar);
        setSupportActionBar(toolbar);

        sharedPreference = new SharedPreference();
        // The theme preference is compared only with "night" below; any other value leads to the
        // light palette.
        themeMode = sharedPreference.getValue(getApplicationContext());

        // Saved state is checked first, then the launching intent. If extras exist but lack "_id",
        // getLong returns 0 rather than null.
        RowID = savedInstanceState == null?null:(Long)savedInstanceState.
                getSerializable("_id");
        if(RowID == null){
            Bundle extras = getIntent().getExtras();
            RowID = extras!=null? extras.getLong("_id"):null;

        }
        // The database is opened here and kept for the later reads in fetchFields and the edit
        // click.
        notesDatabase = new NotesDatabase(this);
        notesDatabase.open();

        // Only the first row is read. If no row comes back, colorCode stays null.
        Cursor note = notesDatabase.getSpecificNoteDetails(RowID);
        if (note != null && note.moveToFirst()) {

            colorCode = note.getString(note.getColumnIndexOrThrow("color"));
            System.out.println("Color code "+ colorCode);
        }
        if (note != null) note.close();

        // Three palettes are used: white text on the note's own color, white on #212121 for night
        // mode, and black on white otherwise.
        if(colorCode != null){
            textColor = getColor(R.color.white, R.color.white);
            toolbarIconColor = getColor(R.color.white, R.color.white);
            imgCopy.setColorFilter(toolbarIconColor);
            imgShare.setColorFilter(toolbarIconColor);
            imgEdit.setColorFilter(toolbarIconColor);
            imgChangeMode.setColorFilter(toolbarIconColor);
            txtTitle.setTextColor(textColor);
            txtDate.setTextColor(textColor);
            txtDescription.setTextColor(textColor);
            readNote_layout.setBackgroundColor(Color.parseColor(colorCode));

            // Status and navigation bar colors are set only on API 23 (M) and above.
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status-bar icons.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.parseColor(colorCode));
                getWindow().setNavigationBarColor(Color.parseColor(colorCode));
            }

        }else {

            if (themeMode.equals("night")) {
                textColor = getColor(R.color.white, R.color.white);
                toolbarIconColor = getColor(R.color.white, R.color.white);
                imgCopy.setColorFilter(toolbarIconColor);
                imgShare.setColorFilter(toolbarIconColor);
                imgEdit.setColorFilter(toolbarIconColor);
                imgChangeMode.setColorFilter(toolbarIconColor);
                txtTitle.setTextColor(textColor);
                txtDate.setTextColor(textColor);
                txtDescription.setTextColor(textColor);
                readNote_layout.setBackgroundColor(Color.parseColor("#212121"));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.parseColor("#212121"));
                    getWindow().setNavigationBarColor(Color.parseColor("#212121"));
                }
            }else{
                textColor = getColor(R.color.black, R.color.black);
                toolbarIconColor = getColor(R.color.black, R.color.black);
                imgCopy.setColorFilter(toolbarIconColor);
                imgShare.setColorFilter(toolbarIconColor);
                imgEdit.setColorFilter(toolbarIconColor);
                imgChangeMode.setColorFilter(toolbarIconColor);
                txtTitle.setTextColor(textColor);
                txtDate.setTextColor(textColor);
                txtDescription.setTextColor(textColor);
                readNote_layout.setBackgroundColor(Color.parseColor("#ffffff"));

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                }
            }

        }
        // Fills the text views once the colors are applied.
        fetchFields(RowID);

       // Copies the body as it is displayed. For a checklist-style body this is the bullet text
       // built in fetchFields, not the raw stored body.
       imgCopy.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               String noteDescription =txtDescription.getText().toString();

               ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
               ClipData clip = ClipData.newPlainText("label", noteDescription);
               clipboard.setPrimaryClip(clip);

           }
       });

       // Sends the displayed title as the subject and the displayed body as the text through the
       // system chooser.
       imgShare.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               String titleData = txtTitle.getText().toString();
               String noteData =txtDescription.getText().toString();

               Intent share = new Intent(Intent.ACTION_SEND);
               share.setType("text/plain");
               share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
               share.putExtra(Intent.EXTRA_SUBJECT, titleData);
               share.putExtra(Intent.EXTRA_TEXT, noteData);
               startActivity(Intent.createChooser(share, "Share Note"));
           }
       });

       // Reads noteType for the row. "list" (in any case) opens ListActivity. Any other value, a
       // null value, or a missing column opens EditNotes; a missing column makes
       // getColumnIndexOrThrow throw IllegalArgumentException, which the catch handles. Every path
       // passes RowID and uses ACTIVITY_EDIT as the request code. If the cursor has no row,
       // nothing opens.
       imgEdit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

                       Cursor cursor = notesDatabase.FetchAllRows(
                               RowID);
                       if (cursor != null && cursor.moveToFirst()) {
                           String noteType;
                           try{

                               noteType = cursor.getString(cursor.getColumnIndexOrThrow(
                                       "noteType"));
                        }catch (Exception e){
                               e.printStackTrace();
                               Intent intent = new Intent(ReadNoteActivity.this, EditNotes.class);
                               intent.putExtra("_id", RowID);
                               startActivityForResult(intent, ACTIVITY_EDIT);
                               // Closed here because the early return skips the close after the if
                               // block.
                               cursor.close();
                               return;
                           }
                           if(noteType != null){
                               if(noteType.equalsIgnoreCase("note")){
                                   Intent intent = new Intent(ReadNoteActivity.this, EditNotes.class);
                                   intent.putExtra("_id", RowID);
                                   startActivityForResult(intent, ACTIVITY_EDIT);
                               }else if(noteType.equalsIgnoreCase("list")){
                                   Intent intent = new Intent(ReadNoteActivity.this, ListActivity.class);
                                   intent.putExtra("_id", RowID);
                                   startActivityForResult(intent, ACTIVITY_EDIT);
                               }else{

                                   Intent intent = new Intent(ReadNoteActivity.this, EditNotes.class);
                                   intent.putExtra("_id", RowID);
                                   startActivityForResult(intent, ACTIVITY_EDIT);
                               }
                           }else {
                               Intent intent = new Intent(ReadNoteActivity.this, EditNotes.class);
                               intent.putExtra("_id", RowID);
                               startActivityForResult(intent, ACTIVITY_EDIT);
                           }


                       }
                       if (cursor != null) cursor.close();



           }
       });

       // Repaints the icons, text and background with the palette opposite to mode, then flips
       // mode. Only the status bar is recolored here; the navigation bar keeps the color onCreate
       // set. The dark background here is #ff424242, not the #212121 used for night mode.
       imgChangeMode.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {


               if (mode){



                       // These locals shadow the fields of the same name, so the textColor and
                       // toolbarIconColor fields keep their onCreate values.
                       int textColor = getColor(R.color.black, R.color.black);
                       int toolbarIconColor = getColor(R.color.black, R.color.black);
                       imgCopy.setColorFilter(toolbarIconColor);
                       imgShare.setColorFilter(toolbarIconColor);
                       imgEdit.setColorFilter(toolbarIconColor);
                       imgChangeMode.setColorFilter(toolbarIconColor);
                       txtTitle.setTextColor(textColor);
                       txtDate.setTextColor(textColor);
                       txtDescription.setTextColor(textColor);
                       readNote_layout.setBackgroundColor(Color.parseColor("#ffffff"));

                       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                           getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                           getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                       }
                       mode = false;

               }else {


                       int textColor = getColor(R.color.white, R.color.white);
                       int toolbarIconColor = getColor(R.color.white, R.color.white);
                       imgCopy.setColorFilter(toolbarIconColor);
                       imgShare.setColorFilter(toolbarIconColor);
                       imgEdit.setColorFilter(toolbarIconColor);
                       imgChangeMode.setColorFilter(toolbarIconColor);
                       txtTitle.setTextColor(textColor);
                       txtDate.setTextColor(textColor);
                       txtDescription.setTextColor(textColor);
                       readNote_layout.setBackgroundColor(Color.parseColor("#ff424242"));

                       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                           getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                           getWindow().setStatusBarColor(Color.parseColor("#ff424242"));
                       }

                   mode = true;

               }

           }
       });

    }

    private void resumeAdCountdown(long milliseconds) {
        mCountdownInProgress = true;
        mTimerMilliseconds = milliseconds;

        createTimer(milliseconds);
        mCountDownTimer.start();
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startAdCountdown();
        }
    }

    private void startAdCountdown() {
        if (!mInterstitialAd.isLoaded())
        {
            AdRequest adRequest =new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

        }
        resumeAdCountdown(AD_COUNTDOWN_MILLISECONDS);
    }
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


    private void initialize() {
        txtTitle=findViewById(R.id.txtTitle);
        txtDescription=findViewById(R.id.txtDescription);
        txtDate=findViewById(R.id.txtTimestamp);
        imgCopy=findViewById(R.id.panel_copy_button);
        imgShare=findViewById(R.id.panel_share_button);
        imgEdit=findViewById(R.id.panel_edit_button);
        imgChangeMode=findViewById(R.id.panel_mode_button);
        readNote_layout =findViewById(R.id.readNote_layout);
    }

    /**
     * Reads title, body and date for ID and writes them to the three text views. It does nothing
     * when ID is null or no row comes back. The body is split on "\n" or "\r\n". Each line
     * containing a colon appends "• " plus the text before its first colon to a running string,
     * which is then shown. Each line without a colon shows the whole raw body instead. Because
     * setText runs inside the loop, the last line decides the result. For example,
     * "milk:1\neggs:0" shows "• milk\n• eggs\n", while "plain\na:1" shows "• a\n".
     */
    private void fetchFields(Long ID) {
        if(ID!=null){
            Cursor note = notesDatabase.getSpecificNoteDetails(ID);
            if (note != null && note.moveToFirst()) {
                String title = note.getString(note.getColumnIndexOrThrow("title"));
                String bg_color = note.getString(note.getColumnIndexOrThrow("color"));
                System.out.println("Color code "+ bg_color);
                String text  ="";
                if(title != null || title != ""){
                    txtTitle.setText(title);
                }

                // An empty body splits into one empty part, which has no colon, so the raw empty
                // body is shown.
                String[] parts = note.getString(note.getColumnIndexOrThrow("body")).split("\\r?\\n");

                for (String part : parts) {
                    int start = part.indexOf(":");

                    if (start != -1) {

                        text = text + "\u2022 "+part.substring(0 , start) + "\n";
                        txtDescription.setText(text);

                    }else {
                        txtDescription.setText(note.getString(note.getColumnIndexOrThrow("body")));
                    }
                }
                txtDate.setText(note.getString(note.getColumnIndexOrThrow("date")));

            }
            if (note != null) note.close();
        }
    }

    /**
     * Repaints only the background with getThemeColor. Text and icon colors keep whatever values
     * were last set.
     */
    @Override
    public void notifyNightModeChange() {
        readNote_layout.setBackgroundColor(getThemeColor());
    }



    /**
     * On first start this repeats the fetch done in onCreate. Its purpose is to pick up edits
     * saved in the editor when this activity comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fetchFields(RowID);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
