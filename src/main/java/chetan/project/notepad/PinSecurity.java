/*
 * Lets the user set or remove a pin lock on notes and turn a fingerprint flag on or off, all
 * stored through NotesDatabase. onCreate opens the database and asks isPinActive which form to
 * show: the lock form (email plus pin) or the unlock form (pin only). It then colors the views for
 * the stored theme and wires the buttons and the switch. Locking stores the pin and email with
 * setLockCode. Unlocking checks the pin with isPinCorrect, clears the lock on every note id from
 * fetchAllNotes, then calls removeLockCode.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Pattern;

import theme.ThemedActivity;

public class PinSecurity extends ThemedActivity {

    LinearLayout security_linear_layout;

    int textColor, toolbarIconColor;
    SharedPreference sharedPreference;
    ImageView btnBack;
    EditText edtEmail,edtPin;
    TextView txtLock,txtUnlock,action_bar_title,options_title;
    Switch fingerPrint;
    /**
     * count holds the row count of the latest pin query and is shared by onCreate and the unlock
     * handler. fingerprintCount holds the stored fingerprintFlag at startup but a row count inside
     * the switch listener.
     */
    int count,fingerprintCount;

    private NotesDatabase notesDatabase ;
    String themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_code_layout);
        // initialize must run right after setContentView, because every view field stays null
        // until findViewById assigns it.
        initialize();

        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(getApplicationContext());
        new SharedPreference().getValue(getApplicationContext());


        notesDatabase = new NotesDatabase(this);
        // The database is opened once here and stays open for all the click handlers below.
        notesDatabase.open();

        Cursor c1 = notesDatabase.isPinActive();
        if (c1 != null) {
            this.count = c1.getCount();
            c1.close();
        }

        // One row from isPinActive means a pin is set, so only the pin field and unlock action are
        // shown. Zero rows, or a null cursor that leaves count at 0, show the lock form with the
        // email field.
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


        // Any stored theme other than "night" takes the light branch. equals is called on
        // themeMode, so it must not be null.
        if(themeMode.equals("night"))
        {

            textColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_blue_grey_100, R.color.light_secondary_text);
            security_linear_layout.setBackgroundColor(Color.parseColor("#212121"));
            btnBack.setColorFilter(toolbarIconColor);
            txtLock.setTextColor(textColor);
            txtUnlock.setTextColor(textColor);
            options_title.setTextColor(textColor);
            action_bar_title.setTextColor(textColor);
            edtPin.setTextColor(textColor);
            edtEmail.setTextColor(textColor);
            edtEmail.setHintTextColor(textColor);
            edtPin.setHintTextColor(textColor);
            fingerPrint.setTextColor(textColor);

            // Status and navigation bar colors are only set on API 23 and above; older devices
            // keep their default bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.parseColor("#212121"));
                getWindow().setNavigationBarColor(Color.parseColor("#212121"));
            }
        }

        else {

            textColor = getColor(R.color.material_grey_900, R.color.light_secondary_text);
            toolbarIconColor = getColor(R.color.material_grey_600, R.color.light_secondary_text);
            security_linear_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            btnBack.setColorFilter(toolbarIconColor);
            txtLock.setTextColor(textColor);
            txtUnlock.setTextColor(textColor);
            options_title.setTextColor(textColor);
            action_bar_title.setTextColor(textColor);
            edtPin.setTextColor(textColor);
            edtEmail.setHintTextColor(textColor);
            edtPin.setHintTextColor(textColor);
            fingerPrint.setTextColor(textColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LIGHT_STATUS_BAR makes the status bar icons dark so they stay visible against
                // the white bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
            }
        }


        // The pin is stored only when it is not empty and the email passes validateEmail. A
        // positive result from setLockCode counts as success and switches the screen to the unlock
        // state.
        txtLock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = edtEmail.getText().toString();
                String code = edtPin.getText().toString();

                if (validateEmail() && !code.isEmpty()) {
                    long ll = notesDatabase.setLockCode(code, email);
                    if (ll > 0L) {
                        Toast.makeText(PinSecurity.this, "Lock is activated", Toast.LENGTH_SHORT).show();
                        txtUnlock.setVisibility(View.VISIBLE);
                        txtLock.setVisibility(View.GONE);
                        edtEmail.setVisibility(View.GONE);
                        edtPin.setText("");
                    }

            }
        }});

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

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

                    // Every note's _id is gathered first and the cursor closed before any note is
                    // changed. For notes with ids 4, 7 and 9 the list is [4, 7, 9], and
                    // deactiveNoteLocks runs once for each.
                    Cursor cursor = notesDatabase.fetchAllNotes();
                    if (cursor != null) {
                        count = cursor.getCount();
                    }
                    ArrayList<String> locks = new ArrayList<String>();
                    if (cursor.moveToFirst()) {
                        // Reads the current row, then stops when moveToNext reports no further
                        // row, so each row is read once. On an empty table moveToFirst is false
                        // and the list stays empty.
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

                    Toast.makeText(PinSecurity.this, "Pin removed", Toast.LENGTH_SHORT).show();
                    txtUnlock.setVisibility(View.GONE);
                    txtLock.setVisibility(View.VISIBLE);
                    edtEmail.setVisibility(View.VISIBLE);
                    edtPin.setText("");
                } else
                    Toast.makeText(PinSecurity.this, "Incorrect pin", Toast.LENGTH_SHORT).show();
            }
        });

        fingerPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Here fingerprintCount becomes the number of rows from isFingerprintActivate.
                // With one row the existing record is updated in place; otherwise a new record is
                // stored with setFingerprintLock. Flag 1 means on and 0 means off.
                Cursor cursor = notesDatabase.isFingerprintActivate();

                if (cursor != null){
                    fingerprintCount = cursor.getCount();
                    cursor.close();
                }

                if(isChecked)
                {
                    Toast.makeText(PinSecurity.this, "Fingerprint Scanner On", Toast.LENGTH_SHORT).show();
                    if (fingerprintCount == 1){
                        notesDatabase.updateFingerprintFlag(1);

                    }else {
                        notesDatabase.setFingerprintLock(1);
                    }

                }
                else {
                    Toast.makeText(PinSecurity.this, "Fingerprint Scanner Off", Toast.LENGTH_SHORT).show();
                    if (fingerprintCount == 1){
                        notesDatabase.updateFingerprintFlag(0);
                    }else {
                         notesDatabase.setFingerprintLock(0);
                    }
                }
            }

        });

        // At startup fingerprintCount is read from the fingerprintFlag column of the first row,
        // not counted. With no row it keeps its previous value, which is 0 in a new activity.
        Cursor cursor = notesDatabase.isFingerprintActivate();
        if (cursor != null && cursor.moveToFirst()) {
            fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));
        }
        if (cursor != null) cursor.close();

        // The listener is already attached, so setChecked fires it whenever this call changes the
        // switch's state, which shows a toast and writes the same flag back.
        if (fingerprintCount == 1){
            fingerPrint.setChecked(true);
        }else {
            fingerPrint.setChecked(false);
        }
    }


    private boolean validateEmail(){

        String email = edtEmail.getText().toString().trim();
        String emailPattern="[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
        if (Pattern.compile(emailPattern).matcher(email).matches()) {

            Toast.makeText(this, email+ " is valid", Toast.LENGTH_SHORT).show();
            return true;

        }
        return false;
    }

    @Override
    public void notifyNightModeChange() {

    }


    /**
     * Binds every view field from pin_code_layout and must run after setContentView has inflated
     * it.
     */
    private void initialize() {

        btnBack = findViewById(R.id.back_button);
        edtEmail = findViewById(R.id.enter_email);
        edtPin = findViewById(R.id.enter_pin);
        txtLock = findViewById(R.id.txtLock);
        txtUnlock = findViewById(R.id.txtUnlock);
        security_linear_layout = findViewById(R.id.security_linear_layout);
        options_title = findViewById(R.id.options_title);
        action_bar_title = findViewById(R.id.action_bar_title);
        fingerPrint = findViewById(R.id.fingerPrint);

    }
}
