/*
 * Drives the note list, editor, reader, option sheets and drawer through AppDriver's helpers, then
 * checks what each screen shows and what column() and database() read back. Each test calls
 * startApp() first and then acts with clicks, typing and sheet selections, as a user would. The
 * private helpers wrap the recurring gestures: choosing a drawer item, long-pressing a card for
 * its option sheet, reading a chooser's inner intent or the clipboard, and rebuilding the list
 * activity. The list activity is shared through the inherited list and listController fields, and
 * rotate() replaces it.
 */
package chetan.project.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Database.SharedPreference;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.navigation.NavigationView;

import dataadapter.DataAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class NotesTest extends AppDriver {

    /**
     * Application context used for preferences, system services and resource strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Calls the activity's item-selected handler directly with the menu item instead of opening
     * the drawer and tapping, then calls idle() so the selection takes effect before the next
     * assertion.
     */
    private void drawer(int itemId) {
        NavigationView navigationView = list.findViewById(R.id.nav_view);
        list.onNavigationItemSelected(navigationView.getMenu().findItem(itemId));
        idle();
    }

    /**
     * A long press on the card opens the option sheet, and sheet() returns the shown
     * NotesOptionMenuBottomSheetFragment so that its rows can be clicked.
     */
    private NotesOptionMenuBottomSheetFragment options(String title) {
        card(title).performLongClick();
        return sheet(list, NotesOptionMenuBottomSheetFragment.class);
    }

    /**
     * Shorthand for long-pressing the card with this title and clicking one row of its sheet by
     * view id.
     */
    private void option(String title, int optionId) {
        click(options(title).getView().findViewById(optionId));
    }

    /**
     * Share actions wrap their intent in a chooser, so this checks the outer action and returns
     * the wrapped intent from EXTRA_INTENT, on which the subject and text are read.
     */
    private Intent chooserTarget() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Reads the first item of the primary clip as text.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * recreate() destroys and rebuilds the list activity as a configuration change would. The list
     * field must then be taken from the controller again, or later lookups would go to the
     * destroyed instance.
     */
    private void rotate() {
        listController.recreate();
        list = listController.get();
    }

    /**
     * The view button is a toggle, so a second call switches back to the grid, as
     * viewButtonFlipsBetweenGridAndList shows.
     */
    private void switchToListView() {
        click(list, R.id.view_button);
    }

    @Test
    public void startShowsHelpTextAndStoresDayTheme() {
        startApp();
        // With no notes stored, the help text is visible.
        assertEquals(View.VISIBLE, list.findViewById(R.id.txthelp).getVisibility());
        // The first start stores "day" as the theme value.
        assertEquals("day", new SharedPreference().getValue(app));
    }

    @Test
    public void savedNoteShowsAsCard() {
        startApp();
        writeNote("Shopping", "Milk:2\nEggs:6");
        assertEquals(Arrays.asList("Shopping"), cardTitles());
        View card = card(0);
        // Each body line is shown up to its colon, with a bullet in front and a newline after it,
        // so "Milk:2\nEggs:6" becomes "• Milk\n• Eggs\n".
        assertEquals("\u2022 Milk\n\u2022 Eggs\n", text(card, R.id.notes_content));
        // The card's date text matches the stored date value exactly.
        assertEquals(column("Shopping", "date"), text(card, R.id.notes_date));
        // A note saved from the editor gets "note" in its noteType column.
        assertEquals("note", column("Shopping", "noteType"));
        assertEquals(View.GONE, list.findViewById(R.id.txthelp).getVisibility());
    }

    @Test
    public void homeAndBackSaveTooButBlankNotesAreNotStored() {
        startApp();
        // The editor's own back button saves a note that has only a title, and it finishes the
        // editor.
        click(list, R.id.createNoteFab);
        EditNotes editor = open(EditNotes.class);
        type(editor, R.id.title, "By home");
        click(editor, R.id.back_button);
        assertTrue(editor.isFinishing());

        click(list, R.id.createNoteFab);
        editor = open(EditNotes.class);
        type(editor, R.id.notes, "Body only, by back");
        // The system back press saves too, here for a note with a body and no title.
        editor.onBackPressed();

        click(list, R.id.createNoteFab);
        editor = open(EditNotes.class);
        // A title of spaces with an empty body counts as blank, so saving it stores nothing.
        type(editor, R.id.title, "   ");
        click(editor, R.id.home_save);
        backToList();

        // Newest first: the body-only note saved by back has an empty title and comes before "By
        // home", and the blank note is absent.
        assertEquals(Arrays.asList("", "By home"), cardTitles());
        assertEquals("Body only, by back", text(card(0), R.id.notes_content));
    }

    @Test
    public void editorDeleteNeedsASavedNote() {
        startApp();
        click(list, R.id.createNoteFab);
        EditNotes editor = open(EditNotes.class);
        // A new note has no row yet, so delete only shows a toast and the editor stays open.
        click(editor, R.id.home_delete);
        assertEquals("No notes to Delete", latestToast());
        assertFalse(editor.isFinishing());

        writeNote("Old", "text");
        switchToListView();
        click(card(0).findViewById(R.id.editNote));
        editor = open(EditNotes.class);
        // Deleting a saved note from its editor finishes the editor and removes the row outright:
        // no cards remain and the deleted-notes query returns no rows, so nothing went to the
        // trash.
        click(editor, R.id.home_delete);
        assertTrue(editor.isFinishing());
        backToList();
        assertTrue(cardTitles().isEmpty());
        assertEquals(0, database().fetchAllDeletedNotes().getCount());
    }

    @Test
    public void editorAndReaderOpenForAnIdWithoutRow() {
        startApp();
        // The intent carries no "_id" extra, and the editor still opens with an empty title.
        Intent noId = new Intent(app, EditNotes.class).putExtra("other", 1);
        EditNotes editor = Robolectric.buildActivity(EditNotes.class, noId).setup().get();
        assertEquals("", text(editor.getWindow().getDecorView(), R.id.title));
        // Id 99 has no row, yet the reader opens and shows a white background.
        Intent gone = new Intent(app, ReadNoteActivity.class).putExtra("_id", 99L);
        ReadNoteActivity reader = Robolectric.buildActivity(ReadNoteActivity.class, gone).setup().get();
        assertEquals(Color.WHITE, ((ColorDrawable) reader.findViewById(R.id.readNote_layout).getBackground()).getColor());
    }

    @Test
    public void titleFilterAndMonthQueryFindTheirNotes() throws InterruptedException {
        startApp();
        writeNote("Milk", "1");
        writeNote("Bread", "2");
        ((DataAdapter) cards().getAdapter()).getFilter().filter("milk");
        for (int i = 0; i < 100 && cardTitles().size() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(Arrays.asList("Milk"), cardTitles());

        // The stored date is split on spaces, and its words at index 2 and 3 are passed to
        // SortByDate. Both notes were written in the same run, so both match, while replacing the
        // second word with "1999" matches none.
        String[] date = column("Milk", "date").split(" ");
        assertEquals(2, database().SortByDate(date[2], date[3]).getCount());
        assertEquals(0, database().SortByDate(date[2], "1999").getCount());
    }

    @Test
    public void readerShowsNoteCopiesSharesAndOpensEditor() {
        startApp();
        writeNote("Shopping", "Milk:2\nEggs:6");
        click(card(0));
        ReadNoteActivity reader = open(ReadNoteActivity.class);
        assertEquals("Shopping", text(reader.getWindow().getDecorView(), R.id.txtTitle));
        // The reader shows the same bullet form of the body as the card.
        assertEquals("\u2022 Milk\n\u2022 Eggs\n", text(reader.getWindow().getDecorView(), R.id.txtDescription));
        assertEquals(column("Shopping", "date"), text(reader.getWindow().getDecorView(), R.id.txtTimestamp));

        click(reader, R.id.panel_copy_button);
        // Copy from the reader puts the bullet form on the clipboard.
        assertEquals("\u2022 Milk\n\u2022 Eggs\n", clipboard());

        click(reader, R.id.panel_share_button);
        Intent shared = chooserTarget();
        assertEquals("Shopping", shared.getStringExtra(Intent.EXTRA_SUBJECT));

        // Edit from the reader starts the editor and passes the note's row id in the "_id" extra.
        click(reader, R.id.panel_edit_button);
        Intent edit = nextStarted();
        assertEquals(EditNotes.class.getName(), edit.getComponent().getClassName());
        assertEquals(Long.parseLong(column("Shopping", "_id")), edit.getLongExtra("_id", -1));
    }

    @Test
    public void readerAndEditorTextStayReadableInBothModes() {
        startApp();
        writeNote("Plain", "text");
        click(card(0));
        ReadNoteActivity reader = open(ReadNoteActivity.class);
        TextView title = reader.findViewById(R.id.txtTitle);
        // In the light state the title text is black.
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // The mode button toggles the reader between a dark grey background with white text and a
        // white background with black text, so two presses return it to the start.
        click(reader, R.id.panel_mode_button);
        assertEquals(Color.parseColor("#ff424242"), ((ColorDrawable) reader.findViewById(R.id.readNote_layout).getBackground()).getColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        click(reader, R.id.panel_mode_button);
        assertEquals(Color.WHITE, ((ColorDrawable) reader.findViewById(R.id.readNote_layout).getBackground()).getColor());
        assertEquals(Color.BLACK, title.getCurrentTextColor());

        click(list, R.id.createNoteFab);
        EditNotes editor = open(EditNotes.class);
        // Two presses of the editor's mode button likewise leave its title text black.
        click(editor, R.id.home_mode);
        click(editor, R.id.home_mode);
        assertEquals(Color.BLACK, ((TextView) editor.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void cardEditButtonUpdatesTheSameRow() {
        startApp();
        writeNote("Draft", "first");
        switchToListView();
        click(card(0).findViewById(R.id.editNote));
        EditNotes editor = open(EditNotes.class);
        // The editor opens with the saved body. After saving a new body there is still one card
        // titled "Draft", now showing the new body, so the same row was updated.
        assertEquals("first", text(editor.getWindow().getDecorView(), R.id.notes));
        type(editor, R.id.notes, "second");
        click(editor, R.id.home_save);
        backToList();
        assertEquals(Arrays.asList("Draft"), cardTitles());
        assertEquals("second", text(card(0), R.id.notes_content));
    }

    @Test
    public void viewButtonFlipsBetweenGridAndList() {
        startApp();
        writeNote("One", "text");
        // Grid is the starting layout. Grid cards have no options button, and the view button
        // shows the stream icon.
        assertTrue(cards().getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertNull(card(0).findViewById(R.id.options));
        ImageView viewButton = list.findViewById(R.id.view_button);
        assertEquals(R.drawable.baseline_view_stream_black_24dp, shadowOf(viewButton.getDrawable()).getCreatedFromResId());

        switchToListView();
        // List mode is stored as false for getRecycleViewMode and grid as true.
        assertFalse(new SharedPreference().getRecycleViewMode(app));
        assertTrue(cards().getLayoutManager() instanceof LinearLayoutManager);
        // Cards in list layout carry the options button, and the view button shows the quilt icon.
        assertNotNull(card(0).findViewById(R.id.options));
        assertEquals(R.drawable.ic_view_quilt_white_24dp, shadowOf(viewButton.getDrawable()).getCreatedFromResId());

        switchToListView();
        assertTrue(new SharedPreference().getRecycleViewMode(app));
        assertTrue(cards().getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletAlwaysShowsTheGrid() {
        startApp();
        writeNote("One", "text");
        switchToListView();
        // Under the sw600dp qualifier the grid stays after the toggle.
        assertTrue(cards().getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    public void sortOrdersTheShownSection() {
        startApp();
        writeNote("b", "1");
        writeNote("A", "2");
        writeNote("c", "3");
        // The default order is newest first: "c", "A", "b".
        assertEquals(Arrays.asList("c", "A", "b"), cardTitles());
        // Each sort option is paired by index with the order it must give: alphabetical gives A,
        // b, c; oldest first reverses creation order; latest and by-date both give newest first.
        int[][] sorts = {{R.id.sort_alphabeticaly}, {R.id.sort_old}, {R.id.sort_latest}, {R.id.sort_date}};
        String[][] expected = {{"A", "b", "c"}, {"b", "A", "c"}, {"c", "A", "b"}, {"c", "A", "b"}};
        for (int i = 0; i < sorts.length; i++) {
            click(list, R.id.sort_buttoon);
            click(sheet(list, SortBottomSheetFragment.class).getView().findViewById(sorts[i][0]));
            assertEquals(Arrays.asList(expected[i]), cardTitles());
        }

        // Sorting applies only to the section shown: after "A" is archived and the archive is
        // opened, alphabetical sort lists only it.
        option("A", R.id.optionArchive);
        drawer(R.id.nav_archive);
        click(list, R.id.sort_buttoon);
        click(sheet(list, SortBottomSheetFragment.class).getView().findViewById(R.id.sort_alphabeticaly));
        assertEquals(Arrays.asList("A"), cardTitles());

        // Back from the reader the list shows the notes again, and sorts them.
        click(card(0));
        open(ReadNoteActivity.class).finish();
        backToList();
        click(list, R.id.sort_buttoon);
        click(sheet(list, SortBottomSheetFragment.class).getView().findViewById(R.id.sort_alphabeticaly));
        assertEquals(Arrays.asList("b", "c"), cardTitles());
    }

    @Test
    public void eachSectionShowsOnlyItsNotes() {
        startApp();
        writeNote("Kept", "1");
        writeNote("Archived", "2");
        writeNote("Loved", "3");
        writeNote("Binned", "4");
        option("Archived", R.id.optionArchive);
        option("Loved", R.id.optionFavorite);
        switchToListView();
        // "Binned" goes to the trash through the card's delete button, and the other notes are
        // moved through the option sheet.
        click(card("Binned").findViewById(R.id.delete));

        // Each drawer section then lists only the note with its flag, and the main section keeps
        // only the unflagged one.
        assertEquals(Arrays.asList("Kept"), cardTitles());
        drawer(R.id.nav_archive);
        assertEquals(Arrays.asList("Archived"), cardTitles());
        drawer(R.id.nav_favorite);
        assertEquals(Arrays.asList("Loved"), cardTitles());
        drawer(R.id.nav_delete);
        assertEquals(Arrays.asList("Binned"), cardTitles());
        drawer(R.id.nav_create);
        assertEquals(Arrays.asList("Kept"), cardTitles());

        // Once the last note in the main section is deleted, the help text shows there again.
        option("Kept", R.id.optionDelete);
        drawer(R.id.nav_create);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txthelp).getVisibility());
    }

    @Test
    public void flagsStayExclusiveAndToggleBack() {
        startApp();
        writeNote("Note", "1");
        option("Note", R.id.optionFavorite);
        drawer(R.id.nav_favorite);
        // Archiving a favourite sets isArchive and clears isFavorite.
        option("Note", R.id.optionArchive);
        assertEquals("1", column("Note", "isArchive"));
        assertEquals("0", column("Note", "isFavorite"));
        drawer(R.id.nav_archive);
        // Archiving again from the archive section un-archives the note and returns it to the main
        // list; favourite toggles back the same way below.
        option("Note", R.id.optionArchive);
        drawer(R.id.nav_create);
        assertEquals(Arrays.asList("Note"), cardTitles());

        option("Note", R.id.optionFavorite);
        drawer(R.id.nav_favorite);
        option("Note", R.id.optionFavorite);
        drawer(R.id.nav_create);
        assertEquals(Arrays.asList("Note"), cardTitles());
    }

    @Test
    public void deleteGoesToTrashThenForGood() {
        startApp();
        writeNote("Card", "1");
        writeNote("Sheet", "2");
        switchToListView();
        View delete = card("Card").findViewById(R.id.delete);
        // The same delete view is clicked twice, and the note still ends up flagged deleted rather
        // than removed.
        click(delete);
        click(delete);
        option("Sheet", R.id.optionDelete);
        assertEquals("1", column("Card", "isDeleted"));
        assertEquals("1", column("Sheet", "isDeleted"));

        // In the trash, the card button and the sheet option both delete for good: no cards remain
        // and a search with an empty query finds no rows.
        drawer(R.id.nav_delete);
        click(card("Card").findViewById(R.id.delete));
        option("Sheet", R.id.optionDelete);
        assertTrue(cardTitles().isEmpty());
        assertEquals(0, database().SearchNotes("").getCount());
    }

    @Test
    public void optionsShareCopyAndOpenTheReader() {
        startApp();
        writeNote("Shopping", "Milk:2\nEggs:6");
        option("Shopping", R.id.optionShare);
        Intent shared = chooserTarget();
        assertEquals("Shopping", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        // The sheet's share and copy use dashes where the card and reader use bullets: "- Milk\n-
        // Eggs\n".
        assertEquals("- Milk\n- Eggs\n", shared.getStringExtra(Intent.EXTRA_TEXT));

        option("Shopping", R.id.optionCopy);
        assertEquals("- Milk\n- Eggs\n", clipboard());

        // The sheet's edit item starts the reader, not the editor.
        option("Shopping", R.id.optionEdit);
        assertEquals(ReadNoteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void colourFromTheSheetShowsOnTheCard() {
        startApp();
        writeNote("Tinted", "1");
        options("Tinted");
        // Both sheets keep their note when the screen is rebuilt, as on rotation.
        rotate();
        // After each rotation, sheet() finds the rebuilt sheet, and its click still acts on
        // "Tinted".
        click(sheet(list, NotesOptionMenuBottomSheetFragment.class).getView().findViewById(R.id.optionColor));
        rotate();
        click(sheet(list, ColorBottmSheetFragmentNoteList.class).getView().findViewById(R.id.colorMaterialBlue));
        // The colour is stored as its hex string and is used as the card's background.
        assertEquals("#2196F3", column("Tinted", "color"));
        assertEquals(Color.parseColor("#2196F3"), ((CardView) card(0)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void colourFromTheEditorShowsInEditorReaderAndCard() {
        startApp();
        click(list, R.id.createNoteFab);
        EditNotes unsaved = open(EditNotes.class);
        // A colour is picked in an editor whose note was never saved, and then the editor is
        // finished.
        click(unsaved, R.id.home_color);
        click(sheet(unsaved, ColorBottomSheetFragment.class).getView().findViewById(R.id.indigo));
        unsaved.finish();

        writeNote("Tinted", "1");
        switchToListView();
        click(card(0).findViewById(R.id.editNote));
        EditNotes editor = open(EditNotes.class);
        click(editor, R.id.home_color);
        click(sheet(editor, ColorBottomSheetFragment.class).getView().findViewById(R.id.colorEarth));
        // The editor stores the colour as soon as it is picked, before save is pressed.
        assertEquals("#7d4427", column("Tinted", "color"));
        click(editor, R.id.home_save);
        backToList();
        assertEquals(Color.parseColor("#7d4427"), ((CardView) card(0)).getCardBackgroundColor().getDefaultColor());

        click(card(0).findViewById(R.id.editNote));
        editor = open(EditNotes.class);
        // The saved colour is also the background of the editor and of the reader for that note.
        assertEquals(Color.parseColor("#7d4427"), ((ColorDrawable) editor.findViewById(R.id.edit_note_layout).getBackground()).getColor());
        click(card(0));
        ReadNoteActivity reader = open(ReadNoteActivity.class);
        assertEquals(Color.parseColor("#7d4427"), ((ColorDrawable) reader.findViewById(R.id.readNote_layout).getBackground()).getColor());
    }

    @Test
    public void cardsScrolledIntoViewShowTheirOwnLockAndColour() {
        startApp();
        // The list is switched to list layout before any notes exist.
        click(list, R.id.view_button);
        for (int i = 0; i < 15; i++) {
            // Fifteen rows go straight into the database through CreateNotes, not through the
            // editor.
            database().CreateNotes("n" + i, "body", "today", "note");
        }
        // n0 is the oldest and so the last card in newest-first order. It gets the lock, and n14,
        // the newest, gets a colour.
        database().UpdateNoteLock(Long.parseLong(column("n0", "_id")));
        database().updateNoteColor(Long.parseLong(column("n14", "_id")), "#B71C1C");
        backToList();
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        // Each pass measures and lays out a 320 by 400 viewport and scrolls 200 px down. Twenty
        // passes reach the end of the fifteen cards, so the views near the bottom are rebound from
        // recycled ones.
        for (int i = 0; i < 20; i++) {
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 320, 400);
            recyclerView.scrollBy(0, 200);
        }
        assertEquals("n0", text(recyclerView.getChildAt(recyclerView.getChildCount() - 1), R.id.notes_title));
        // Rebinding must reset the state each view had: every visible card is white, and only n0
        // shows the closed lock and has its delete button disabled.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            CardView card = (CardView) recyclerView.getChildAt(i);
            assertEquals(Color.WHITE, card.getCardBackgroundColor().getDefaultColor());
            ImageButton lock = card.findViewById(R.id.isLock);
            boolean locked = text(card, R.id.notes_title).equals("n0");
            assertEquals(locked ? R.drawable.ic_lock_outline_white_24dp : R.drawable.ic_lock_open_white_24dp,
                    shadowOf(lock.getDrawable()).getCreatedFromResId());
            assertEquals(!locked, card.findViewById(R.id.delete).isEnabled());
        }
    }

    @Test
    public void aboutShowsItsTextsAndLinks() {
        startApp();
        drawer(R.id.nav_about);
        AboutApplication about = open(AboutApplication.class);
        assertEquals(app.getString(R.string.about_app), text(about.getWindow().getDecorView(), R.id.about_app));
        // The checklist entry starts a VIEW intent for an https link.
        click(about, R.id.checklist);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://"));
    }

    @Test
    public void shareAndContactNeedAConnection() {
        startApp();
        drawer(R.id.nav_share);
        // The drawer's share item sends text containing "NotePad" through a chooser, and contact
        // wraps an ACTION_SENDTO intent.
        assertTrue(chooserTarget().getStringExtra(Intent.EXTRA_TEXT).contains("NotePad"));
        drawer(R.id.nav_contact);
        assertEquals(Intent.ACTION_SENDTO, chooserTarget().getAction());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes both items show the no-connection dialog instead of
        // starting anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        drawer(R.id.nav_share);
        assertNull(nextStarted());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.NoConnection), shadowOf(dialog).getTitle().toString());
        // The dialog is dismissed, so the showing dialog found next must have been opened by
        // contact.
        dialog.dismiss();
        drawer(R.id.nav_contact);
        assertNull(nextStarted());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateUsFallsBackToTheWebPage() {
        startApp();
        drawer(R.id.nav_rateus);
        // Robolectric starts any intent unless activity checking is on, so the market: link goes
        // out as it is.
        assertTrue(nextStarted().getDataString().startsWith("market://details?id=" + app.getPackageName()));

        // With checking on, an intent that no activity resolves fails to start. Only an http VIEW
        // filter is registered, so the market link fails and the http web page is started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        drawer(R.id.nav_rateus);
        assertTrue(nextStarted().getDataString().startsWith("http://"));
    }

    @Test
    public void versionOneDatabaseIsUpgradedAndOpened() {
        // The database file is built in its version-1 shape with one note before the app first
        // opens it, so the app has to upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("NotePad_DB"), null);
        old.execSQL("create table notes (_id integer primary key autoincrement, title text not null, body text not null, date date not null)");
        old.execSQL("create table color (color_id integer primary key autoincrement, ColorName text not null, deletdId int not null)");
        old.execSQL("create table sort (sort_id integer primary key autoincrement, sortby text not null, deletsortdId int not null)");
        old.execSQL("insert into notes (title, body, date) values ('Old', 'kept', 'then')");
        old.setVersion(1);
        old.close();

        startApp();
        writeNote("New", "added");
        // The old note survives the upgrade and sorts after the new one.
        assertEquals(Arrays.asList("New", "Old"), cardTitles());
    }
}
