/*
 * Shows the pin lock form inside a bottom sheet. onCreateView inflates the sheet, opens
 * NotesDatabase and picks a form from how many rows isPinActive returns: the lock form (email plus
 * pin) or the unlock form (pin only). Locking stores the pin and email through setLockCode once
 * the email passes validateEmail. Unlocking checks the pin with isPinCorrect, clears the lock on
 * every note id from fetchAllNotes, then calls removeLockCode. Toasts and the database use a
 * static context captured from the inflated view.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.Context;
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

import dataadapter.DataAdapter;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PinSecurityBottomOption extends BottomSheetDialogFragment {

    /**
     * Because it is static, every instance shares this field, and it holds the context of the most
     * recently created view.
     */
    private static Context context;

    static DataAdapter dataAdapter;

    TextView txtLock,txtUnlock;
    EditText edtEmail,edtPin;

    private NotesDatabase notesDatabase ;

    int textColor, toolbarIconColor;
    SharedPreference sharedPreference;
    String themeMode;

    int count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must stay
     * public and take no parameters.
     */
    public PinSecurityBottomOption(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pin_security_bottom_layout, container, false);
        // Captured before anything else runs, because NotesDatabase and every toast below depend
        // on it.
        context = view.getContext();

        edtEmail = view.findViewById(R.id.enter_email);
        edtPin = view.findViewById(R.id.enter_pin);
        txtLock = view.findViewById(R.id.txtLock);
        txtUnlock = view.findViewById(R.id.txtUnlock);


        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(view.getContext());

        notesDatabase = new NotesDatabase(context);
        notesDatabase.open();

        Cursor c1 = notesDatabase.isPinActive();
        if (c1 != null) {
            this.count = c1.getCount();
            c1.close();
        }

        // One row from isPinActive means a pin exists, so the email field and lock action are
        // hidden.
        if (this.count == 1) {
            txtUnlock.setVisibility(View.VISIBLE);
            txtLock.setVisibility(View.GONE);
            edtEmail.setVisibility(View.GONE);
        }
        else {
            txtUnlock.setVisibility(View.GONE);
            txtLock.setVisibility(View.VISIBLE);
            edtEmail.setVisibility(View.VISIBLE);
        }


        if(themeMode.equals("night"))
        {

        }

        else{

        }

        // Stores a non-empty pin only if the email passes validateEmail. A positive result from
        // setLockCode switches the sheet to the unlock state.
        txtLock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = edtEmail.getText().toString();
                String code = edtPin.getText().toString();

                if (validateEmail() && !code.isEmpty()) {
                    long ll = notesDatabase.setLockCode(code, email);
                    if (ll > 0L) {
                        Toast.makeText(context, "Lock is activated", Toast.LENGTH_SHORT).show();
                        txtUnlock.setVisibility(View.VISIBLE);
                        txtLock.setVisibility(View.GONE);
                        edtEmail.setVisibility(View.GONE);
                        edtPin.setText("");
                    }

                }
            }});

        txtUnlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String getCode = edtPin.getText().toString();

                // A single matching row from isPinCorrect counts as a correct pin.
                Cursor c1 = notesDatabase.isPinCorrect(getCode);

                if (c1 != null) {
                    count = c1.getCount();
                    c1.close();
                }

                if (count == 1) {

                    // Note ids are gathered into a list and the cursor closed before any note is
                    // changed. For ids 2 and 5, deactiveNoteLocks runs twice, once with each.
                    Cursor cursor = notesDatabase.fetchAllNotes();
                    if (cursor != null) {
                        count = cursor.getCount();
                    }
                    ArrayList<String> locks = new ArrayList<String>();
                    if (cursor.moveToFirst()) {
                        // Reads the current row, then breaks when moveToNext finds no further row.
                        // An empty table leaves the list empty.
                        for (int i = 0; ; i++) {
                            String obj = cursor.getString(cursor.getColumnIndex("_id"));
                            locks.add(i, obj);
                            if (!cursor.moveToNext())
                                break;
                        }
                    }
                    cursor.close();

                    for (int i = 0; i < locks.size(); i++) {
                        String id = locks.get(i).toString();
                        notesDatabase.deactiveNoteLocks(id);
                    }

                    // The pin record is removed only after every note's lock has been cleared.
                    notesDatabase.removeLockCode();

                    Toast.makeText(context, "Pin removed", Toast.LENGTH_SHORT).show();
                    txtUnlock.setVisibility(View.GONE);
                    txtLock.setVisibility(View.VISIBLE);
                    edtEmail.setVisibility(View.VISIBLE);
                    edtPin.setText("");
                } else
                    Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }


    private boolean validateEmail(){

        String email = edtEmail.getText().toString().trim();
        String emailPattern="[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        if (Pattern.compile(emailPattern).matcher(email).matches()) {

            Toast.makeText(context, email+ " is valid", Toast.LENGTH_SHORT).show();
            return true;

        }
        return false;
    }
}
