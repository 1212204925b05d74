/*
 * Shows an editor for a list-style note: a title field, a date line and a RecyclerView that starts
 * with one blank row. It finds which note it edits by reading an id from saved state or intent
 * extras, then colors the screen from that note's stored color or from the saved theme preference.
 * It also wires the toolbar buttons: back, share, save, delete, a light/dark toggle and a
 * color-picker sheet. onCreate must call initialize() before touching any view, and it opens the
 * database once; the color lookup and the delete handler then reach the note through rowID.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dataadapter.MyRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import theme.ThemedActivity;

/**
 * Implements the adapter's click callback, so taps on list rows arrive in onItemClick.
 */
public class EditNoteList extends ThemedActivity implements MyRecyclerViewAdapter.ItemClickListener {

    /**
     * Trimmed title text, refreshed on each back or save click before it is tested for emptiness.
     */
    String title;

    // Define Database objects
    private NotesDatabase notesDatabase;
    /**
     * Id of the note being edited. Null means a new note, and that choice drives the date stamp,
     * the coloring branch and whether delete is refused.
     */
    private Long rowID;

    /**
     * Static, so it holds the list of the most recently created instance. initialize() assigns it
     * and onCreate assigns it again.
     */
    private static RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    MyRecyclerViewAdapter myRecyclerViewAdapter;

    ImageView btnHome,btnDelete,btnSave,btnShare,btnMode,btnChangeColor;
    EditText edtTitle;

    /**
     * State of btnMode. When false, the next click goes dark (#ff424242); when true, the next
     * click goes light (#ffffff). It starts false whatever colors onCreate applied.
     */
    boolean mode = false;

    TextView txtDate;
    CoordinatorLayout coordinatorLayout;

