/*
 * Bottom sheet that asks for a PIN. When NotesDatabase.checkPin returns at least one row for the
 * entered text, it opens ReadNoteActivity. Otherwise it shows an "Incorrect pin" toast and stays
 * open. All setup happens in onCreateView, which also stores the view's context in a static field
 * that the click handler uses.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class EnterPinBottomForNoteListOption extends BottomSheetDialogFragment {

    /**
     * Static, so every instance shares it. Each onCreateView overwrites it with the newest view's
     * context.
     */
    private static Context context;
    String themeMode;
    EditText enterPin;
    SharedPreference sharedPreference;
    TextView actionButton;
    private NotesDatabase notesDatabase;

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

        notesDatabase = new NotesDatabase(context);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String enteredPin = enterPin.getText().toString();
                // The database is opened on every tap. A null cursor counts as zero matches, the
                // same as a wrong PIN.
                notesDatabase.open();
                Cursor checkPin = null;
                int count = 0;
                checkPin = notesDatabase.checkPin(enteredPin);
                if (checkPin != null) {
                    count = checkPin.getCount();
                    checkPin.close();
                }
                if (count == 0) {
                    Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                } else {
                    // No extras are added, so ReadNoteActivity is started without a note id.
                    Intent intent = new Intent(context, ReadNoteActivity.class);
                    startActivity(intent);
                }

            }
        });
        return view;
    }
}
