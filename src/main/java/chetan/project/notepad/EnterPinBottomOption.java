/*
 * PIN bottom sheet that, after a match, chooses its target from values saved in the "MyPref"
 * preferences. A value of "notelist" opens NotesListClass. A value of "read" opens
 * ReadNoteActivity with the stored "rowId" as its "_id" extra and request code ACTIVITY_READ.
 * These preference values are read once in onCreateView, so they reflect what was stored before
 * the sheet was shown. The PIN check treats any row returned by checkPin as success.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class EnterPinBottomOption extends BottomSheetDialogFragment {

    /**
     * Request code passed with the read screen, so its result comes back tagged 1.
     */
    private static final int ACTIVITY_READ = 1;
    private static Context context;
    String themeMode;
    EditText enterPin;
    SharedPreference sharedPreference;
    TextView actionButton;
    Long id;
    private NotesDatabase notesDatabase;
    SharedPreferences preferences;
    String activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unlock_note_layout, container, false);
        context = view.getContext();
        enterPin = view.findViewById(R.id.enter_pin);
        actionButton = view.findViewById(R.id.action_button);
        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(view.getContext());

        preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // activity is null when the "activity" key is absent, and rowId defaults to 0 when it has
        // no stored value.
        activity = preferences.getString("activity", null);
        id = preferences.getLong("rowId", 0);

        notesDatabase = new NotesDatabase(context);

        System.out.println("activity " + activity);
        System.out.println("id " + id);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String enteredPin = enterPin.getText().toString();
                notesDatabase.open();
                Cursor checkPin = null;
                int count = 0;
                checkPin = notesDatabase.checkPin(enteredPin);
                // A null cursor leaves count at 0, so it is handled like an incorrect PIN.
                if (checkPin != null) {
                    count = checkPin.getCount();
                    checkPin.close();
                }
                if (count == 0) {
                    Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                } else {
                    // The comparisons ignore case, so "Read" also matches. Any other value does
                    // nothing after a correct PIN.
                    if (activity.equalsIgnoreCase("notelist")) {
                        Intent intent = new Intent(context, NotesListClass.class);
                        startActivity(intent);
                    } else if (activity.equalsIgnoreCase("read")) {
                        Intent i = new Intent(context, ReadNoteActivity.class);
                        i.putExtra("_id", id);
                        // Started from the fragment, so the result returns to this fragment with
                        // request code 1.
                        startActivityForResult(i, ACTIVITY_READ);
                    }
                }
            }
        });
        return view;
    }
}