    /**
     * Value of the note's "color" column. It stays null for new notes or a missing row, and it is
     * handed to Color.parseColor, which throws IllegalArgumentException on a string it cannot
     * parse.
     */
    String colorCode;
    int toolbarIconColor,textColor;
    LinearLayout container_layout,linearLayout,bottom_toolbar_layout,main_toolbar;
    TextView action_bar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_edit_list);

        // Binds the view fields first, because every later step dereferences them.
        initialize();

        notesDatabase = new NotesDatabase(this);
        // Opened once here and kept for the activity's life; the delete handler reuses it.
        notesDatabase.open();

        ArrayList<String> dataset = new ArrayList<>();
        // A single empty string gives the list one blank row to start from.
        dataset.add("");

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerViewAdapter = new MyRecyclerViewAdapter(this,dataset);
        myRecyclerViewAdapter.setClickListener(this);
        // Holds up to 100 scrolled-off row views in the cache before they are recycled and
        // rebound.
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setAdapter(myRecyclerViewAdapter);

        //Read the note id from saved state or intent extras

        rowID = (savedInstanceState == null) ? null:
                (Long) savedInstanceState.getSerializable("_id");
        // Falls back to intent extras when saved state held no id. getLong returns 0 for a missing
        // key, so extras without "_id" yield 0 rather than null; rowID stays null only when there
        // are no extras at all.
        if(rowID == null){
            Bundle extras = getIntent().getExtras();
            rowID = extras != null ? extras.getLong("_id")
                    : null;
        }
        if (rowID == null){
            // Only a new note gets the current time, formatted as weekday, day, short month, year
            // and 24-hour time in the default locale.
            Calendar c = Calendar.getInstance();
            String dateString = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss")
                    .format(c.getTime());
            txtDate.setText(dateString);
        }

        // Stored theme name. "day" selects the black-on-white palette and any other value the
        // white-on-#212121 one; it is consulted only when rowID is null.
        SharedPreference sharedPreference = new SharedPreference();
        String mSelectedTheme = sharedPreference.getValue(getApplicationContext());

        if (rowID != null) {
            // Load the color of the existing note
            Cursor notes = notesDatabase.getSpecificNoteDetails(rowID);
            // moveToFirst is false for an empty cursor, which leaves colorCode null and skips all
            // coloring in the existing-note branch.
            if (notes != null && notes.moveToFirst()) {
                colorCode = notes.getString(notes
                        .getColumnIndexOrThrow("color"));

                System.out
                        .println("Color code list" + colorCode);
            }
            if (notes != null) notes.close();
        }

        // Three outcomes. An existing note with a stored color gets white icons and text on that
        // color. An existing note without one gets no colors applied here. A new note follows the
        // theme preference.
        if(rowID != null){
            if(colorCode != null) {
                textColor = getColor(R.color.white,R.color.white);
                toolbarIconColor = getColor(R.color.white,R.color.white);
                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnMode.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                coordinatorLayout.setBackgroundColor(Color
                        .parseColor(colorCode));
                linearLayout.setBackgroundColor(Color
                        .parseColor(colorCode));

                // The status bar color and the light-status flag need API 23 (M); older devices
                // keep the system defaults.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getWindow().getDecorView().setSystemUiVisibility
                            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color
                            .parseColor(colorCode));
                }
            }
        }
        else if (mSelectedTheme.equals("day")){
            // Light palette: black icons and text on white, with the light-status flag so the
            // status bar icons show dark.
            textColor = getColor(R.color.black,R.color.black);
            toolbarIconColor = getColor(R.color.black,R.color.black);
            btnDelete.setColorFilter(toolbarIconColor);
            btnHome.setColorFilter(toolbarIconColor);
            btnMode.setColorFilter(toolbarIconColor);
            btnSave.setColorFilter(toolbarIconColor);
            btnShare.setColorFilter(toolbarIconColor);
            txtDate.setTextColor(textColor);
            edtTitle.setTextColor(textColor);
            btnChangeColor.setColorFilter(toolbarIconColor);
            coordinatorLayout.setBackgroundColor(Color
                    .parseColor("#ffffff"));
            linearLayout.setBackgroundColor(Color
                    .parseColor("#ffffff"));

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                getWindow().getDecorView().setSystemUiVisibility
                        (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color
                        .parseColor("#ffffff"));
            }
        }
        else {
            // Dark palette: white icons and text on #212121.
            textColor = getColor(R.color.white,R.color.white);
            toolbarIconColor = getColor(R.color.white,R.color.white);
            btnDelete.setColorFilter(toolbarIconColor);
            btnHome.setColorFilter(toolbarIconColor);
            btnMode.setColorFilter(toolbarIconColor);
            btnSave.setColorFilter(toolbarIconColor);
            btnShare.setColorFilter(toolbarIconColor);
            txtDate.setTextColor(textColor);
            edtTitle.setTextColor(textColor);
            btnChangeColor.setColorFilter(toolbarIconColor);
            coordinatorLayout.setBackgroundColor(Color
                    .parseColor("#212121"));
            linearLayout.setBackgroundColor(Color
                    .parseColor("#212121"));

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // setSystemUiVisibility replaces all flags, so leaving out
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps the status bar icons light on the dark
                // bar.
                getWindow().getDecorView().setSystemUiVisibility
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color
                        .parseColor("#212121"));
            }
        }

        //back button
        btnHome.setOnClickListener(new View.OnClickListener() {
            // Both outcomes close the activity; the trimmed title is still stored in the field
            // first.
            public void onClick(View view) {
                title = edtTitle.getText().toString().trim();
                if(title.equals("")){
                    finish();
                } else {
                    finish();
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the title is shared, as the subject; the body text is an empty string.
                String message = edtTitle.getText().toString();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(sendIntent, "Share Note"));
            }
        });

        //Save Button
        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                title = edtTitle.getText().toString().trim();

                // A blank or whitespace-only title keeps the screen open and shows a toast; any
                // other title closes the activity.
                if (title.equals("")){
                    Toast.makeText(EditNoteList.this, "Please enter Title", Toast.LENGTH_LONG).show();

                } else {
                    recyclerView.getAdapter().getItemId(0);
                    finish();
                }
            }
        });

        //Delete button
        btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A new note (rowID null) is refused with a toast. Any id, including 0 from extras
                // without the key, goes straight to DeleteNotes and the screen closes.
                if (rowID == null) {
                    Toast.makeText(EditNoteList.this, "No notes to Delete", Toast.LENGTH_LONG).show();
                } else {
                    notesDatabase.DeleteNotes(rowID);
                    finish();
                }
            }
        });

        // Theme change button
        btnMode.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(mode){

                    // These locals shadow the textColor and toolbarIconColor fields, which keep
                    // their onCreate values.
                    int textColor = getColor(R.color.black,R.color.black);

                    int toolbarIconColor = getColor(R.color.black,R.color.black);

                    btnDelete.setColorFilter(toolbarIconColor);
                    btnHome.setColorFilter(toolbarIconColor);
                    btnMode.setColorFilter(toolbarIconColor);
                    btnSave.setColorFilter(toolbarIconColor);
                    btnShare.setColorFilter(toolbarIconColor);

                    txtDate.setTextColor(textColor);
                    edtTitle.setTextColor(textColor);

                    // Only the coordinator layout is recolored here; linearLayout and
                    // btnChangeColor keep what onCreate set.
                    coordinatorLayout.setBackgroundColor(Color
                            .parseColor("#ffffff"));

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        getWindow().getDecorView().setSystemUiVisibility
                                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setStatusBarColor(Color
                                .parseColor("#ffffff"));
                    }
                    mode = false;
                }
                else{

                    // Dark side of the toggle: white icons and text on #ff424242.
                    int textColor = getColor(R.color.white,R.color.white);

                    int toolbarIconColor = getColor(R.color.white,R.color.white);

                    btnDelete.setColorFilter(toolbarIconColor);
                    btnHome.setColorFilter(toolbarIconColor);
                    btnMode.setColorFilter(toolbarIconColor);
                    btnSave.setColorFilter(toolbarIconColor);
                    btnShare.setColorFilter(toolbarIconColor);

                    txtDate.setTextColor(textColor);
                    edtTitle.setTextColor(textColor);

                    coordinatorLayout.setBackgroundColor(Color
                            .parseColor("#ff424242"));

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        // Dropping the light-status flag lets the status bar icons show light on
                        // the dark bar.
                        getWindow().getDecorView().setSystemUiVisibility
                                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().setStatusBarColor(Color
                                .parseColor("#ff424242"));
                    }
                    mode = true;
                }
            }
        });


        //Change Color

        btnChangeColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each click creates a new sheet instance and shows it through the support
                // fragment manager.
                ColorBottomSheetFragment colorBottomSheetFragment =
                        new ColorBottomSheetFragment();
                colorBottomSheetFragment.show(getSupportFragmentManager(),
                        colorBottomSheetFragment.getTag());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Looks up every view from notes_edit_list. It must run after setContentView, or findViewById
     * returns null.
     */
    private void initialize(){

        recyclerView = findViewById(R.id.recycler_view);
        txtDate = findViewById(R.id.txtDate);
        edtTitle = findViewById(R.id.title);
        btnHome = findViewById(R.id.back_button);
        btnDelete = findViewById(R.id.home_delete);
        btnSave = findViewById(R.id.home_save);
        btnShare = findViewById(R.id.home_share);
        btnMode = findViewById(R.id.home_mode);
        coordinatorLayout = findViewById(R.id.edit_note_layout);
        btnChangeColor = findViewById(R.id.home_color);
        linearLayout = findViewById(R.id.root_layout);
    }


    @Override
    public void onItemClick(View view, final int position) {

        // Posted to the view's message queue so it runs after pending layout work. It then scrolls
        // to the last row; for example, 3 items scroll to position 2.
        recyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                recyclerView.scrollToPosition(myRecyclerViewAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Overrides the ThemedActivity hook with an empty body, so a night-mode change does not
     * recolor this screen.
     */
    @Override
    public void notifyNightModeChange() {

    }
}
