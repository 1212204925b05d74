/*
 * Edits one checklist note held in NotesDatabase, either a new note or an existing row chosen by
 * "_id". onCreate opens the database, resolves the row id, restores date, title and items by
 * parsing the stored body, colors the screen, and wires the toolbar buttons. Every save path goes
 * through saveData, which writes the ChecklistView items into textView as "text:checked," lines,
 * and then through saveState, which stores that text as the note body, so textView must be filled
 * before saveState runs. Delete removes the row without saving, and share sends the same
 * serialized text.
 */
package checklist;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import chetan.project.notepad.ColorBottmSheetForListItem;
import chetan.project.notepad.R;

import interfaces.OnChecklistInteractionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import theme.ThemedActivity;

/**
 * Activity behind the checklist screen; it registers itself with ChecklistView as the item-change
 * listener.
 */
public class ListActivity extends ThemedActivity implements OnChecklistInteractionListener {

    TextView textView,txtDate;
    EditText edtTitle;
    String themeMode;
    /**
     * Database id of the note being edited; null until the note exists, and set by saveState after
     * the first successful insert so later saves update that row.
     */
    private Long rowID;
    private NotesDatabase notesDatabase;
    Cursor notesCursor;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout listLinear;
    LinearLayout main_toolbar;
    ScrollView scrollView_inner;
    ChecklistView checklistView;
    ImageView btnDelete,btnHome,btnSave,btnShare,btnMode,btnChangeColor;
    Toolbar toolbar;
    /**
     * Read from the first row of fetchAllColors in onCreate; zero if that cursor is null or empty.
     */
    int ColorId;
    SharedPreference sharedPreference;
    String colorCode;
    int textColor, toolbarIconColor;
    boolean mode = false;
    /**
     * Set in every onCreate, so getInstance returns the most recently created instance.
     */
    public static ListActivity listActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_activity);
        initialize();
        listActivity = ListActivity.this;
        notesDatabase=new NotesDatabase(this);
        notesDatabase.open();

        // A saved instance state takes precedence over the launching intent.
        rowID = (savedInstanceState == null) ? null :
                (Long) savedInstanceState.getSerializable("_id");
        if (rowID == null) {
            Bundle extras = getIntent().getExtras();
            // Bundle.getLong yields 0 for a missing key, so rowID stays null only when the intent
            // carries no extras at all.
            rowID = extras != null ? extras.getLong("_id") : null;
        }

        //for fetching color id
        Cursor cursorColId = notesDatabase.fetchAllColors();
        if (cursorColId != null && cursorColId.moveToFirst()) {
            ColorId = cursorColId.getInt(cursorColId.getColumnIndex("color_id"));
        }
        if (cursorColId != null) cursorColId.close();

        //for fetching Row ID from Database
        Cursor cursor1 = notesDatabase.FetchRowId();
        if (cursor1 != null && cursor1.moveToFirst()) {
            int RowId = cursor1.getInt(cursor1.getColumnIndex("Id"));
        }
        if (cursor1 != null) cursor1.close();

        // A new note, or an id with no matching row, is stamped with the current time, for example
        // "Mon, 3 Jun 2024 14:05:09"; an existing row keeps its stored date and title.
        if (rowID == null) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
            String date = df1.format(c.getTime());
            txtDate.setText(date);
        } else {
            notesCursor = notesDatabase.FetchAllRows(rowID);
            startManagingCursor(notesCursor);
            if (notesCursor.getCount() == 0) {

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df1 = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss");
                String date = df1.format(c.getTime());
                txtDate.setText(date);
            } else {
                if (notesCursor != null && notesCursor.moveToFirst()) {

                    String date = notesCursor.getString(notesCursor.getColumnIndex("date"));
                    txtDate.setText(date);
                    edtTitle.setText(notesCursor.getString(notesCursor.getColumnIndex("title")));
                }
            }
        }
        // themeMode is read here but only used below, for new notes.
        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(getApplicationContext());

        // Registered before the items are set, so later edits report to onChecklistItemChanged.
        checklistView.addListener(this);

        ArrayList<ChecklistData> checklistData = new ArrayList<>();
        if (rowID != null) {
            notesCursor = notesDatabase.FetchAllRows(rowID);
            startManagingCursor(notesCursor);
            if (notesCursor != null && notesCursor.moveToFirst()) {
                String input = notesCursor.getString(notesCursor.getColumnIndex("body"));
                // Each stored line has the form "text:checked,", the same format saveData writes.
                // The title is everything before the last ':', so "Tea: green:true," restores the
                // text "Tea: green".
                String[] lines = input.split("\\r?\\n");
                for (String line : lines) {
                    String title = null;
                    // With no ':' the title stays null, but the pattern below also needs a ':', so
                    // such a line adds nothing.
                    int separatorIndex = line.lastIndexOf(":");
                    if (separatorIndex != -1) {
                        title = line.substring(0, separatorIndex);
                    }
                    // The flag sits between the last ':' and the ',' that ends the line, so the
                    // text before it may hold any characters or none.
                    Pattern pattern = Pattern.compile(":(\\w+?),$");
                    Matcher matcher = pattern.matcher(line);
                    while (matcher.find()) {
                        // Any flag other than "false", in any letter case, counts as checked, so
                        // ":yes," restores a checked item.
                        boolean checked = !matcher.group(1).equalsIgnoreCase("false");
                        ChecklistData item = new ChecklistData(checked, title);
                        checklistData.add(item);
                    }
                }
            }
        } else {
            // A new note starts with eight empty, unchecked items.
            for (int i = 1; i <= 8; i++) {
                ChecklistData item = new ChecklistData(false, "");
                checklistData.add(item);
            }
        }

        // Both this listener and the btnHome one end in saveData, which saves and closes the
        // screen.
        findViewById(R.id.home_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });
        // Only an existing note can carry a stored color; a new note is colored from the day/night
        // preference instead.
        if (rowID != null) {
            Cursor noteDetails = notesDatabase.getSpecificNoteDetails(rowID);
            if (noteDetails != null && noteDetails.moveToFirst()) {
                colorCode = noteDetails.getString(noteDetails.getColumnIndexOrThrow("color"));
                System.out.println("Color code list" + colorCode);

            }
            if (noteDetails != null) noteDetails.close();

        }
        // An existing note whose color is null gets none of the coloring below and keeps the
        // layout's own colors.
        if (rowID != null) {
            if (colorCode != null) {
                textColor = getColor(R.color.white,R.color.white);
                toolbarIconColor = getColor(R.color.white,R.color.white);

                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);
                // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
                // the stored value must be a form it accepts, such as "#RRGGBB".
                main_toolbar.setBackgroundColor(Color.parseColor(colorCode));
                scrollView_inner.setBackgroundColor(Color.parseColor(colorCode));
                coordinatorLayout.setBackgroundColor(Color.parseColor(colorCode));
                toolbar.setBackgroundColor(Color.parseColor(colorCode));
                checklistView.setBackgroundColor(Color.parseColor(colorCode));

                // Status and navigation bar colors are only set on API 23 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(Color.parseColor(colorCode));
                    getWindow().setNavigationBarColor(Color.parseColor(colorCode));
                }
            }
        } else {
            // Day mode gives white surfaces with black text and icons; any other value gives the
            // dark #212121 surfaces with white text, icons and title hint.
            if (themeMode.equals("day")) {
                textColor = getColor(R.color.black,R.color.black);
                toolbarIconColor = getColor(R.color.black,R.color.black);
                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);

                main_toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                scrollView_inner.setBackgroundColor(Color.parseColor("#ffffff"));
                coordinatorLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                checklistView.setBackgroundColor(Color.parseColor("#ffffff"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                    getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                }
            } else {
                textColor = getColor(R.color.white,R.color.white);
                toolbarIconColor = getColor(R.color.white,R.color.white);

                btnDelete.setColorFilter(toolbarIconColor);
                btnHome.setColorFilter(toolbarIconColor);
                btnSave.setColorFilter(toolbarIconColor);
                btnShare.setColorFilter(toolbarIconColor);
                btnChangeColor.setColorFilter(toolbarIconColor);
                txtDate.setTextColor(textColor);
                edtTitle.setTextColor(textColor);
                edtTitle.setHintTextColor(textColor);
                main_toolbar.setBackgroundColor(Color.parseColor("#212121"));
                coordinatorLayout.setBackgroundColor(Color.parseColor("#212121"));
                scrollView_inner.setBackgroundColor(Color.parseColor("#212121"));
                toolbar.setBackgroundColor(Color.parseColor("#212121"));
                checklistView.setBackgroundColor(Color.parseColor("#212121"));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(Color.parseColor("#212121"));
                    getWindow().setNavigationBarColor(Color.parseColor("#212121"));
                }
            }

        }
        // Items are handed to the view only after all colors are set.
        checklistView.setChecklistData(checklistData);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveData();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // An unsaved note has no row to delete, so only a toast is shown and the screen
                // stays open.
                if (rowID == null) {
                    Toast.makeText(ListActivity.this, "No notes to Delete", Toast.LENGTH_LONG).show();
                } else {

                    // The note is deleted and the screen closed without going through saveData.
                    notesDatabase.DeleteNotes(rowID);
                    finish();
                }

            }
        });


        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the body in the same "text:checked," per-line format that saveData
                // stores, so the shared text matches what gets saved.
                textView.setText("");
                for (ChecklistData data : checklistView.getChecklistData()) {
                    textView.append(data.getText() + ":" + data.isChecked() + ",\n");
                }
                String msg = textView.getText().toString();
                String title = edtTitle.getText().toString();

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(sendIntent, "Share Note"));

            }
        });

        // The bottom sheet is shown from here; updateNoteColor below only writes a color when the
        // note already has a row.
        btnChangeColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorBottmSheetForListItem colorBottmSheet = new ColorBottmSheetForListItem();
                colorBottmSheet.show(getSupportFragmentManager(), colorBottmSheet.getTag());
            }
        });

    }


    /**
     * Item edits are only logged; the edited text reaches the database on the next saveData.
     */
    @Override
    public void onChecklistItemChanged(ChecklistItem item) {
        Log.d(getLocalClassName(), "Edited item\nText: " + item.getText() + "\nChecked: " + item.isChecked());
    }

    /**
     * Must run right after setContentView, since every later step in onCreate uses these views.
     */
    private void initialize() {
        // textView and edtTitle are looked up by androidx.media.R ids; textView serves as the
        // buffer that holds the serialized body for saving and sharing.
        textView = findViewById(androidx.media.R.id.text);
        listLinear = findViewById(R.id.listLinear);
        main_toolbar = findViewById(R.id.edit_manu_toolbar);
        scrollView_inner = findViewById(R.id.scrollView_inner);
        btnHome = findViewById(R.id.back_button);
        btnDelete = findViewById(R.id.home_delete);
        btnSave = findViewById(R.id.home_save);
        btnShare = findViewById(R.id.home_share);
        btnChangeColor = findViewById(R.id.home_color);
        coordinatorLayout = findViewById(R.id.list_activity_layout);
        checklistView = findViewById(R.id.checklistview);
        edtTitle = findViewById(androidx.media.R.id.title);
        txtDate = findViewById(R.id.txtDate);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Reads the body from textView, so it stores whatever saveData last wrote there.
     */
    private void saveState() {
        String title = edtTitle.getText().toString();
        String date = txtDate.getText().toString();
        String body = textView.getText().toString();

        // A new note is inserted as type "list"; rowID is kept only when the insert returns a
        // positive id, otherwise the next save tries another insert.
        if (rowID == null) {
            long id = notesDatabase.CreateNotes(title, body, date, "list");
            if (id > 0) {
                rowID = id;
            }
        } else {
            notesDatabase.UpdateNotes(rowID, title, body, date);
        }
    }

    /**
     * Writes nothing for an unsaved note, so a color chosen before the first save is not stored.
     */
    public void updateNoteColor(String newColor) {
        if (rowID != null) {
            // Update the note color in the database
            notesDatabase.updateNoteColor(rowID, newColor);
        }
    }

    /**
     * Returns null if no ListActivity has been created yet.
     */
    public static ListActivity getInstance() {
        return listActivity;
    }

    /**
     * Re-applies the theme through setSystemTheme when the night mode changes.
     */
    @Override
    public void notifyNightModeChange() {
        setSystemTheme();
    }

    /**
     * Saves the checklist and closes the screen. Example: items ("Milk", checked) and ("",
     * unchecked) give the body "Milk:true,\n:false,\n".
     */
    public void saveData() {
        if (edtTitle.getText().toString().trim().equals("")) {
            textView.setText("");
            ArrayList<ChecklistData> items = checklistView.getChecklistData();
            // A blank title with no items closes without saving anything; a blank title with items
            // still saves.
            if (items.size() > 0) {
                for (ChecklistData data : items) {
                    textView.append(data.getText() + ":" + data.isChecked() + ",\n");
                }
                saveState();
                finish();

            } else {
                finish();
            }

        } else {
            // With a non-blank title the note is always saved, even when the list is empty, giving
            // an empty body.
            textView.setText("");
            ArrayList<ChecklistData> items = checklistView.getChecklistData();
            for (ChecklistData data : items) {
                textView.append(data.getText() + ":" + data.isChecked() + ",\n");
            }
            saveState();
            finish();
        }
    }

    /**
     * Back navigation saves through saveData too; the call comes after super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveData();
    }
}
