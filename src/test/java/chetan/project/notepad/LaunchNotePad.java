/*
 * Starts the app's launcher activity under Robolectric and prints what its first screen shows: the
 * toolbar title, each drawer menu title, the help text when it is visible, and the title of each
 * card the notes list has attached. Nothing is asserted, so the test passes whenever the screen
 * builds without throwing.
 */
package chetan.project.notepad;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as Android would from the launcher, and prints what the
 * notes list shows. Run it with: mvn -B test -Dtest=LaunchNotePad
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchNotePad {

    @Test
    public void launch() {
        // The intent comes from the package manager's launch lookup, not from a hand-built one, so
        // the activity starts with the same intent the home screen would send.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives the activity through create, start and resume until it is visible, so its
        // views exist before they are looked up.
        NotesListClass screen = Robolectric.buildActivity(NotesListClass.class, launcher).setup().get();

        System.out.println("Toolbar: " + ((TextView) screen.findViewById(R.id.action_bar_title)).getText());
        Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer: " + drawer.getItem(i).getTitle());
        }
        TextView help = screen.findViewById(R.id.txthelp);
        if (help.getVisibility() == android.view.View.VISIBLE) {
            System.out.println("Help: " + help.getText());
        }
        RecyclerView cards = screen.findViewById(R.id.recycler_view);
        // Only the card views the RecyclerView has attached as children are printed, so cards it
        // has not laid out are not listed.
        for (int i = 0; i < cards.getChildCount(); i++) {
            System.out.println("Card: " + ((TextView) cards.getChildAt(i).findViewById(R.id.notes_title)).getText());
        }
    }
}
