package chetan.project.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Database.NotesDatabase;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would: starts it at the notes list, taps views, types text and follows
 * the screens it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    protected ActivityController<NotesListClass> listController;
    protected NotesListClass list;

    protected NotesListClass startApp() {
        listController = Robolectric.buildActivity(NotesListClass.class).setup();
        list = listController.get();
        idle();
        // The start asks for the storage permission; that request is not a screen of the app.
        while (nextStarted() != null) {
        }
        return list;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen the app started last, which must be of the given type. */
    protected static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return follow(type).get();
    }

    /** The notes list comes back to the front after another screen has closed. */
    protected void backToList() {
        listController.pause().stop().restart().start().resume();
        idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Writes a note through the "+" button and its Save button, back on the list. */
    protected void writeNote(String title, String body) {
        click(list, R.id.createNoteFab);
        EditNotes editor = open(EditNotes.class);
        type(editor, R.id.title, title);
        type(editor, R.id.notes, body);
        click(editor, R.id.home_save);
        backToList();
    }

    protected RecyclerView cards() {
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);
        return recyclerView;
    }

    protected View card(int position) {
        return cards().findViewHolderForAdapterPosition(position).itemView;
    }

    protected View card(String title) {
        return card(cardTitles().indexOf(title));
    }

    protected List<String> cardTitles() {
        RecyclerView recyclerView = cards();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            titles.add(text(recyclerView.findViewHolderForAdapterPosition(i).itemView, R.id.notes_title));
        }
        return titles;
    }

    /** The shown fragment of the given type, e.g. a bottom sheet. */
    protected static <F extends Fragment> F sheet(FragmentActivity activity, Class<F> type) {
        idle();
        F found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found = type.cast(fragment);
            }
        }
        return found;
    }

    protected static NotesDatabase database() {
        return new NotesDatabase(RuntimeEnvironment.getApplication()).open();
    }

    /** The stored row of the note with this title, positioned on it. */
    protected static Cursor row(String title) {
        Cursor cursor = database().SearchNotes(title);
        assertEquals(1, cursor.getCount());
        return database().getRowById(cursor.getLong(0));
    }

    protected static String column(String title, String column) {
        Cursor cursor = row(title);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
