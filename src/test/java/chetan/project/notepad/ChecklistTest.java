/*
 * Robolectric tests that drive the checklist editor (ListActivity) through AppDriver. They create
 * a checklist with addListFab, fill rows by index, save it, and reopen it from its card through
 * ReadNoteActivity's edit button. The assertions fix the stored body format, one "text:checked,\n"
 * per row, and the card preview, one "• text\n" per row. They also check that empty rows are
 * dropped, a blank title is kept only when rows have text, and that sharing, colouring and
 * deleting work.
 */
package chetan.project.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import checklist.ChecklistView;
import checklist.ListActivity;

import org.junit.Test;

import java.util.Arrays;

public class ChecklistTest extends AppDriver {

    private static LinearLayout row(ListActivity checklist, int index) {
        ChecklistView view = checklist.findViewById(R.id.checklistview);
        // Each child is a ChecklistItem: a LinearLayout whose child 0 is the CheckBox and child 1
        // the EditText, in the order ChecklistItem adds them.
        return (LinearLayout) view.getChildAt(index);
    }

    private static void typeRow(ListActivity checklist, int index, String text) {
        ((EditText) row(checklist, index).getChildAt(1)).setText(text);
    }

    private static CheckBox tick(ListActivity checklist, int index) {
        return (CheckBox) row(checklist, index).getChildAt(0);
    }

    private ListActivity newChecklist() {
        click(list, R.id.addListFab);
        return open(ListActivity.class);
    }

    private void writeChecklist() {
        ListActivity checklist = newChecklist();
        type(checklist, R.id.title, "Shopping");
        typeRow(checklist, 0, "Milk");
        click(tick(checklist, 0));
        typeRow(checklist, 1, "Eggs");
        click(checklist, R.id.home_save);
        assertTrue(checklist.isFinishing());
        backToList();
    }

    private ListActivity reopen() {
        RecyclerView cards = cards();
        click(cards.findViewHolderForAdapterPosition(0).itemView);
        ReadNoteActivity reader = open(ReadNoteActivity.class);
        click(reader, R.id.panel_edit_button);
        return open(ListActivity.class);
    }

    @Test
    public void checklistIsSavedShownAndReopenedTicked() {
        startApp();
        ListActivity checklist = newChecklist();
        // A new checklist starts with eight blank rows.
        assertEquals(8, ((ChecklistView) checklist.findViewById(R.id.checklistview)).getChildCount());
        // Finishing without saving throws this checklist away before the real one is written.
        checklist.finish();

        writeChecklist();
        assertEquals(Arrays.asList("Shopping"), cardTitles());
        // Both typed rows are listed, ticked or not. The six blank rows are left out, as
        // getChecklistData skips rows without text.
        assertEquals("\u2022 Milk\n\u2022 Eggs\n", text(card(0), R.id.notes_content));
        assertEquals("Milk:true,\nEggs:false,\n", column("Shopping", "body"));
        assertEquals("list", column("Shopping", "noteType"));

        checklist = reopen();
        assertEquals("Shopping", text(checklist.getWindow().getDecorView(), R.id.title));
        // Only the two saved rows come back on reopening; the blank ones are not restored.
        assertEquals(2, ((ChecklistView) checklist.findViewById(R.id.checklistview)).getChildCount());
        assertTrue(tick(checklist, 0).isChecked());
        assertFalse(tick(checklist, 1).isChecked());

        // The text contains ":", and the asserts below show it survives the "text:checked" body
        // format.
        typeRow(checklist, 1, "Bread: brown.");
        // Leaving through the back button saves the edit, as the body assert below shows.
        click(checklist, R.id.back_button);
        backToList();
        assertEquals("Milk:true,\nBread: brown.:false,\n", column("Shopping", "body"));
        assertEquals(Arrays.asList("Shopping"), cardTitles());
        checklist = reopen();
        assertEquals("Bread: brown.", ((EditText) row(checklist, 1).getChildAt(1)).getText().toString());
    }

    @Test
    public void checklistSharesColoursAndDeletes() {
        startApp();
        ListActivity unsaved = newChecklist();
        // Deleting a checklist that was never saved only shows a toast.
        click(unsaved, R.id.home_delete);
        assertEquals("No notes to Delete", latestToast());
        unsaved.finish();

        writeChecklist();
        ListActivity checklist = reopen();
        click(checklist, R.id.home_share);
        Intent chooser = nextStarted();
        // Sharing starts a chooser; the actual send intent is wrapped in its EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Milk:true,\nEggs:false,\n", shared.getStringExtra(Intent.EXTRA_TEXT));

        click(checklist, R.id.home_color);
        // Picking teal 900 in the sheet stores its hex value on the note at once.
        click(sheet(checklist, ColorBottmSheetForListItem.class).getView().findViewById(R.id.material_teal_900));
        assertEquals("#004D40", column("Shopping", "color"));

        click(checklist, R.id.home_delete);
        assertTrue(checklist.isFinishing());
        backToList();
        assertTrue(cardTitles().isEmpty());
    }

    @Test
    public void blankTitleIsSavedOnlyWithItems() {
        startApp();
        ListActivity checklist = newChecklist();
        // Going back with no title and no row text saves nothing.
        checklist.onBackPressed();
        backToList();
        assertTrue(cardTitles().isEmpty());

        checklist = newChecklist();
        // Text in a single row is enough to save a note with an empty title, and only that row
        // appears on the card.
        typeRow(checklist, 3, "Tea");
        checklist.onBackPressed();
        backToList();
        assertEquals(Arrays.asList(""), cardTitles());
        assertEquals("\u2022 Tea\n", text(card(0), R.id.notes_content));
    }
}
