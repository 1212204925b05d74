/*
 * Shows the user's notes in a RecyclerView and lets a navigation drawer switch between the main,
 * archive, deleted and favorite sections, each reloaded from NotesDatabase into a fresh list of
 * DataObject rows wrapped in a new DataAdapter. The field menuItemID records which section is on
 * screen, and the sort methods pass it to their queries so a sort reorders that same section. The
 * preference read into staggeredView, together with isTablet, decides whether each reload uses a
 * linear list or a two-column staggered grid. onCreate must set the layout, find the views, theme
 * them and open the database before the first FillData. A static field publishes the running
 * instance through getInstance.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import checklist.ListActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import dataadapter.DataAdapter;
import dataadapter.DataObject;
import dataadapter.NotesData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import theme.ThemedActivity;

/**
 * Main notes screen, which also acts as the drawer's item listener; every list reload goes through
 * the Fill and Sort methods, which replace the adapter and layout manager together.
 */
public class NotesListClass extends ThemedActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout mDrawerLayout;
    SimpleCursorAdapter simpleCursorAdapter;
    private  Animation fab_open, fab_close, rotate_forward, rotate_backward;
    FloatingActionButton fab;
    private AdView mAdView;

    public static final String THEME_MODE = "dayTheme";
    private static String TAG = "NotePad App INFO : ";
    NavigationView navigationView;
    boolean isTablet;
    SharedPreference sharedPreference;
    private SearchView searchView;
    /**
     * Static, so it holds whichever list view the most recent onCreate found through initialize.
     */
    private static RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new DataAdapter on every fill or sort, so it always matches the rows currently
     * shown.
     */
    private static RecyclerView.Adapter adapter;
    private List<NotesData> notesDataList = new ArrayList<>();
    private Boolean isFabOpen = false;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ImageView btnList, btnNavigation, btnSort;

    /**
     * Set to this activity in onCreate and handed out by getInstance; it stays null until the
     * first onCreate runs.
     */
    public static NotesListClass notesListClass;

    LinearLayout main_toolbar;
    CoordinatorLayout note_list_layout;
    ImageView navigation_button, sort_buttoon, setting_button, view_button;
    TextView action_bar_title, txtHelp, txtQuickNote;
    LinearLayout container_layout;
    FloatingActionButton dateSort, addListFab, createNoteFab, fabCreate, fabrefresh;
    String mode, themeMode;
    int textColor, toolbarIconColor;
    boolean staggeredView;
    int widgetId;
    AppWidgetManager appWidgetManager;


    /**
     * Request code passed when launching both the note editor and the checklist screen.
     */
    private static final int ACTIVITY_CREATE = 0;
    private static final int ACTIVITY_EDIT = 1;

    private DataAdapter dataAdapter;


    private NotesDatabase notesDatabase;
    /**
     * Row id of a note, taken from saved state first and from the launching intent otherwise.
     */
    private Long RowID;

    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initialize, because findViewById can only find views once this layout is
        // inflated.
        setContentView(R.layout.main_drawer_layout);

        sharedPreference = new SharedPreference();
        // Views are looked up before setTheme, which tints and colours them and would otherwise
        // touch null fields.
        initialize();
        setTheme();

        isTablet = getResources().getBoolean(R.bool.is_tablet);
        // Read here for the first load; FillData reads the same preference again so a later toggle
        // takes effect.
        staggeredView = sharedPreference.getRecycleViewMode(getApplicationContext());

        // Publishes this instance for getInstance; a later onCreate overwrites it.
        notesListClass = NotesListClass.this;

        // From API 23 storage access is granted at run time, so read and write are requested
        // together with request code 1 when write access is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(NotesListClass.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
        }

        // Lets RecyclerView skip relayout of its own size when the item set changes.
        recyclerView.setHasFixedSize(true);

        // Temporary manager so the list has one before the first load; FillData replaces it with
        // the one getLayoutManager picks.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // 0 is the main notes section, the same value the nav_create drawer case sets.
        menuItemID = 0;

        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry, the main notes section, as selected to match menuItemID 0.
        navigationView.getMenu().getItem(0).setChecked(true);

        notesDatabase = new NotesDatabase(this);
        // The database must be open before any fetch below, including the one inside FillData.
        notesDatabase.open();

        // Only the row count is needed here, so the cursor is closed straight after counting.
        Cursor c = notesDatabase.fetchAllNotes();
        int count = 0;
        if(c!=null) {
            count = c.getCount();
            c.close();
        }
        // With no notes left, DeleteAllSort is called so that table is emptied along with the
        // notes.
        if (count == 0) {
            notesDatabase.DeleteAllSort();
        }


        //Check the saved Id...
        RowID = (savedInstanceState == null) ? null : (Long) savedInstanceState.getSerializable("_id");
        // Falls back to the intent extras when no id was saved; Bundle.getLong gives 0 when the
        // key is absent, so RowID becomes 0 rather than null if extras exist without "_id".
        if (RowID == null) {
            Bundle extras = getIntent().getExtras();
            RowID = extras != null ? extras.getLong("_id")
                    : null;
        }

        // First load of the main notes section with the layout chosen from the stored view mode.
        FillData();

        createNoteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createNote();
            }
        });

        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the left edge, where the navigation view sits in this
                // layout.
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotesListClass.this, HelpClass.class);
                startActivity(intent);
            }
        });

        // Flips the stored view mode and swaps the toolbar icon to the layout a further tap would
        // switch to; the night and day branches differ only in the tint colour.
        view_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreference preference = new SharedPreference();

                themeMode = preference.getValue(getApplicationContext());

                // True means the grid is showing: it is stored as false (list) and the quilt icon
                // is shown; otherwise the grid is stored and the stream icon is shown.
                if (preference.getRecycleViewMode(getApplicationContext())) {

                    preference.changeRecycleView(getApplicationContext(), false);


                    if (themeMode.equals("night")) {
                        toolbarIconColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
                        view_button.setImageResource(R.drawable.ic_view_quilt_white_24dp);
                        view_button.setColorFilter(toolbarIconColor);
                    } else {
                        toolbarIconColor = getColor(R.color.material_grey_600, R.color.light_secondary_text);
                        view_button.setImageResource(R.drawable.ic_view_quilt_white_24dp);
                        view_button.setColorFilter(toolbarIconColor);
                    }

                } else {

                    preference.changeRecycleView(getApplicationContext(), true);

                    if (themeMode.equals("night")) {
                        toolbarIconColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
                        view_button.setImageResource(R.drawable.baseline_view_stream_black_24dp);
                        view_button.setColorFilter(toolbarIconColor);
                    } else {
                        toolbarIconColor = getColor(R.color.material_grey_600, R.color.light_secondary_text);
                        view_button.setImageResource(R.drawable.baseline_view_stream_black_24dp);
                        view_button.setColorFilter(toolbarIconColor);
                    }
                }
                // FillData rereads the preference just changed, so the new layout manager is
                // applied; it rebuilds the list from fetchAllNotes.
                FillData();
            }
        });


        btnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort choices live in a bottom sheet; its handlers are outside this class.
                SortBottomSheetFragment sortBottomSheetFragment = new SortBottomSheetFragment();
                sortBottomSheetFragment.show(getSupportFragmentManager(), sortBottomSheetFragment.getTag());
            }
        });


        addListFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the checklist screen with the same request code as a new note.
                Intent intent = new Intent(NotesListClass.this, ListActivity.class);
                startActivityForResult(intent, ACTIVITY_CREATE);
            }
        });


        // Hides both action buttons while scrolling down and brings them back on any upward
        // scroll; addListFab's visibility stands for both, since they are always toggled together.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A downward scroll of, say, 12 pixels gives dy 12, which hides both buttons if
                // they are showing; dy 0 changes nothing.
                if (dy > 0 && addListFab.getVisibility() == View.VISIBLE) {
                    addListFab.hide();
                    createNoteFab.hide();
                } else if (dy < 0 && addListFab.getVisibility() != View.VISIBLE) {
                    addListFab.show();
                    createNoteFab.show();
                }
            }
        });
    }

    /**
     * Returns the last instance set in onCreate, or null if none has been created yet.
     */
    public static NotesListClass getInstance() {
        return notesListClass;
    }

    /**
     * Applies the day or night colour set to the toolbar, drawer, list background and system bars,
     * based on the stored theme preference.
     */
    private void setTheme() {

        //get theme preference from app prefs
        mode = sharedPreference.getValue(getApplicationContext());

        // An empty stored value is saved as "day", but the local mode stays empty for this call,
        // so it falls into the day branch below all the same.
        if (mode.equals("")) {
            sharedPreference.changeTheme(getApplicationContext(), "day");
        }

        boolean recycleViewMode = sharedPreference.getRecycleViewMode(getApplicationContext());

        if (mode.equals("night")) {

            // All four colours are the same, so drawer items look alike in every state.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed

            };

            int[] colors = new int[]{
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE
            };

            ColorStateList txtColorStateList = new ColorStateList(states, colors);
            ColorStateList iconColorStateList = new ColorStateList(states, colors);

            // The icon shows the layout a tap would switch to: stream while the grid is showing,
            // quilt while the list is showing.
            if (recycleViewMode) {
                view_button.setImageResource(R.drawable.baseline_view_stream_black_24dp);
            } else {
                view_button.setImageResource(R.drawable.ic_view_quilt_white_24dp);
            }



            textColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);

            // Dark background for the list, toolbar and container so the whole screen matches the
            // night colours.
            note_list_layout.setBackgroundColor(Color.parseColor("#212121"));
            main_toolbar.setBackgroundColor(Color.parseColor("#212121"));
            container_layout.setBackgroundColor(Color.parseColor("#212121"));
            navigation_button.setColorFilter(toolbarIconColor);
            sort_buttoon.setColorFilter(toolbarIconColor);
            setting_button.setColorFilter(toolbarIconColor);
            view_button.setColorFilter(toolbarIconColor);

            action_bar_title.setTextColor(textColor);
            txtHelp.setTextColor(textColor);

            navigationView.setBackgroundColor(Color.parseColor("#212121"));
            navigationView.setItemTextColor(txtColorStateList);
            navigationView.setItemIconTintList(iconColorStateList);

            // The night branch sets only the full-screen layout flag, leaving status bar icons
            // light against the dark bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.parseColor("#212121"));
                getWindow().setNavigationBarColor(Color.parseColor("#212121"));
            }


        } else {

            // Day colours: every drawer item state uses gray for both text and icons.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled}, // disabled
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_pressed}  // pressed

            };

            int[] colors = new int[]{
                    Color.GRAY,
                    Color.GRAY,
                    Color.GRAY,
                    Color.GRAY
            };

            ColorStateList txtColorStateList = new ColorStateList(states, colors);
            ColorStateList iconColorStateList = new ColorStateList(states, colors);

            // Same icon rule as the night branch; only the tints below differ.
            if (recycleViewMode) {
                view_button.setImageResource(R.drawable.baseline_view_stream_black_24dp);
            } else {
                view_button.setImageResource(R.drawable.ic_view_quilt_white_24dp);
            }

            textColor = getColor(R.color.material_grey_900, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_grey_600, R.color.light_secondary_text);

            // White background for the list, toolbar and container in day mode.
            note_list_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            main_toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            container_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            navigation_button.setColorFilter(toolbarIconColor);
            sort_buttoon.setColorFilter(toolbarIconColor);
            setting_button.setColorFilter(toolbarIconColor);
            view_button.setColorFilter(toolbarIconColor);

            action_bar_title.setTextColor(textColor);
            txtHelp.setTextColor(textColor);

            navigationView.setBackgroundColor(Color.parseColor("#ffffff"));
            navigationView.setItemTextColor(txtColorStateList);
            navigationView.setItemIconTintList(iconColorStateList);



            // Adds the light status bar flag so status icons draw dark against the white bar,
            // alongside the full-screen layout flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));

            }

        }
    }




    /**
     * Binds the views used across the class; several ids are bound twice, as btnNavigation and
     * navigation_button or btnSort and sort_buttoon, so click listeners and tints reach the same
     * view through different fields.
     */
    private void initialize() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        recyclerView = findViewById(R.id.recycler_view);
        btnNavigation = findViewById(R.id.navigation_button);
        btnSort = findViewById(R.id.sort_buttoon);
        action_bar_title = findViewById(R.id.action_bar_title);
        navigation_button = findViewById(R.id.navigation_button);
        sort_buttoon = findViewById(R.id.sort_buttoon);
        setting_button = findViewById(R.id.setting_button);
        view_button = findViewById(R.id.view_button);
        note_list_layout = findViewById(R.id.note_list_layout);
        main_toolbar = findViewById(R.id.main_toolbar);
        container_layout = findViewById(R.id.container_layout);
        txtHelp = findViewById(R.id.txthelp);
        addListFab = findViewById(R.id.addListFab);
        createNoteFab = findViewById(R.id.createNoteFab);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Inflates the long-press menu whose Delete item is handled in onContextItemSelected.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }

    /**
     * Tablets always get a two-column staggered grid; phones get that grid only when isGrid is
     * true, else a single-column list. For example, isGrid false on a tablet still gives two
     * columns.
     */
    private RecyclerView.LayoutManager getLayoutManager(boolean isGrid, boolean isTablet) {
        if (isTablet)
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        if (isGrid) {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            return new LinearLayoutManager(this);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Deletes the pressed note by its adapter row id, then reloads the main list and
            // toggles the empty-state help text from the new count.
            case R.id.Delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.Alert);
                builder.setMessage(R.string.DeleteNote);
                builder.setIcon(R.drawable.ic_action_warning);
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                notesDatabase.DeleteNotes(info.id);
                int count = FillData();

                // With nothing left, the list is hidden, the help text shown, and the notes
                // recounted so DeleteAllSort runs only when the table is really empty.
                if (count == 0) {
                    recyclerView.setVisibility(View.GONE);
                    txtHelp.setVisibility(View.VISIBLE);
                    Cursor c = notesDatabase.fetchAllNotes();
                    int Nocount = 0;
                    if(c!=null) {
                        Nocount = c.getCount();
                        c.close();
                    }
                    if (Nocount == 0) {
                        notesDatabase.DeleteAllSort();
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    txtHelp.setVisibility(View.GONE);
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Opens the note editor for a new note; the list refreshes through onResume when the user
     * returns.
     */
    private void createNote() {
        Intent i = new Intent(this, EditNotes.class);
        startActivityForResult(i, ACTIVITY_CREATE);
    }

    /**
     * Loads the section chosen by menuItemID in the database's oldest-first order and shows it;
     * each row is inserted at position 0, so the list is the reverse of cursor order, rows A, B, C
     * becoming C, B, A. Returns the row count, or 0 when the cursor is null.
     */
    protected int SortOldestNote() {
        int count = 0;
        Cursor c = notesDatabase.SortOldestNotes(menuItemID);
        if (c != null) {
            count = c.getCount();
        }
        // Hands the cursor to the activity, which then manages it with its lifecycle instead of it
        // being closed here.
        startManagingCursor(c);
        ArrayList<DataObject> results = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(0, new DataObject(title, date, Integer.parseInt(ID),  body, isNoteLock , noteColor));
            } while (c.moveToNext());
        }

        adapter = new DataAdapter(results);
        // Also keeps the adapter in the dataAdapter field, which only this sort method sets.
        dataAdapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        // Built from the current view mode and device type so sorting keeps the chosen list or
        // grid layout.
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);

        return count;
    }

    /**
     * Same flow as SortOldestNote using the latest-first query; rows are prepended, so the list
     * shows them in reverse of the query order.
     */
    protected int SortLatestNotes() {
        int count = 0;
        Cursor c = notesDatabase.SortLatestNotes(menuItemID);
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);
        ArrayList<DataObject> results = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(0, new DataObject(title, date, Integer.parseInt(ID),  body, isNoteLock , noteColor));
            } while (c.moveToNext());
        }

        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);
        return count;
    }

    /**
     * Same flow using the created-date query for the current section, again reversing the query
     * order by inserting each row at position 0.
     */
    protected int SortByDate() {
        int count = 0;
        Cursor c = notesDatabase.SortCreatedDate(menuItemID);
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);

        ArrayList<DataObject> results = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(0, new DataObject(title, date, Integer.parseInt(ID),  body, isNoteLock, noteColor));
            } while (c.moveToNext());
        }

        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);
        return count;
    }

    /**
     * Same flow using the alphabetical query for the current section; prepending each row reverses
     * the query's order on screen.
     */
    protected int SortAlphabetically() {
        int count = 0;
        Cursor c = notesDatabase.SortAlphabeticatly(menuItemID);
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);

        ArrayList<DataObject> results = new ArrayList<>();

        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(0, new DataObject(title, date, Integer.parseInt(ID),  body, isNoteLock,  noteColor));
            } while (c.moveToNext());
        }

        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);
        return count;
    }

    /**
     * Counts the main notes without building a list or touching the views.
     */
    private int CheckCount() {
        Log.d("Check Count ", " Called");
        int count = 0;
        Cursor c = notesDatabase.fetchAllNotes();
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);
        return count;
    }

    /**
     * Shows archived notes in the order the cursor returns them, since each row is appended at the
     * next index, and shows the help text when there are none.
     */
    private int FillArchiveData() {
        Log.d("FillArchiveData Data ", " Called");
        int count = 0;
        Cursor c = notesDatabase.fetchAllArchiveNotes();
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);

        if (count == 0)
            txtHelp.setVisibility(View.VISIBLE);
        else
            txtHelp.setVisibility(View.GONE);

        ArrayList<DataObject> results = new ArrayList<>();
        int index = 0;
        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(index, new DataObject(title, date, Integer.parseInt(ID),  body, isNoteLock , noteColor));
                index++;
            } while (c.moveToNext());
        }
        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);
        return count;
    }

    /**
     * Shows deleted notes in cursor order and toggles the help text on an empty result, like the
     * archive loader.
     */
    private int FillDeletedData() {
        Log.d("FillDeletedData Data ", " Called");
        int count = 0;
        Cursor c = notesDatabase.fetchAllDeletedNotes();
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);
        if (count == 0)
            txtHelp.setVisibility(View.VISIBLE);
        else
            txtHelp.setVisibility(View.GONE);

        ArrayList<DataObject> results = new ArrayList<>();
        int index = 0;
        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(index, new DataObject(title, date, Integer.parseInt(ID), body, isNoteLock , noteColor));
                index++;
            } while (c.moveToNext());
        }
        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);
        return count;
    }

    /**
     * Shows favorite notes in cursor order and toggles the help text on an empty result, like the
     * archive loader.
     */
    private int FillFavoriteData() {
        Log.d("FillFavoriteData Data ", " Called");
        int count = 0;
        Cursor c = notesDatabase.fetchAllFavoriteNotes();
        if (c != null) {
            count = c.getCount();
        }
        startManagingCursor(c);
        if (count == 0)
            txtHelp.setVisibility(View.VISIBLE);
        else
            txtHelp.setVisibility(View.GONE);

        ArrayList<DataObject> results = new ArrayList<>();
        int index = 0;
        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c. getColumnIndex("date"));
                String body = c.getString(c. getColumnIndex("body"));
                String isNoteLock = c.getString(c. getColumnIndex("isLock"));
                String noteColor = c.getString(c. getColumnIndex("color"));
                results.add(index, new DataObject(title, date, Integer.parseInt(ID), body, isNoteLock, noteColor));
                index++;
            } while (c.moveToNext());
        }

        System.out.println("Result " +results);

        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);
        return count;
    }



    /**
     * Section on screen: 0 main, 1 archive, 2 deleted, 3 favorite. It is set by the drawer cases,
     * reset to 0 by onResume, and passed to every sort query.
     */
    int menuItemID;

    /**
     * Reloads the main notes in cursor order and returns how many there are; the context-menu
     * delete uses that count to pick what to show.
     */
    public int FillData() {
        // Rereads the view mode each time, which is how the toolbar toggle takes effect without
        // other state.
        staggeredView = sharedPreference.getRecycleViewMode(getApplicationContext());

        Log.d("Fill Data ", " Called");
        int count = 0;
        Cursor c = notesDatabase.fetchAllNotes();
        if(c!=null) {
            count = c.getCount();
            }

        startManagingCursor(c);

        // Shows the help text instead of an empty list when the count is 0.
        if (count == 0)
            txtHelp.setVisibility(View.VISIBLE);
        else
            txtHelp.setVisibility(View.GONE);



        ArrayList<DataObject> results = new ArrayList<>();
        int index = 0;


        if (c.moveToFirst()) {
            do {
                String ID = c.getString(c.getColumnIndex("_id"));
                String title = c.getString(c.getColumnIndex("title"));
                String date = c.getString(c.getColumnIndex("date"));
                String body = c.getString(c.getColumnIndex("body"));
                String isNoteLock = c.getString(c.getColumnIndex("isLock"));
                String noteColor = c.getString(c.getColumnIndex("color"));

                System.out.println("Cursor Data : "+title + "Date "+date + "index"+index);

                // Appending at the running index keeps cursor order, unlike the sort methods,
                // which prepend.
                results.add(index, new DataObject(title, date, Integer.parseInt(ID), body, isNoteLock, noteColor));

                index++;
            } while (c.moveToNext());
        }
        adapter = new DataAdapter(results);
        recyclerView.setAdapter(adapter);
        // A new manager is set on every reload, so a view-mode change applies at once.
        RecyclerView.LayoutManager layoutManager = getLayoutManager(staggeredView, isTablet);
        recyclerView.setLayoutManager(layoutManager);

        return count;
    }

    // Builds a date picker dialog and hides its day spinner through reflection
    private DatePickerDialog createDialogWithoutDateField() {

        // Created with no date listener; the month argument of this constructor counts from 0.
        DatePickerDialog pickerDialog = new DatePickerDialog(this, null, 2014, 1, 24);

        try {
            // Walks the dialog's declared fields to reach its internal DatePicker; if no field has
            // that name, nothing is hidden and the dialog is returned as created.
            for (Field datePickerDialogField : pickerDialog.getClass().getDeclaredFields()) {

                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(pickerDialog);
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {

                        // Logs every DatePicker field name seen while searching for the day
                        // spinner.
                        Log.i("test", datePickerField.getName());
                        // Only the day spinner is hidden; the month and year spinners stay
                        // visible.
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);

                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        // Any reflection failure is caught above, so the caller still gets a working dialog, just
        // with the day field showing.
        return pickerDialog;
    }


    @Override
    public void onBackPressed() {
        // Ends the activity directly without calling super, whether or not the drawer is open.
        finish();
    }

    /**
     * Returning to the screen always checks the first drawer item and reloads the main notes.
     * menuItemID is reset with it, so a later sort works on the section shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume ", " Called...");
        navigationView.getMenu().getItem(0).setChecked(true);
        menuItemID = 0;
        FillData();
        // Theme is reapplied on each return so a theme value saved while away is picked up.
        setTheme();
    }

    @Override
    protected void onRestart() {
        // The framework calls onResume right after this, so returning from another activity runs
        // FillData and setTheme twice; menuItemID is reset only in onResume.
        super.onRestart();
        Log.e("onRestart ", " Called...");
        navigationView.getMenu().getItem(0).setChecked(true);
        FillData();
        setTheme();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        final String sendEmailTitle = getResources().getString(R.string.SendEmail);
        // Built up front for the contact case, which checks the network before opening mail.
        CheckConnection checkConnection = new CheckConnection(getApplicationContext());
        final String noConnectionTitle = getResources().getString(R.string.NoConnection);

        final String dismissLabel = getResources().getString(R.string.Dismiss);

        // Section items set menuItemID before loading so a later sort queries the same section;
        // each handled item closes the drawer.
        switch (item.getItemId()) {

            case R.id.nav_create:
                menuItemID = 0;
                System.out.println("Item number "+item.getItemId());
                FillData();
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.nav_archive:
                menuItemID = 1;
                FillArchiveData();
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;

                case R.id.nav_delete:
                menuItemID = 2;
                FillDeletedData();
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.nav_favorite:
                menuItemID = 3;
                FillFavoriteData();
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.nav_about:
                startActivity(new Intent(NotesListClass.this, AboutApplication.class));
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            case R.id.nav_share:
                // Sharing is offered only when CheckConnection reports a connection; otherwise a
                // dialog with one dismiss button is shown and kept in alertDialog.
                final CheckConnection checkConnection2 = new CheckConnection(getApplicationContext());
                if (checkConnection2.IsConnected()) {
                    final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Marks the chooser so it is cleared from this task if the task is reset.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi Guys!!! Check out new NotePad Application \n" +
                            "https://play.google.com/store/apps/details?id=org.example.notepad");
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.ShareFriend)));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotesListClass.this);
                    builder.setTitle(noConnectionTitle);
                    builder.setNegativeButton(dismissLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();

                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;


            case R.id.nav_contact:
                // Offline, this case shows a dialog whose title and button text are fixed English
                // strings rather than resources.
                if (checkConnection.IsConnected()) {
                    // A mailto URI with ACTION_SENDTO limits the chooser to mail apps; subject and
                    // body start empty.
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "notes.support@mail.example", null));
                    email.putExtra(Intent.EXTRA_SUBJECT, "");
                    email.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(email, sendEmailTitle));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(NotesListClass.this);
                    builder.setTitle("No Network Connection");
                    builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();

                }

                drawerLayout.closeDrawer(GravityCompat.START);
                return true;

            case R.id.nav_rateus:

                // Tries the store app's market scheme first; if no app handles it, the catch opens
                // the same listing over the web.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack; NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;


        }
        // Item ids not matched above are still reported as handled, so the drawer marks them as
        // selected.
        return true;
    }

    /**
     * Called when the night mode changes; it only calls setSystemTheme.
     */
    @Override
    public void notifyNightModeChange() {
        setSystemTheme();


    }

    /**
     * Saves a new colour for a note; an id of 0 is ignored, so updateNoteColor(0, color) writes
     * nothing.
     */
    protected void updateNoteColor(int ID, String color) {
        if(ID !=0) {
            System.out.println("Color Code : "+color);
            notesDatabase.updateNoteColor(ID, color);
        }
    }



}
