/*
 * Shows a bottom-sheet menu of actions for one note in the notes list and carries them out through
 * NotesDatabase. The caller sets the note's row id and list position with setRowID and setIndexId
 * before showing the sheet, and both survive recreation through the saved-state bundle. Each tap
 * in onClick first asks isNoteSecuritySet whether the note has a security record. With none, the
 * chosen action runs at once; otherwise most actions need an active pin and then a fingerprint
 * prompt or a pin dialog first. Results reach the list screen through deleteItem on the shared
 * DataAdapter, FillData on NotesListClass, or activities started for a result on
 * NotesListClass.notesListClass.
 */
package chetan.project.notepad;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import checklist.ListActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dataadapter.DataAdapter;
import dataadapter.DataObject;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class NotesOptionMenuBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    /**
     * noteData holds the raw body read for share and copy. noteType holds the type string read in
     * the guarded branch and logged by the callbacks. themeMode receives the stored preference
     * value when the view is created.
     */
    String noteData,themeMode, noteType="";
    private NotesDatabase notesDatabase;
    SharedPreference sharedPreference;
    /**
     * Reassigned by nearly every query in onClick and also by several authentication callbacks and
     * pin dialogs. Those run after onClick has returned, so onClick never reads what they leave
     * here.
     */
    Cursor cursor;
    /**
     * Static, and set in onCreateView from the inflated view. It is then used for the database,
     * toasts, dialogs, the clipboard and the share chooser, and every instance of this class
     * shares it.
     */
    private static Context context;
    /**
     * id carries rowID as a Long into the _id extra of each edit intent. The fingerprint callbacks
     * and pin dialogs read it later, so it is set before any of them is shown.
     */
    Long id, noteRowId;
    ImageView editNote,archiveNote,favoriteNote,shareNote,copyNote,lockNote,deleteNote,optionColor;
    int textColor,toolbarIconColor;
    View colorView;
    TextView txtEdit,txtArchive,txtFavorite,txtShare,txtCopy,txtLock,txtColor,txtDelete;
    String[] lines;
    private static final int ACTIVITY_CREATE=0;
    private static final int ACTIVITY_EDIT=1;
    /**
     * key is the text before the first colon of a body line. value collects one "- key" line for
     * each such line, and Body is the text that share or copy finally hands on.
     */
    String key,Body=null,value="";
    /**
     * Row id of the note every action works on. It is passed to each NotesDatabase call, sent as
     * the _id extra and handed to the color sheet.
     */
    private int rowID;
    /**
     * Row count of the last cursor checked. onClick uses it as a presence test: 0 means the
     * queried flag or record is absent and 1 means present.
     */
    int count=0;
    /**
     * Position of the note in the list adapter. onClick copies it into position before choosing a
     * branch, and it is what deleteItem receives and what the color sheet is given.
     */
    private int indexId;
    static DataAdapter dataAdapter;
    private static ArrayList<DataObject> mDataset;
    private Executor executor;
    /**
     * fingerprintFlag from the first row of isFingerprintActivate. A value of 1 selects the system
     * fingerprint prompt and anything else selects the pin dialog. It is only overwritten when
     * that query returns a row, so otherwise the value from an earlier tap (0 at first) stays in
     * effect.
     */
    int fingerprintCount=0;
    /**
     * A public no-argument constructor lets the framework rebuild the fragment after a
     * configuration change; the note data arrives through the setters and the saved bundle
     * instead.
     */
    public NotesOptionMenuBottomSheetFragment(){

    }

    public int getIndexId() {
        return indexId;
    }

    /**
     * Call before show. onClick copies this value into the adapter position it passes to
     * deleteItem and to the color sheet.
     */
    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getRowID() {
        return rowID;
    }

    /**
     * Call before show. Otherwise rowID keeps its default of 0 and every query in onClick targets
     * row 0.
     */
    public void setRowID(int rowID) {
        this.rowID = rowID;
    }

    /**
     * Restores the note id and list position after recreation, when no caller has run the setters
     * again. On first creation the bundle is null, so the values from the setters stay.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            rowID = savedInstanceState.getInt("_id");
            indexId = savedInstanceState.getInt("indexId");
        }
    }

    /**
     * Writes both values under the same keys that onCreate reads, so a recreated sheet still acts
     * on the same note and list entry.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_id", rowID);
        outState.putInt("indexId", indexId);
    }

    /**
     * Inflates the menu layout, wires all eight option icons to this fragment's onClick and opens
     * the database that every action uses. The text labels are looked up but get no listener, so
     * only the icons respond to taps.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate( R.layout.note_option_layout, container, false );
        // Inflated with attachToRoot false and kept only in the colorView field. It is not added
        // to the view this method returns.
        colorView = inflater.inflate(R.layout.color_layout, container, false);

        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(view.getContext());

        editNote = view.findViewById(R.id.optionEdit);
        archiveNote = view.findViewById(R.id.optionArchive);
        favoriteNote = view.findViewById(R.id.optionFavorite);
        shareNote = view.findViewById(R.id.optionShare);
        copyNote = view.findViewById(R.id.optionCopy);
        lockNote = view.findViewById(R.id.optionLock);
        deleteNote = view.findViewById(R.id.optionDelete);
        optionColor=view.findViewById(R.id.optionColor);

        // All icons share one listener, and onClick tells them apart by view id.
        editNote.setOnClickListener(this);
        archiveNote.setOnClickListener(this);
        favoriteNote.setOnClickListener(this);
        shareNote.setOnClickListener(this);
        copyNote.setOnClickListener(this);
        lockNote.setOnClickListener(this);
        deleteNote.setOnClickListener(this);
        optionColor.setOnClickListener(this);

        txtEdit = view.findViewById(R.id.edit);
        txtArchive = view.findViewById(R.id.archive);
        txtCopy = view.findViewById(R.id.copy);
        txtDelete = view.findViewById(R.id.delete);
        txtFavorite = view.findViewById(R.id.favorite);
        txtLock = view.findViewById(R.id.lock);
        txtShare = view.findViewById(R.id.share);
        txtColor = view.findViewById(R.id.txtColor);

        // The static context is refreshed on each view creation, so later toasts, dialogs and
        // started activities use the current host.
        context = view.getContext();
        notesDatabase = new NotesDatabase(context);
        // open must run before any query in onClick. The pin dialogs and the edit fingerprint
        // callback call open again before their own queries.
        notesDatabase.open();

        optionColor.setEnabled(true);


        return view;

    }



    /**
     * Handles a tap on any option icon. It reads the note's security record first. A count of 0
     * runs the action directly; any other count goes to the guarded branch, where most actions
     * need an active pin plus fingerprint or pin entry. For each of the eight options the sheet is
     * dismissed, and any prompt or dialog it opened stays up.
     */
    public void onClick(View v)
    {int position=indexId;

    // If isNoteSecuritySet returns null, count keeps the value it had from an earlier check.
    cursor = notesDatabase.isNoteSecuritySet(rowID);

        if (cursor != null)
    {
        count = cursor.getCount();
    }

    // Unguarded branch. The note has no security record, so no pin or fingerprint is asked for.
    if (count==0){

        switch (v.getId()) {

            // Opens the note in ReadNoteActivity through the list activity's
            // startActivityForResult. The ACTIVITY_EDIT result goes back to NotesListClass rather
            // than to this sheet, which is dismissed right after.
            case R.id.optionEdit:
                id=Long.valueOf(rowID);
                Intent i = new Intent(context, ReadNoteActivity.class);
                i.putExtra("_id", id);
                NotesListClass.notesListClass.
                        startActivityForResult(i, ACTIVITY_EDIT);

                dismiss();

                break;
            // Archive toggles the note's archive state and then calls deleteItem with its list
            // position.
            case R.id.optionArchive:


                int flagArchive = 0;
                id = Long.valueOf(rowID);
                cursor =  notesDatabase.isArchivedNote(rowID);
                System.out.println(" archive cursor "+cursor.toString());
                if (cursor != null) {
                    count = cursor.getCount();


                }
                System.out.println("Archive Count is "+count);
                // No row from isArchivedNote gives flag 1 and a row gives flag 0. For example, a
                // note that isArchivedNote does not report (count 0) is written with flag 1.
                if (count == 0) {
                    flagArchive = 1;

                } else {
                    flagArchive = 0;


                }
                notesDatabase.UpdateArchiveNotes(rowID,flagArchive);

                // deleteItem is called with the note's position whichever flag was written.
                DataAdapter.getInstance().deleteItem(position);

               dismiss();

                break;
            // Favorite works like archive but with isFavoriteNote and UpdatefavoriteNotes.
            case R.id.optionFavorite:

                cursor =  notesDatabase.isFavoriteNote(rowID);
                System.out.println(" archive cursor "+cursor.toString());
                if (cursor != null) {
                    count = cursor.getCount();


                }
                System.out.println("Favorite Count is "+count);

                int flagFavorite = 0;
                // Count 0 from isFavoriteNote writes 1 and a row writes 0, so two taps in a row
                // bring the flag back to where it started.
                if (count == 0) {
                    flagFavorite = 1;
                } else {
                    flagFavorite = 0;

                }

                notesDatabase.UpdatefavoriteNotes(rowID, flagFavorite);
                // deleteItem runs with the note's position after either direction of the toggle.
                DataAdapter.getInstance().deleteItem(position);

                dismiss();


                break;
            // Share builds its text from the note body line by line and sends it through the
            // system share sheet with the title as subject.
            case R.id.optionShare:


                cursor = notesDatabase.FetchAllRows(rowID);
                // Body and, further down, title are both read from this one cursor.
                noteData = cursor.getString(cursor.getColumnIndexOrThrow("body"));

                // The pattern splits on both "\n" and "\r\n", so "a\r\nb" gives ["a", "b"]. An
                // empty body still gives one empty line, which has no colon.
                lines = noteData.split("\\r?\\n");
                for(String line: lines){
                    System.out.println("Splitted data : "+line);

                    // A line with a colon adds the text before its first colon as a "- key" entry,
                    // and "a:b:c" yields key "a". With value starting empty, body "eggs:0\nmilk:1"
                    // ends with Body "- eggs\n- milk\n". A line without a colon sets Body back to
                    // the whole body, so the last line decides: "Buy:\nmilk" ends with Body
                    // "Buy:\nmilk".
                    int colonIndex = line.indexOf(":");
                    if(colonIndex != -1){
                        key = line.substring(0,colonIndex);
                        value=value+"- "+key+"\n";
                        System.out.println("Actual Data "+key);
                        Body=value;
                    }
                    else {
                        Body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    }
                }



                // ACTION_SEND with text/plain offers the note to any app that takes shared text.
                // createChooser below shows the app picker each time, with "Share Note" as its
                // title.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the receiving activity open as its own entry in
                // the recents screen.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                sendIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        cursor.getString(cursor
                                .getColumnIndexOrThrow("title")));
                sendIntent.putExtra(Intent.EXTRA_TEXT,Body);

                // Started from the static context rather than through the fragment, which is
                // dismissed on the next line.
                context.startActivity(Intent.createChooser(sendIntent, "Share Note"));
                dismiss();
                break;

            // Copy builds Body with the same colon-key pass as share and places it on the
            // clipboard.
            case R.id.optionCopy:

                cursor = notesDatabase.FetchAllRows(rowID);
                noteData = cursor.getString(cursor.getColumnIndexOrThrow("body"));

                lines = noteData.split("\\r?\\n");
                for(String line: lines){
                    System.out.println("Splitted data : "+line);

                    int colonIndex = line.indexOf(":");
                    if(colonIndex != -1){
                        key = line.substring(0,colonIndex);
                        value=value+"- "+key+"\n";
                        System.out.println("Actual Data "+key);
                        Body=value;
                    }
                    else {
                        Body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    }
                }


                ClipboardManager clipboard=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "label" is only the clip's description; Body is the text that gets copied.
                ClipData clip= ClipData.newPlainText("label",Body);
                clipboard.setPrimaryClip(clip);

                dismiss();
                break;
            // The sheet closes before the color sheet opens. The color sheet gets the same row id
            // and list position and is shown on the list activity's fragment manager, not on this
            // sheet's.
            case R.id.optionColor:


                dismiss();
                id=Long.valueOf(rowID);


                ColorBottmSheetFragmentNoteList colorBottomSheet = new ColorBottmSheetFragmentNoteList();
                colorBottomSheet.setRowID(rowID);
                colorBottomSheet.setIndexId(indexId);
                colorBottomSheet.show(NotesListClass.notesListClass.getSupportFragmentManager(), colorBottomSheet.getTag());

                break;



                // Two-step delete. A note that isDeletedNote does not report goes through
                // UpdateDeleteNotes, and one it does report is removed with DeleteNotes.
                case R.id.optionDelete:




                    cursor =  notesDatabase.isDeletedNote(rowID);
                    // count is zeroed here, so a null cursor reads as "not reported" instead of
                    // reusing the security count from the top of onClick.
                    count = 0;
                    if (cursor != null) {
                        count = cursor.getCount();


                    }
                    System.out.println("Delete Count is "+count);
                    if (count == 0) {
                        notesDatabase.UpdateDeleteNotes(rowID);
                        System.out.println("flag 1 delete");

                    } else {
                        notesDatabase.DeleteNotes(rowID);
                        System.out.println("flag 2 delete");

                    }

                    // The list entry at position is dropped after either kind of delete.
                    DataAdapter.getInstance().deleteItem(position);

                    dismiss();
                    break;

                case R.id.optionLock:






                    // Locking needs a pin to exist. With no row from isPinActive the user is told
                    // to set one and nothing is written.
                    cursor =  notesDatabase.isPinActive();
                    if (cursor != null) {
                        count = cursor.getCount();
                    }

                    if (count == 0) {
                        Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                    } else {

                        cursor = notesDatabase.isNoteSecuritySet(rowID);
                        if (cursor != null) {
                            count = cursor.getCount();
                        }

                        // A locked note with count 1 asks for the pin and unlocks it through
                        // showUnlockNoteDialog. Any other count locks the note and reloads the
                        // list so the lock state shows.
                        if (count == 1) {
                            showUnlockNoteDialog(rowID);
                        } else {
                            notesDatabase.UpdateNoteLock(rowID);
                                NotesListClass.getInstance().FillData();
                        }
                    }

                    // Runs after the unlock dialog is shown. That dialog is built on the activity
                    // context, not inside this sheet.
                    dismiss();
                    break;


        }

    }

    else{

        // Guarded branch, where the note has a security record. Edit goes straight to the
        // fingerprint or pin check, color runs with no check, and every other action first
        // requires a row from isPinActive.
        switch (v.getId()){

            case R.id.optionEdit:


                id = Long.valueOf(rowID);

                // Security state and note type are both read before any prompt; noteType is what
                // the fingerprint callback logs.
                Cursor securityCursor = notesDatabase.isNoteSecuritySet(rowID);
                cursor = notesDatabase.FetchAllRows(rowID);
                noteType = cursor.getString
                        (cursor.getColumnIndexOrThrow("noteType"));

                System.out.println("Note Type "+ noteType);

                if (securityCursor != null) {
                    count = securityCursor.getCount();
                }
                // Only an exact count of 1 leads to a prompt. Any other count goes straight on to
                // dismiss with nothing opened.
                if (count == 1) {/*Fingerprint authenticate*/


                    // fingerprintFlag 1 picks the system fingerprint prompt. Any other value, or
                    // no row at all, falls back to the pin dialog.
                    cursor = notesDatabase.isFingerprintActivate();
                    if (cursor != null && cursor.moveToFirst()) {
                        fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));

                    }
                    if (fingerprintCount==1) {


                        // The authentication callbacks below are invoked on the main thread,
                        // where they may start screens and touch the list.
                        executor = ContextCompat.getMainExecutor(context);
                        // The prompt is tied to the hosting activity, taken from getContext,
                        // rather than to this sheet, which is dismissed right after authenticate
                        // is called.
                        FragmentActivity mActivity = (FragmentActivity) getContext();
                        BiometricPrompt biometricPrompt = new BiometricPrompt(mActivity, executor, new BiometricPrompt.AuthenticationCallback()
                        {

                            // Errors, including the Cancel button, are only logged, so no editor
                            // is opened.
                            @Override
                            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
                            {
                                super.onAuthenticationError(errorCode, errString);
                                System.out.println("Error !!! ");
                            }

                            // After a matching fingerprint, re-reads the note and picks the screen
                            // by type: ListActivity for "list", and EditNotes for "note" or any
                            // other value. Each is started for a result on the list activity.
                            @Override
                            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                            {
                                super.onAuthenticationSucceeded(result);
                                System.out.println("Success !!! ");
                                Log.i("Note type : ",noteType);

                                // open is called again before the query, because this callback
                                // runs after onClick has finished.
                                notesDatabase.open();
                                Cursor cursor1 = notesDatabase.FetchAllRows(rowID);

                                // If the note row is missing, nothing is opened.
                                if (cursor1 != null && cursor1.moveToFirst()) {
                                    String currentType;
                                    // If the noteType column lookup throws, EditNotes is opened
                                    // and currentType becomes an empty string, which the checks
                                    // below treat as an unknown type.
                                    try {
                                        currentType = cursor1.getString
                                                (cursor1.getColumnIndexOrThrow("noteType"));
                                    } catch (Exception e) {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", id);
                                        NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);
                                        e.printStackTrace();
                                        currentType = "";
                                    }

                                    if (currentType != null) {
                                        noteRowId = cursor1.getLong(cursor1.getColumnIndexOrThrow("_id"));

                                        // Matching ignores case, so "LIST" also opens
                                        // ListActivity.
                                        if (currentType.equalsIgnoreCase("note")) {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", id);
                                            NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);


                                        } else if (currentType.equalsIgnoreCase("list")) {
                                            Intent i = new Intent(context, ListActivity.class);


                                            i.putExtra("_id", id);

                                            // starting new activity and expecting some response back
                                            NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);


                                        } else {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", id);
                                            NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);

                                        }
                                    } else {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", id);
                                        NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);

                                    }
                                }



                            }

                            // A finger that does not match only gets the default handling here.
                            // The system prompt stays up for another try, and nothing is opened.
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                            }
                        });
                        // The builder needs a negative button text when device-credential fallback
                        // is not enabled, and build rejects the prompt without it.
                        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Fingerprint authentication")
                                .setNegativeButtonText("Cancel")
                                .build();

                        // Show the prompt
                        biometricPrompt.authenticate(promptInfo);
                    }
                    else{

                        // Pin fallback. An AlertDialog holds the unlock_note_layout view, and its
                        // action_button checks the entered pin. The layout is inflated through the
                        // list activity's inflater with no parent.
                        AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
                        View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                        final EditText edt = mView1.findViewById(R.id.enter_pin);
                        TextView textView = mView1.findViewById(R.id.action_button);
                        mBuilder1.setView(mView1);
                        final AlertDialog dialog = mBuilder1.create();

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String pintext = edt.getText().toString();
                                notesDatabase.open();
                                // These local cursor and count variables shadow the fields of the
                                // same names, so the pin check leaves the fragment's own state
                                // alone.
                                Cursor cursor = notesDatabase.checkPin(pintext);
                                Cursor cursor1 = notesDatabase.FetchAllRows(rowID);
                                noteType = cursor1.getString
                                        (cursor1.getColumnIndexOrThrow("noteType"));



                                int count = 0;
                                if (cursor != null) {
                                    count = cursor.getCount();
                                }

                                // If checkPin returns no rows, the pin is wrong: a toast shows and
                                // the dialog stays open for another attempt. Only a match goes on
                                // to open the note and close the dialog.
                                if (count == 0) {
                                    Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                } else {

                                    Log.i("Note type : ",noteType);

                                       // Same type dispatch as the fingerprint path, except that
                                       // each branch also dismisses the dialog after starting the
                                       // activity.
                                       if (cursor1 != null && cursor1.moveToFirst()) {
                                        String currentType;
                                        try {
                                            currentType = cursor1.getString
                                                    (cursor1.getColumnIndexOrThrow("noteType"));
                                        } catch (Exception e) {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", id);
                                            NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);
                                            e.printStackTrace();
                                            currentType = "";
                                        }

                                        if (currentType != null) {
                                            noteRowId = cursor1.getLong(cursor1.getColumnIndexOrThrow("_id"));

                                            if (currentType.equalsIgnoreCase("note")) {
                                                Intent i = new Intent(context, EditNotes.class);
                                                i.putExtra("_id", id);
                                                NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);
                                                dialog.dismiss();

                                            } else if (currentType.equalsIgnoreCase("list")) {
                                                Intent i = new Intent(context, ListActivity.class);

                                                i.putExtra("_id", id);
                                                NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);
                                                dialog.dismiss();


                                            } else {
                                                Intent i = new Intent(context, EditNotes.class);
                                                i.putExtra("_id", id);
                                                NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);
                                                dialog.dismiss();

                                            }
                                        } else {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", id);
                                            NotesListClass.notesListClass.startActivityForResult(i, ACTIVITY_EDIT);
                                            dialog.dismiss();

                                        }
                                    }

                                }





                            }
                        });
                        // Shown before the dismiss below, as its own window, so closing the sheet
                        // leaves the pin dialog up.
                        dialog.show();

                    }
                }


                // Reached for every outcome of the edit check, so the sheet closes whether a
                // prompt, a dialog or nothing was shown.
                dismiss();

                break;

            // Guarded archive. It needs a pin to exist, then fingerprint or pin entry, before it
            // toggles the archive flag.
            case R.id.optionArchive:



                    // Without a row from isPinActive only the toast appears and the note is left
                    // as it is.
                    cursor =  notesDatabase.isPinActive();
                    if (cursor != null) {
                        count = cursor.getCount();
                    }

                    if (count == 0) {
                        Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                    } else {


                        // count becomes the security row count. A count of 1 leads to
                        // authentication, and any other count does nothing but dismiss.
                        cursor = notesDatabase.isNoteSecuritySet(rowID);

                        if (cursor != null) {
                            count = cursor.getCount();
                        }
                        if (count==1){

                            // Same fingerprint-or-pin choice as in edit, based on fingerprintFlag.
                            cursor = notesDatabase.isFingerprintActivate();
                            if (cursor != null && cursor.moveToFirst()) {
                                fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));

                            }
                            if (fingerprintCount==1) {


                                executor = ContextCompat.getMainExecutor(context);
                                FragmentActivity mActivity = (FragmentActivity) getContext();
                                // The prompt is bound to the hosting activity, so the toggle can
                                // still run after this sheet is dismissed.
                                BiometricPrompt biometricPrompt = new BiometricPrompt(mActivity, executor, new BiometricPrompt.AuthenticationCallback()
                                {

                                    @Override
                                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
                                    {
                                        super.onAuthenticationError(errorCode, errString);
                                        System.out.println("Error !!! ");
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                                    {
                                        super.onAuthenticationSucceeded(result);
                                        System.out.println("Success !!! ");
                                        Log.i("Note type : ",noteType);

                                        // The note row is fetched so that the toggle only runs
                                        // while the row still exists.
                                        Cursor cursor1 = notesDatabase.FetchAllRows(rowID);
                                        cursor1.getString
                                                (cursor1.getColumnIndexOrThrow("noteType"));

                                        if (cursor1 != null && cursor1.moveToFirst()) {



                                            // Same toggle as the unguarded archive: no
                                            // isArchivedNote row gives flag 1, otherwise flag 0.
                                            // It writes the fragment's cursor and count fields,
                                            // which onClick has finished with by this point.
                                            cursor =  notesDatabase.isArchivedNote(rowID);
                                            System.out.println(" archive cursor "+cursor.toString());
                                            if (cursor != null) {
                                                count = cursor.getCount();

                                            }
                                            System.out.println("Archive Count is "+count);
                                            int flagArchive1 = 0;
                                            if (count == 0) {
                                                flagArchive1 = 1;

                                            } else {
                                                flagArchive1 = 0;

                                            }
                                            notesDatabase.UpdateArchiveNotes(rowID, flagArchive1);
                                            // deleteItem uses position captured when onClick ran,
                                            // not a value re-read at success time.
                                            DataAdapter.getInstance().deleteItem(position);
                                        }



                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();
                                    }
                                });
                                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle("Fingerprint authentication")
                                        .setNegativeButtonText("Cancel")
                                        .build();

                                // Show the prompt
                                biometricPrompt.authenticate(promptInfo);
                            }
                            else{
                                // Pin dialog for archive, built the same way as the one for edit.
                                AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
                                View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                                final EditText edt = mView1.findViewById(R.id.enter_pin);
                                TextView textView = mView1.findViewById(R.id.action_button);
                                mBuilder1.setView(mView1);
                                final AlertDialog dialog = mBuilder1.create();

                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        String pintext = edt.getText().toString();
                                        notesDatabase.open();
                                        // Here cursor1 is the pin check and cursor is the note
                                        // row, the reverse of the edit dialog. Both are locals
                                        // that shadow the fields.
                                        Cursor cursor1 = notesDatabase.checkPin(pintext);

                                        Cursor cursor = notesDatabase.FetchAllRows(rowID);
                                        noteType = cursor.getString
                                                (cursor.getColumnIndexOrThrow("noteType"));
                                        int count = 0;
                                        if (cursor1 != null) {
                                            count = cursor1.getCount();
                                        }

                                        // A wrong pin shows a toast and keeps the dialog open, and
                                        // the archive flag is left unchanged.
                                        if (count == 0) {
                                            Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                        } else {

                                            Log.i("Note type : ",noteType);

                                            if (cursor != null && cursor.moveToFirst()) {



                                                // With a matching pin and an existing row, the flag
                                                // is toggled, the entry at position is removed and
                                                // only then is the dialog closed.
                                                cursor =  notesDatabase.isArchivedNote(rowID);
                                                System.out.println(" archive cursor "+cursor.toString());
                                                if (cursor != null) {
                                                    count = cursor.getCount();

                                                }
                                                System.out.println("Archive Count is "+count);
                                                int flagArchive1 = 0;
                                                if (count == 0) {
                                                    flagArchive1 = 1;

                                                } else {
                                                    flagArchive1 = 0;

                                                }
                                                notesDatabase.UpdateArchiveNotes(rowID, flagArchive1);
                                                DataAdapter.getInstance().deleteItem(position);
                                                dialog.dismiss();

                                            }

                                        }

                                    }
                                });
                                // The dialog stays after the sheet's dismiss below and handles
                                // later taps on its own.
                                dialog.show();
                            }
                    }

                }

                // The sheet closes on every path of the guarded archive, including the "set
                // security pin" toast.
                dismiss();

                break;

            // Guarded favorite follows the same pin, fingerprint and pin-dialog steps as guarded
            // archive, around the favorite toggle.
            case R.id.optionFavorite:


                // With no active pin, the toast is the only result.
                cursor =  notesDatabase.isPinActive();
                if (cursor != null) {
                    count = cursor.getCount();
                }

                if (count == 0) {
                    Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                } else {

                    // Authentication is only offered when the security count is exactly 1.
                    cursor = notesDatabase.isNoteSecuritySet(rowID);
                    if (cursor != null) {
                        count = cursor.getCount();

                    }
                    if (count==1){

                        // fingerprintFlag chooses between the system prompt and the pin dialog, as
                        // in the other guarded actions.
                        cursor = notesDatabase.isFingerprintActivate();
                        if (cursor != null && cursor.moveToFirst()) {
                            fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));

                        }
                        if (fingerprintCount==1) {


                            executor = ContextCompat.getMainExecutor(context);
                            FragmentActivity mActivity = (FragmentActivity) getContext();
                            // The callbacks below write the shared cursor and count fields only
                            // after a successful match.
                            BiometricPrompt biometricPrompt = new BiometricPrompt(mActivity, executor, new BiometricPrompt.AuthenticationCallback()
                            {

                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
                                {
                                    super.onAuthenticationError(errorCode, errString);
                                    System.out.println("Error !!! ");
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                                {
                                    super.onAuthenticationSucceeded(result);
                                    System.out.println("Success !!! ");
                                    Log.i("Note type : ",noteType);

                                    // The row fetch guards the toggle, which only runs if the note
                                    // row still exists.
                                    Cursor cursor1 = notesDatabase.FetchAllRows(rowID);
                                    cursor1.getString
                                            (cursor1.getColumnIndexOrThrow("noteType"));

                                    if (cursor1 != null && cursor1.moveToFirst()) {





                                        // Count 0 from isFavoriteNote writes 1 and a row writes 0,
                                        // then the entry at position is removed, as in the
                                        // unguarded favorite.
                                        cursor =  notesDatabase.isFavoriteNote(rowID);
                                        System.out.println(" archive cursor "+cursor.toString());
                                        if (cursor != null) {
                                            count = cursor.getCount();


                                        }
                                        System.out.println("Favorite Count is "+count);
                                        int flagFavorite1 = 0;
                                        if (count == 0) {
                                            flagFavorite1 = 1;

                                        } else {
                                            flagFavorite1 = 0;


                                        }

                                        notesDatabase.UpdatefavoriteNotes(rowID, flagFavorite1);
                                        DataAdapter.getInstance().deleteItem(position);



                                    }



                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });
                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Fingerprint authentication")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            // Show the prompt
                            biometricPrompt.authenticate(promptInfo);
                        }
                        else{
                            // Pin dialog for favorite. The toggle runs inside the button handler,
                            // not when the dialog is shown.
                            AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
                            View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                            final EditText edt = mView1.findViewById(R.id.enter_pin);
                            TextView textView = mView1.findViewById(R.id.action_button);
                            mBuilder1.setView(mView1);
                            final AlertDialog dialog = mBuilder1.create();

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String pintext = edt.getText().toString();
                                    notesDatabase.open();
                                    // Local cursor1 holds the pin result and local cursor the note
                                    // row; both shadow the fragment's fields.
                                    Cursor cursor1 = notesDatabase.checkPin(pintext);
                                    Cursor cursor = notesDatabase.FetchAllRows(rowID);
                                    noteType = cursor.getString
                                            (cursor.getColumnIndexOrThrow("noteType"));
                                    int count = 0;
                                    if (cursor1 != null) {
                                        count = cursor1.getCount();
                                    }

                                    // A failed pin match leaves the favorite flag and the list
                                    // unchanged, and the dialog stays up.
                                    if (count == 0) {
                                        Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                    } else {


                                        // These reassignments go to the local cursor and count
                                        // declared above, not to the fields.
                                        cursor =  notesDatabase.isFavoriteNote(rowID);
                                        System.out.println(" archive cursor "+cursor.toString());
                                        if (cursor != null) {
                                            count = cursor.getCount();


                                        }
                                        System.out.println("Favorite Count is "+count);
                                        int flagFavorite1 = 0;
                                        if (count == 0) {
                                            flagFavorite1 = 1;

                                        } else {
                                            flagFavorite1 = 0;


                                        }

                                        notesDatabase.UpdatefavoriteNotes(rowID, flagFavorite1);
                                        DataAdapter.getInstance().deleteItem(position);
                                        // The dialog is closed only after the flag is written and
                                        // the entry removed.
                                        dialog.dismiss();

                                    }

                                }
                            });
                            dialog.show();
                        }
                    }

                }

                // Closes the sheet whichever way the guarded favorite went.
                dismiss();

                break;

            // Color needs no pin or authentication here and behaves exactly like the unguarded
            // color option.
            case R.id.optionColor:

                dismiss();
                id = Long.valueOf(rowID);


                ColorBottmSheetFragmentNoteList colorBottomSheet = new ColorBottmSheetFragmentNoteList();
                colorBottomSheet.setRowID(rowID);
                colorBottomSheet.setIndexId(indexId);
                colorBottomSheet.show(NotesListClass.notesListClass.getSupportFragmentManager(), colorBottomSheet.getTag());

                break;

                // Guarded delete uses the same two-step rule as the unguarded one, but only after
                // a pin exists and the user authenticates.
                case R.id.optionDelete:




                    // With no row from isPinActive, a toast is shown and nothing is deleted.
                    cursor =  notesDatabase.isPinActive();
                    if (cursor != null) {
                        count = cursor.getCount();
                    }

                    if (count == 0) {
                        Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                    } else {

                        // A security count of 1 is needed before the fingerprint or pin step is
                        // offered.
                        cursor = notesDatabase.isNoteSecuritySet(rowID);
                        if (cursor != null) {
                            count = cursor.getCount();

                        }
                        if (count==1){

                            // fingerprintFlag again decides between the prompt and the dialog.
                            cursor = notesDatabase.isFingerprintActivate();
                            if (cursor != null && cursor.moveToFirst()) {
                                fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));

                            }
                            if (fingerprintCount==1) {


                                executor = ContextCompat.getMainExecutor(context);
                                FragmentActivity mActivity = (FragmentActivity) getContext();
                                // The prompt is built on the activity, so the delete can finish
                                // after this sheet is gone.
                                BiometricPrompt biometricPrompt = new BiometricPrompt(mActivity, executor, new BiometricPrompt.AuthenticationCallback()
                                {

                                    @Override
                                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
                                    {
                                        super.onAuthenticationError(errorCode, errString);
                                        System.out.println("Error !!! ");
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                                    {
                                        super.onAuthenticationSucceeded(result);
                                        System.out.println("Success !!! ");
                                        Log.i("Note type : ",noteType);

                                        // Deletion only proceeds if the note row can still be
                                        // read.
                                        Cursor cursor1 = notesDatabase.FetchAllRows(rowID);

                                        if (cursor1 != null && cursor1.moveToFirst()) {





                                            // count is zeroed first, so a null cursor counts as
                                            // not yet reported. Zero routes to UpdateDeleteNotes,
                                            // and a row routes to DeleteNotes.
                                            cursor =  notesDatabase.isDeletedNote(rowID);
                                            count = 0;
                                            if (cursor != null) {
                                                count = cursor.getCount();


                                            }
                                            if (count == 0) {
                                                notesDatabase.UpdateDeleteNotes(rowID);

                                            } else {
                                                notesDatabase.DeleteNotes(rowID);

                                            }

                                            // The list entry is removed once per successful
                                            // authentication, whichever delete call ran.
                                            DataAdapter.getInstance().deleteItem(position);


                                        }



                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();
                                    }
                                });
                                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle("Fingerprint authentication")
                                        .setNegativeButtonText("Cancel")
                                        .build();

                                // Show the prompt
                                biometricPrompt.authenticate(promptInfo);
                            }
                            else{
                                // Pin dialog for delete. Nothing is written until a matching pin
                                // is entered.
                                AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
                                View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                                final EditText edt = mView1.findViewById(R.id.enter_pin);
                                TextView textView = mView1.findViewById(R.id.action_button);
                                mBuilder1.setView(mView1);
                                final AlertDialog dialog = mBuilder1.create();

                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        String pintext = edt.getText().toString();
                                        notesDatabase.open();
                                        // cursor1 is the pin check and cursor the note row, both
                                        // locals that shadow the fields.
                                        Cursor cursor1 = notesDatabase.checkPin(pintext);
                                        Cursor cursor = notesDatabase.FetchAllRows(rowID);
                                        noteType = cursor.getString
                                                (cursor.getColumnIndexOrThrow("noteType"));
                                        int count = 0;
                                        if (cursor1 != null) {
                                            count = cursor1.getCount();
                                        }

                                        // A wrong pin only shows a toast. The note stays and the
                                        // dialog remains open.
                                        if (count == 0) {
                                            Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                        } else {


                                            // The local count is reset before reuse, so the pin
                                            // count does not carry over into the delete decision.
                                            cursor =  notesDatabase.isDeletedNote(rowID);
                                            count = 0;
                                            if (cursor != null) {
                                                count = cursor.getCount();


                                            }
                                            if (count == 0) {
                                                notesDatabase.UpdateDeleteNotes(rowID);

                                            } else {
                                                notesDatabase.DeleteNotes(rowID);

                                            }

                                            // The entry is removed before the dialog closes.
                                            DataAdapter.getInstance().deleteItem(position);

                                            dialog.dismiss();

                                        }

                                    }
                                });
                                dialog.show();
                            }
                    }

                }

                // Closes the sheet on every path of the guarded delete.
                dismiss();

                break;

            // Guarded share runs the same text build as the unguarded share, but only after a pin
            // exists and authentication succeeds.
            case R.id.optionShare:

                cursor =  notesDatabase.isPinActive();
                if (cursor != null) {
                    count = cursor.getCount();
                }

                if (count == 0) {
                    Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                } else {

                    cursor = notesDatabase.isNoteSecuritySet(rowID);
                    if (cursor != null) {
                        count = cursor.getCount();

                    }
                    if (count==1){

                        // fingerprintFlag decides whether the system prompt or the pin dialog
                        // guards the share.
                        cursor = notesDatabase.isFingerprintActivate();
                        if (cursor != null && cursor.moveToFirst()) {
                            fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));

                        }
                        if (fingerprintCount==1) {


                            executor = ContextCompat.getMainExecutor(context);
                            FragmentActivity mActivity = (FragmentActivity) getContext();
                            // Because this prompt is bound to the activity, the share chooser can
                            // still launch after the sheet is dismissed.
                            BiometricPrompt biometricPrompt = new BiometricPrompt(mActivity, executor, new BiometricPrompt.AuthenticationCallback()
                            {

                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
                                {
                                    super.onAuthenticationError(errorCode, errString);
                                    System.out.println("Error !!! ");
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                                {
                                    super.onAuthenticationSucceeded(result);
                                    System.out.println("Success !!! ");
                                    Log.i("Note type : ",noteType);

                                    // The row is checked for existence before anything is built.
                                    Cursor cursor1 = notesDatabase.FetchAllRows(rowID);


                                    if (cursor1 != null && cursor1.moveToFirst()) {





                                        // A second FetchAllRows supplies body and title. This
                                        // local cursor shadows the field.
                                        Cursor cursor = notesDatabase.FetchAllRows(rowID);
                                        noteData = cursor.getString(cursor.getColumnIndexOrThrow("body"));

                                        // Same colon-key pass as the unguarded share. For example,
                                        // with value starting empty, body "tea:1" shares "-
                                        // tea\n".
                                        lines = noteData.split("\\r?\\n");
                                        for(String line: lines){

                                            int colonIndex = line.indexOf(":");
                                            if(colonIndex != -1){
                                                key = line.substring(0,colonIndex);
                                                value=value+"- "+key+"\n";
                                                Body=value;
                                            }
                                            else {
                                                Body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                                            }
                                        }



                                        // Plain-text send intent with the note's title as subject,
                                        // the same as in the unguarded branch.
                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);

                                        sendIntent.setType("text/plain");
                                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                                        sendIntent.putExtra(
                                                Intent.EXTRA_SUBJECT,
                                                cursor.getString(cursor
                                                        .getColumnIndexOrThrow("title")));
                                        sendIntent.putExtra(Intent.EXTRA_TEXT,Body);

                                        // Uses the static context, since the sheet was already
                                        // dismissed when authenticate returned.
                                        context.startActivity(Intent.createChooser(sendIntent, "Share Note"));
                                    }



                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });
                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Fingerprint authentication")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            // Show the prompt
                            biometricPrompt.authenticate(promptInfo);
                        }
                        else{
                            // Pin dialog for share. The chooser is only launched from the button
                            // handler after a match.
                            AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
                            View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                            final EditText edt = mView1.findViewById(R.id.enter_pin);
                            TextView textView = mView1.findViewById(R.id.action_button);
                            mBuilder1.setView(mView1);
                            final AlertDialog dialog = mBuilder1.create();

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String pintext = edt.getText().toString();
                                    notesDatabase.open();
                                    // cursor1 holds the pin check. cursor, the note row, is only
                                    // used to read noteType here, and the text comes from cursor2
                                    // below.
                                    Cursor cursor1 = notesDatabase.checkPin(pintext);
                                    Cursor cursor = notesDatabase.FetchAllRows(rowID);
                                    noteType = cursor.getString
                                            (cursor.getColumnIndexOrThrow("noteType"));
                                    int count = 0;
                                    if (cursor1 != null) {
                                        count = cursor1.getCount();
                                    }

                                    // A wrong pin shows a toast and nothing is shared. The dialog
                                    // stays for another try.
                                    if (count == 0) {
                                        Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                    } else {


                                        // A fresh cursor supplies the body and title for the
                                        // shared text.
                                        Cursor cursor2 = notesDatabase.FetchAllRows(rowID);
                                        noteData = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));

                                        lines = noteData.split("\\r?\\n");
                                        for(String line: lines){

                                            int colonIndex = line.indexOf(":");
                                            if(colonIndex != -1){
                                                key = line.substring(0,colonIndex);
                                                value=value+"- "+key+"\n";
                                                Body=value;
                                            }
                                            else {
                                                Body = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));
                                            }
                                        }



                                        Intent sendIntent = new Intent(Intent.ACTION_SEND);

                                        sendIntent.setType("text/plain");
                                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                                        sendIntent.putExtra(
                                                Intent.EXTRA_SUBJECT,
                                                cursor2.getString(cursor2
                                                        .getColumnIndexOrThrow("title")));
                                        sendIntent.putExtra(Intent.EXTRA_TEXT,Body);

                                        // The chooser starts first and then the pin dialog closes.
                                        context.startActivity(Intent.createChooser(sendIntent, "Share Note"));
                                        dialog.dismiss();
                                    }

                                }
                            });
                            dialog.show();
                        }
                    }

                }
                // Closes the sheet whichever way the guarded share went.
                dismiss();
                break;

            // Guarded copy. After a pin check and authentication it builds Body the same way as
            // share and puts it on the clipboard.
            case R.id.optionCopy:

                cursor =  notesDatabase.isPinActive();
                if (cursor != null) {
                    count = cursor.getCount();
                }

                if (count == 0) {
                    Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                } else {

                    cursor = notesDatabase.isNoteSecuritySet(rowID);
                    if (cursor != null) {
                        count = cursor.getCount();

                    }
                    if (count==1){

                        // fingerprintFlag 1 uses the system prompt; otherwise the pin dialog
                        // guards the copy.
                        cursor = notesDatabase.isFingerprintActivate();
                        if (cursor != null && cursor.moveToFirst()) {
                            fingerprintCount = cursor.getInt(cursor.getColumnIndex("fingerprintFlag"));

                        }
                        if (fingerprintCount==1) {


                            executor = ContextCompat.getMainExecutor(context);
                            FragmentActivity mActivity = (FragmentActivity) getContext();
                            // The clipboard write happens in the success callback, after the sheet
                            // has closed.
                            BiometricPrompt biometricPrompt = new BiometricPrompt(mActivity, executor, new BiometricPrompt.AuthenticationCallback()
                            {

                                @Override
                                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
                                {
                                    super.onAuthenticationError(errorCode, errString);
                                    System.out.println("Error !!! ");
                                }

                                @Override
                                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
                                {
                                    super.onAuthenticationSucceeded(result);
                                    System.out.println("Success !!! ");
                                    Log.i("Note type : ",noteType);

                                    Cursor cursor1 = notesDatabase.FetchAllRows(rowID);


                                    if (cursor1 != null && cursor1.moveToFirst()) {





                                        // A separate cursor2 supplies the body for the colon-key
                                        // pass.
                                        Cursor cursor2  = notesDatabase.FetchAllRows(rowID);
                                        noteData = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));

                                        lines = noteData.split("\\r?\\n");
                                        for(String line: lines){

                                            int colonIndex = line.indexOf(":");
                                            if(colonIndex != -1){
                                                key = line.substring(0,colonIndex);
                                                value=value+"- "+key+"\n";
                                                Body=value;
                                            }
                                            else {
                                                Body = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));
                                            }
                                        }


                                        // The clipboard service comes from the static context,
                                        // since this code runs after the fragment is dismissed.
                                        ClipboardManager clipboard=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip= ClipData.newPlainText("label",Body);
                                        clipboard.setPrimaryClip(clip);


                                    }



                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });
                            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Fingerprint authentication")
                                    .setNegativeButtonText("Cancel")
                                    .build();

                            // Show the prompt
                            biometricPrompt.authenticate(promptInfo);
                        }
                        else{
                            // Pin dialog for copy. The clipboard is only touched after a matching
                            // pin.
                            AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
                            View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                            final EditText edt = mView1.findViewById(R.id.enter_pin);
                            TextView textView = mView1.findViewById(R.id.action_button);
                            mBuilder1.setView(mView1);
                            final AlertDialog dialog = mBuilder1.create();

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String pintext = edt.getText().toString();
                                    notesDatabase.open();
                                    // cursor1 is the pin check and cursor the note row, both
                                    // locals shadowing the fields.
                                    Cursor cursor1 = notesDatabase.checkPin(pintext);
                                    Cursor cursor = notesDatabase.FetchAllRows(rowID);
                                    noteType = cursor.getString
                                            (cursor.getColumnIndexOrThrow("noteType"));
                                    int count = 0;
                                    if (cursor1 != null) {
                                        count = cursor1.getCount();
                                    }

                                    // With no pin match, the clipboard is not touched and the
                                    // dialog stays open.
                                    if (count == 0) {
                                        Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                    } else {


                                        // Body is built from cursor2 with the same colon-key pass
                                        // as share.
                                        Cursor cursor2  = notesDatabase.FetchAllRows(rowID);
                                        noteData = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));

                                        lines = noteData.split("\\r?\\n");
                                        for(String line: lines){

                                            int colonIndex = line.indexOf(":");
                                            if(colonIndex != -1){
                                                key = line.substring(0,colonIndex);
                                                value=value+"- "+key+"\n";
                                                Body=value;
                                            }
                                            else {
                                                Body = cursor2.getString(cursor2.getColumnIndexOrThrow("body"));
                                            }
                                        }


                                        // The clipboard is written and the dialog closed only
                                        // after a matching pin.
                                        ClipboardManager clipboard=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip= ClipData.newPlainText("label",Body);
                                        clipboard.setPrimaryClip(clip);
                                        dialog.dismiss();
                                    }

                                }
                            });
                            dialog.show();
                        }
                    }

                }
                // Closes the sheet on every path of the guarded copy.
                dismiss();
                break;

            // Guarded lock. With a pin set, a note whose security count is 1 goes to the unlock
            // dialog.
            case R.id.optionLock:

                // Unlocking also requires a pin to exist first.
                cursor =  notesDatabase.isPinActive();
                if (cursor != null) {
                    count = cursor.getCount();
                }

                if (count == 0) {
                    Toast.makeText(context, "Please set security pin", Toast.LENGTH_SHORT).show();
                } else {

                    cursor = notesDatabase.isNoteSecuritySet(rowID);
                    if (cursor != null) {
                        count = cursor.getCount();
                    }

                    // count 1 means the note is locked, so only a correct pin from
                    // showUnlockNoteDialog unlocks it.
                    if (count == 1) {
                        showUnlockNoteDialog(rowID);
                    } else {
                        // Any other security count goes through UpdateNoteLock and FillData, the
                        // same as in the unguarded branch.
                        notesDatabase.UpdateNoteLock(rowID);
                        NotesListClass.getInstance().FillData();
                    }
                }

                // The unlock dialog, if shown, stays after this dismiss.
                dismiss();
                break;


        }
    }

}
     /**
      * Asks for the pin. When checkPin finds a match it calls unlockNote for noteId and FillData
      * on the list screen; a wrong pin shows a toast and keeps the dialog open. noteId is captured
      * when this method is called, so later changes to rowID do not affect which note is unlocked.
      */
     public void showUnlockNoteDialog(int noteId) {
        /*Prompt for password*/

        AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(context);
        View mView1 = NotesListClass.getInstance().getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
        mBuilder1.setView(mView1);
         final AlertDialog dialog = mBuilder1.create();


        final EditText edt = mView1.findViewById(R.id.enter_pin);
        TextView textView = mView1.findViewById(R.id.action_button);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pintext = edt.getText().toString();
                // The database is opened again before checkPin, as in the other pin dialogs, and
                // the local cursor and count shadow the fragment's fields.
                notesDatabase.open();
                Cursor cursor = notesDatabase.checkPin(pintext);

                int count = 0;
                if (cursor != null) {
                    count = cursor.getCount();

                }

                // No matching pin row means a toast and no change to the note.
                if (count == 0) {

                    Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                } else {
                    // unlockNote runs first, then FillData, and only then does the dialog close.
                    notesDatabase.unlockNote(noteId);
                        NotesListClass.getInstance().FillData();
                    dialog.dismiss();
                }
            }
        });

        // Shown on the activity-derived context, so it outlives the sheet that the caller
        // dismisses right after.
        dialog.show();

    }
}
