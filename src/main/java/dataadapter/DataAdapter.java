/*
 * Binds DataObject notes to a RecyclerView as grid tiles or card rows, chosen by a stored
 * view-mode preference. A locked note's body is masked, and other notes show a bullet summary of
 * their labelled lines. Row holders attach tap, long-press and button handlers that query
 * NotesDatabase for a PIN, per-note security and a fingerprint flag before opening
 * ReadNoteActivity, EditNotes or ListActivity, or before locking, unlocking or deleting. Lock
 * changes end with NotesListClass.FillData reloading the list, while delete removes the row
 * locally. The adapter, the shown list and the context sit in static fields, so getInstance and
 * the handlers use the latest ones.
 */
package dataadapter;

import Database.NotesDatabase;
import Database.SharedPreference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import checklist.ListActivity;

import chetan.project.notepad.EditNotes;
import chetan.project.notepad.EnterPinBottomOption;
import chetan.project.notepad.NotesListClass;
import chetan.project.notepad.NotesOptionMenuBottomSheetFragment;
import chetan.project.notepad.R;
import chetan.project.notepad.ReadNoteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataObjectHolder> implements Filterable {

    /**
     * Static, so every holder, dialog and prompt shares one context, which onCreateViewHolder and
     * each holder constructor overwrite with the latest parent or row context. Handlers cast it to
     * NotesListClass or FragmentActivity to start screens and show sheets, so those casts hold
     * only while the list is hosted by a NotesListClass.
     */
    private static Context context;
    /**
     * True selects the grid tile layout and false the card row. It is re-read from
     * SharedPreference in onCreateViewHolder and again in each holder constructor, which also uses
     * it to choose which button listeners to attach.
     */
    boolean staggeredView;
    private static String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * Request codes for startActivityForResult. Each launch in this adapter passes ACTIVITY_EDIT,
     * so results of screens opened from a row arrive with request code 1.
     */
    private static final int ACTIVITY_CREATE = 0;
    private static final int ACTIVITY_EDIT = 1;


    /**
     * The list currently shown. getItemCount, onBindViewHolder and every click handler index into
     * it with adapter positions. It starts as the constructor's list and is replaced by
     * publishResults after each filter. Because it is static, a newer adapter's list also replaces
     * it for older adapters.
     */
    private static ArrayList<DataObject> mDataset;
    /**
     * The unfiltered source list that each filter query scans, so a query never narrows an earlier
     * query's result.
     */
    public List<DataObject> noteList;
    /**
     * Holds the last filter result. performFiltering writes it on the filter's worker thread, and
     * publishResults points it at the new shown list.
     */
    public List<DataObject> noteListFiltered;

    /**
     * Instance fields that each holder constructor overwrites with its own row's buttons.
     * Listeners are attached in that same constructor right after the lookups, so each row's
     * buttons get their handlers before the next holder replaces these references.
     */
    ImageButton btnEditNote, btnDelete, btnReadNote, btnFavorite, btnCopy, btnShare, btnIsLock, btnArchive, btnOptions;
    /**
     * Set by the constructor and returned by getInstance, so callers reach the most recently
     * constructed adapter.
     */
    static DataAdapter dataAdapter;
    public static final String ROW_ID = "rowId";
    /**
     * Key for the action stored next to ROW_ID. The shown code writes "read".
     */
    public static final String ACTIVITY = "activity";
    /**
     * Set from the cursor's _id column just before an editor is launched.
     */
    Long noteRowId;
    /**
     * Replaced and opened by every holder constructor, so the handlers of all rows query the
     * database instance of the newest holder at click time.
     */
    private NotesDatabase notesDatabase;
    /**
     * Overwritten in onBindViewHolder with the id of each note bound, so it holds the id of
     * whichever row was bound last, not of any particular visible row.
     */
    private static int rowId;
    /**
     * Shared by all rows. The tap, long-press and edit handlers store the fetched type here, and
     * the success callbacks log it. The routing code declares a local noteType that hides this
     * field.
     */
    String noteType = "";
    /**
     * Starts at 0 and is updated only when the fingerprint query returns a row; otherwise it keeps
     * whatever an earlier click read. A stored flag of 1 sends a secured note to BiometricPrompt,
     * and any other value, such as 0 or 2, takes the PIN-based paths.
     */
    int fingerprintCount = 0;
    SharedPreference sharedPreference;
    /**
     * Main-thread executor handed to BiometricPrompt, reassigned before each prompt is built.
     */
    private Executor executor;
    /**
     * Replaced by each holder constructor; the tap handler shows whichever instance is current at
     * click time.
     */
    EnterPinBottomOption enterPinBottomOption ;
    private static MyClickListener myClickListener;

    /**
     * The constructor points mDataset, noteList and noteListFiltered at the same list object.
     * Changes made through addItem or deleteItem are therefore seen by all three until a filter
     * result replaces mDataset. Because mDataset and dataAdapter are static, a second adapter
     * replaces the data and instance that the first one exposes.
     */
    public DataAdapter(ArrayList<DataObject> myDataset) {
        mDataset = myDataset;

        noteList = myDataset;
        noteListFiltered = myDataset;
        // Publishing this instance is what makes getInstance non-null; until an adapter is built
        // it returns null.
        dataAdapter = this;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Android's Filter runs performFiltering on a
        // worker thread and publishResults on the main thread, so only publishResults changes what
        // the RecyclerView reads.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The constraint must be non-null, because toString is called on it directly.
                String query = constraint.toString();
                // An empty query restores the full list, undoing any earlier narrowing.
                if (query.isEmpty()) {
                    noteListFiltered = noteList;
                } else {
                    List<DataObject> filteredList = new ArrayList<>();
                    // Title matching lowercases both sides, but content matching compares the raw
                    // constraint with the content as stored. For a note titled "Shopping" with
                    // content "Buy milk", the query "SHOP" matches through the title, "milk"
                    // matches through the content, and "MILK" matches neither.
                    for (DataObject row : noteList) {

                        // match on the title (case-insensitive) or on the content
                        if (row.getTitle().toLowerCase().contains(query.toLowerCase()) || row.getContent().contains(constraint)) {
                            filteredList.add(row);
                        }
                    }

                    noteListFiltered = filteredList;
                }

                // Only values is filled. count stays at its default, and publishResults reads
                // values alone.
                FilterResults filterResults = new FilterResults();
                filterResults.values = noteListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only ever stores noteList, which the
                // constructor sets to an ArrayList, or a new ArrayList. The result becomes the shown
                // list, which the count, the binding and the clicks all read.
                mDataset = (ArrayList<DataObject>) filterResults.values;
                // notifyDataSetChanged is used because the whole list object changed, so no single
                // insert or remove describes the difference.
                noteListFiltered = mDataset;
                notifyDataSetChanged();
            }
        };
    }



    /**
     * Returns null until the first DataAdapter is constructed, and afterwards the latest one.
     */
    public static DataAdapter getInstance() {
        return dataAdapter;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // create a new view
        context = parent.getContext();
        // The view-mode preference is read on each view creation. A change in the stored mode
        // therefore shapes rows created afterwards, while existing holders keep the layout they
        // were inflated with.
        sharedPreference = new SharedPreference();
        staggeredView = sharedPreference.getRecycleViewMode(context);
        System.out.println("view type " + viewType+" staggeredView "+staggeredView);
        View view = null;
        // viewType is not consulted; the choice rests only on staggeredView.
        if (staggeredView)
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gridview_layout, parent, false);
        else
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_view_row, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // getIsLock must be non-null, since equals is called on it. Only "0" counts as unlocked;
        // every other value, "1" included, takes the locked branch.
        System.out.println("Not lock flag "+mDataset.get(position).getIsLock());
        if(mDataset.get(position).getIsLock().equals("0")) {
            // An unlocked note shows the open-lock icon and re-enables delete. This matters
            // because a recycled holder may have had delete disabled by a locked note bound to it
            // earlier.
            Log.i("Note ", "is not Lock");
            ((ImageButton) holder.itemView.findViewById(R.id.isLock)).setImageResource(R.drawable.ic_lock_open_white_24dp);
            holder.itemView.findViewById(R.id.delete).setEnabled(true);
            // Splitting on an optional carriage return before each newline handles both Unix and
            // Windows line endings.
            String[] noteDataLine = mDataset.get(position).getContent().split("\\r?\\n");
            String body = "";
            for (String textString : noteDataLine) {
                System.out.println("Splitted data : " + textString);
                // The text is set again for each line, so the last line decides what shows: a line
                // with a colon sets the bullet summary built so far, and a line without one sets
                // the whole content. For "Milk: 2\nEggs: 12" the labels are "Milk" and "Eggs", and
                // the row shows "• Milk\n• Eggs\n". Empty content splits into one empty line and
                // shows the empty content.
                int intIndex = textString.indexOf(":");
                if (intIndex != -1) {
                    String labelName = textString.substring(0, intIndex);
                    body = body + "\u2022" + " " + labelName + "\n";
                    System.out.println("Actual Data " + labelName);
                    holder.content.setText(body);
                } else {
                    holder.content.setText(mDataset.get(position).getContent());
                }
            }
        }
        else
        {
            // A locked note shows the closed-lock icon, disables its delete button and replaces
            // the content with a fixed row of asterisks, so its text never reaches the list.
            Log.i("Note ", "is Lock");
            ((ImageButton) holder.itemView.findViewById(R.id.isLock)).setImageResource(R.drawable.ic_lock_outline_white_24dp);
            holder.itemView.findViewById(R.id.delete).setEnabled(false);

                holder.content.setText("*****************************************************************");
        }
        // Title and date are set in both branches, so recycled holders never keep another note's
        // values.
        holder.label.setText(mDataset.get(position).getTitle());
        holder.dateTime.setText(mDataset.get(position).getDate());
        // A null colour gives the plain white card, also on a card recycled from a coloured note.
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
        // anything other than #RRGGBB, #AARRGGBB or a supported colour name.
        if(mDataset.get(position).getColor()!=null) {
            System.out.println("Color Code " + mDataset.get(position).getColor());
            holder.card_view.setCardBackgroundColor(Color.parseColor(mDataset.get(position).getColor()));
        } else {
            holder.card_view.setCardBackgroundColor(Color.WHITE);
        }
        // Only this static field records the bound note. The handlers instead look up mDataset by
        // adapter position at click time.
        rowId = mDataset.get(position).getId();
    }

    /**
     * Shows a PIN dialog for the note at position and unlocks it when checkPin finds a matching
     * row. The layout is inflated with the NotesListClass instance's inflater, and the dialog is
     * built on the shared context. A wrong PIN only shows a toast and leaves the dialog open for
     * another try. A correct one unlocks the note, asks NotesListClass to reload through FillData
     * and dismisses the dialog.
     */
    public void showUnlockNoteDialog(int position) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        NotesListClass notesListClass = NotesListClass.getInstance();
        final View dialogView = notesListClass.getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        final EditText edt = dialogView.findViewById(R.id.enter_pin);
        TextView actionButton = dialogView.findViewById(R.id.action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strPin = edt.getText().toString();
                // The shared database of the newest holder is reopened before the PIN query.
                notesDatabase.open();
                Cursor cursorCheckPin = notesDatabase.checkPin(strPin);
                int countPin = 0;
                // A null cursor counts as zero matches, so it is treated as a wrong PIN.
                if (cursorCheckPin != null) {
                    countPin = cursorCheckPin.getCount();
                }
                if (countPin == 0) {
                    Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                } else {
                    // position was fixed when the dialog opened, so the id comes from whatever
                    // note sits at that index when the button is pressed.
                    notesDatabase.unlockNote(mDataset.get(position).getId());
                    NotesListClass notesListClass = NotesListClass.getInstance();
                    notesListClass.FillData();
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }


    /**
     * index must be between 0 and size inclusive. The item goes into the shown list, which
     * noteList shares while no filter has replaced it, and notifyItemInserted lets the
     * RecyclerView animate just that row.
     */
    public void addItem(DataObject dataObj, int index) {
        mDataset.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must be between 0 and size - 1. Until a filter replaces the shown list, noteList
     * shares it, so it loses the item too.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Counts the shown list, so after a filter only the matching notes are laid out.
     */
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Inner holder whose constructor writes the adapter's shared fields (context, buttons,
     * database, pin sheet, view mode) and attaches all the row handlers. Handlers are attached
     * once, at creation, and look up their note by adapter position when clicked.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnCreateContextMenuListener  {
        TextView label;
        TextView dateTime, content;
        TextView color;
        CardView card_view;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // A fresh pin sheet replaces the shared one each time a holder is created.
            enterPinBottomOption = new EnterPinBottomOption();
            context = itemView.getContext();
            // Registers this holder to build the row's context menu in onCreateContextMenu.
            itemView.setOnCreateContextMenuListener(this);
            sharedPreference = new SharedPreference();
            // Re-read here because it decides which button listeners are attached below.
            staggeredView = sharedPreference.getRecycleViewMode(context);
            label = itemView.findViewById(R.id.notes_title);
            content = itemView.findViewById(R.id.notes_content);
            dateTime = itemView.findViewById(R.id.notes_date);
            btnDelete = itemView.findViewById(R.id.delete);
            btnIsLock = itemView.findViewById(R.id.isLock);
            card_view = itemView.findViewById(R.id.card_view);
            btnOptions = itemView.findViewById(R.id.options);
            btnEditNote = itemView.findViewById(R.id.editNote);
            // Each holder opens its own NotesDatabase and stores it in the shared field, so the
            // handlers of older rows also use the newest instance.
            notesDatabase = new NotesDatabase(context);
            notesDatabase.open();

            // A tap opens the note for reading. With the fingerprint flag off, a secured note goes
            // through the EnterPinBottomOption sheet; with it on, through BiometricPrompt.
            // Unsecured notes open ReadNoteActivity at once, with the note id as the long extra
            // "_id".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag is read on each tap, so a change to the fingerprint setting takes
                    // effect without rebuilding rows.
                    Cursor cursorFingerprint = notesDatabase.isFingerprintActivate();
                    if(cursorFingerprint!=null&&cursorFingerprint.moveToFirst()) {
                        fingerprintCount = cursorFingerprint.getInt(cursorFingerprint.getColumnIndex("fingerprintFlag"));
                    }

                    if(fingerprintCount!=1) {
                        System.out.println("Single Click");
                        // The position is read at click time, so it reflects inserts and removals
                        // made since binding.
                        final int index = getAdapterPosition();
                        final Long rowID = Long.valueOf(mDataset.get(index).getId());
                        // A note counts as secured only when this query returns exactly one row.
                        // Zero rows, or two or more, take the unsecured path.
                        final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());
                        int securityCount = 0;
                        if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();
                        Cursor cursor = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                        // noteType is stored in the shared field; the read path below does not
                        // branch on it.
                        noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                        if (securityCount == 1) {
                            // The sheet is shown without arguments. The row id and the "read"
                            // action are left in the MyPref preferences under ROW_ID and ACTIVITY
                            // for whatever reads them next. commit writes synchronously, so both
                            // entries are stored before the sheet appears.
                            SharedPreferences pref = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString(ACTIVITY , "read");
                            editor.putLong(ROW_ID , rowID);
                            editor.commit(); // commit changes
                            enterPinBottomOption.show((((FragmentActivity) context)).getSupportFragmentManager(), enterPinBottomOption.getTag());

                        }
                        else {
                            // Unsecured notes skip authentication entirely.
                            Intent i = new Intent(context, ReadNoteActivity.class);
                            i.putExtra("_id", rowID);
                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                        }
                    }
                    else
                    {
                        // Fingerprint branch: only a secured note is prompted, and an unsecured
                        // one opens for reading directly.
                        int index = getAdapterPosition();
                        final Long rowID = Long.valueOf(mDataset.get(index).getId());
                        final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());
                        int securityCount = 0;
                        if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();
                        if(securityCount==1) {
                            // BiometricPrompt runs the callbacks below on the main thread, where
                            // they may start screens and touch the list.
                            executor = ContextCompat.getMainExecutor(context);
                            // The prompt is bound to the context cast to NotesListClass, which
                            // BiometricPrompt's constructor needs as a FragmentActivity.
                            final BiometricPrompt biometricPrompt = new BiometricPrompt(((NotesListClass) context), executor, new BiometricPrompt.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                    // Errors, including the user pressing Cancel, only print a
                                    // message, and nothing opens.
                                    System.out.println("Error !!! ");
                                }

                                @Override
                                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    System.out.println("Success !!! ");
                                    // The position is read again when authentication succeeds, so
                                    // it follows any list change made while the prompt was up.
                                    int index = getAdapterPosition();
                                    final Long rowID = Long.valueOf(mDataset.get(index).getId());
                                    Intent i = new Intent(context, ReadNoteActivity.class);
                                    i.putExtra("_id", rowID);
                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                }

                                // A rejected fingerprint leaves the prompt showing for another
                                // attempt, and nothing here reacts to it.
                                @Override
                                public void onAuthenticationFailed() {
                                    super.onAuthenticationFailed();
                                }
                            });
                            // A negative button text is required when the prompt does not allow
                            // device credentials; "Cancel" fills that role.
                            final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                    .setTitle("Fingerprint authentication")
                                    .setNegativeButtonText("Cancel")
                                    .build();
                            biometricPrompt.authenticate(promptInfo);
                        }
                        else {
                            Intent i = new Intent(context, ReadNoteActivity.class);
                            i.putExtra("_id", rowID);
                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                        }
                    }
                }
            });


            // A long press opens the options sheet for the note, passing its database id and its
            // list position. Returning true marks the press as handled, so the view does not also
            // open its context menu from it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    System.out.println("Long Press");
                    int index = getAdapterPosition();
                    // The security and type lookups run here as on a tap. The sheet itself
                    // receives only the id and the index.
                    final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());

                    Cursor cursor = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                    noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));

                    int securityCount =0;
                    if(noteSecurityCursor!=null) securityCount = noteSecurityCursor.getCount();

                    NotesOptionMenuBottomSheetFragment notesOptionMenuBottomSheetFragment = new NotesOptionMenuBottomSheetFragment();
                    notesOptionMenuBottomSheetFragment.setRowID(mDataset.get(index).getId());
                    notesOptionMenuBottomSheetFragment.setIndexId(index);
                    // The fragment manager comes from the static NotesListClass.notesListClass
                    // field, not from the shared context.
                    notesOptionMenuBottomSheetFragment.show(NotesListClass.notesListClass.getSupportFragmentManager(), notesOptionMenuBottomSheetFragment.getTag());

                    return true;
                }
            });


            // list layout: delete, options, lock and edit buttons
            if(!staggeredView) {
                // Card-layout delete works in two stages. When isDeletedNote returns no rows, the
                // note is marked through UpdateDeleteNotes; otherwise DeleteNotes is called.
                // Either way the row leaves the shown list at once, without a reload.
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION (-1) while the holder is detached
                        // or its removal is pending. mDataset.get(-1) would throw, so such a click
                        // is ignored.
                        if (index == RecyclerView.NO_POSITION) return;
                        Cursor deletedCursor = notesDatabase.isDeletedNote(mDataset.get(index).getId());
                        int deletedCount =0;
                        if(deletedCursor!=null)     deletedCount = deletedCursor.getCount();

                        if(deletedCount==0){
                            notesDatabase.UpdateDeleteNotes(mDataset.get(index).getId());
                        }
                        else{
                            notesDatabase.DeleteNotes(mDataset.get(index).getId());
                        }

                        // The database call comes first, so the id is read before the item is
                        // removed from mDataset.
                        deleteItem(index);
                    }
                });

                // Opens the same options sheet as a long press, without the security and type
                // lookups.
                btnOptions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = getAdapterPosition();
                        NotesOptionMenuBottomSheetFragment notesOptionMenuBottomSheetFragment = new NotesOptionMenuBottomSheetFragment();
                        notesOptionMenuBottomSheetFragment.setRowID(mDataset.get(index).getId());
                        notesOptionMenuBottomSheetFragment.setIndexId(index);
                        notesOptionMenuBottomSheetFragment.show(NotesListClass.notesListClass.getSupportFragmentManager(), notesOptionMenuBottomSheetFragment.getTag());
                    }
                });

                // Lock toggle. Without a PIN set, only a toast shows. A secured note is unlocked
                // after the PIN dialog or, with the fingerprint flag at 1, after BiometricPrompt.
                // An unsecured note is locked directly with UpdateNoteLock. Every change ends with
                // FillData reloading the list.
                btnIsLock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int finalPosition = getAdapterPosition();
                        Cursor pinCursor = notesDatabase.isPinActive();
                        int pinCount = 0;
                        if(pinCursor!=null){
                            pinCount = pinCursor.getCount();
                        }
                        if(pinCount==0){
                            Toast.makeText(context , "Please set security pin" , Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(finalPosition).getId());
                            // securityCount falls back to pinCount, which is above zero here, when
                            // the security cursor is null. For example, with one PIN row and a
                            // null cursor, securityCount is 1 and the note takes the unlock path.
                            int securityCount = pinCount;
                            if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();

                            if (securityCount == 1) {
                                Cursor cursorFingerprint = notesDatabase.isFingerprintActivate();
                                if (cursorFingerprint != null && cursorFingerprint.moveToFirst()) {
                                    fingerprintCount = cursorFingerprint.getInt(cursorFingerprint.getColumnIndex("fingerprintFlag"));
                                }
                                // With the flag not at 1, showUnlockNoteDialog handles both the
                                // PIN entry and the unlock.
                                if (fingerprintCount != 1) {
                                    int index = getAdapterPosition();
                                    showUnlockNoteDialog(index);
                                }
                                else {

                                        executor = ContextCompat.getMainExecutor(context);
                                        final BiometricPrompt biometricPrompt = new BiometricPrompt(((NotesListClass) context), executor, new BiometricPrompt.AuthenticationCallback() {
                                            @Override
                                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                                super.onAuthenticationError(errorCode, errString);
                                                System.out.println("Error !!! ");
                                            }

                                            @Override
                                            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                                super.onAuthenticationSucceeded(result);
                                                System.out.println("Success !!! ");
                                                Log.i("Note type : " , noteType);
                                                // finalPosition was fixed when the lock button was
                                                // tapped, so the unlock targets the note at that
                                                // index when authentication succeeds.
                                                notesDatabase.unlockNote(mDataset.get(finalPosition).getId());
                                                NotesListClass notesListClass = NotesListClass.getInstance();
                                                notesListClass.FillData();
                                            }

                                            @Override
                                            public void onAuthenticationFailed() {
                                                super.onAuthenticationFailed();
                                            }
                                        });
                                        final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                                .setTitle("Fingerprint authentication")
                                                .setNegativeButtonText("Cancel")
                                                .build();
                                        biometricPrompt.authenticate(promptInfo);

                                    }
                            } else {
                                // Locking needs no authentication once a PIN exists.
                                notesDatabase.UpdateNoteLock(mDataset.get(finalPosition).getId());
                                NotesListClass notesListClass = NotesListClass.getInstance();
                                notesListClass.FillData();

                            }
                        }
                    }
                });

                // Opens the note in its editor. Secured notes first need the PIN dialog, or
                // BiometricPrompt when the fingerprint flag is 1; unsecured notes open at once.
                // The type column picks the screen: "list" opens ListActivity, and anything else
                // opens EditNotes.
                btnEditNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Cursor cursorFingerprint = notesDatabase.isFingerprintActivate();
                        if(cursorFingerprint!=null&&cursorFingerprint.moveToFirst()) {
                            fingerprintCount = cursorFingerprint.getInt(cursorFingerprint.getColumnIndex("fingerprintFlag"));
                        }

                        if(fingerprintCount!=1) {
                            // Reopens the shared database before the queries; the fingerprint
                            // branch does the same.
                            notesDatabase.open();
                            final int index = getAdapterPosition();
                            final Long rowID = Long.valueOf(mDataset.get(index).getId());

                            final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());
                            Cursor cursor = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                            noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                            int securityCount = 0;
                            if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();
                            // An inline PIN dialog like showUnlockNoteDialog, except that a
                            // correct PIN opens the editor instead of unlocking the note.
                            if (securityCount == 1) {
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                NotesListClass notesListClass = NotesListClass.getInstance();
                                final View dialogView = notesListClass.getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                                dialogBuilder.setView(dialogView);
                                final AlertDialog alertDialog = dialogBuilder.create();
                                final EditText edt = dialogView.findViewById(R.id.enter_pin);
                                TextView actionButton = dialogView.findViewById(R.id.action_button);
                                actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String strPin = edt.getText().toString();
                                        notesDatabase.open();
                                        Cursor cursorCheckPin = notesDatabase.checkPin(strPin);
                                        // The note row is fetched by the index captured when the
                                        // edit button was tapped.
                                        Cursor cursorUpdate = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                                        noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                        int countPin = 0;
                                        if (cursorCheckPin != null) {
                                            countPin = cursorCheckPin.getCount();
                                        }
                                        // A wrong PIN shows a toast and leaves the dialog open;
                                        // only the routing branches below dismiss it.
                                        if (countPin == 0) {
                                            Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.i("Note type : ", noteType);
                                            if (cursorUpdate != null && cursorUpdate.moveToFirst()) {

                                                // This local hides the field. It starts empty and is
                                                // set from the row the cursor moved to.
                                                String noteType = "";
                                                try {
                                                    noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                                } catch (Exception e) {
                                                    // If the column lookup throws, EditNotes is opened
                                                    // as the fallback screen.
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                    e.printStackTrace();
                                                }
                                                // Routing is case-insensitive: "List" or "LIST"
                                                // opens ListActivity, while "note" and every other
                                                // value open EditNotes, and so does a null type.
                                                if (noteType != null) {
                                                    // noteRowId records the row's _id, while the intent
                                                    // itself carries rowID taken from mDataset.
                                                    noteRowId = cursorUpdate.getLong(cursorUpdate.getColumnIndexOrThrow("_id"));
                                                    if (noteType.equalsIgnoreCase("note")) {
                                                        Intent i = new Intent(context, EditNotes.class);
                                                        i.putExtra("_id", rowID);
                                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                        alertDialog.dismiss();
                                                    } else if (noteType.equalsIgnoreCase("list")) {
                                                        Intent i = new Intent(context, ListActivity.class);
                                                        i.putExtra("_id", rowID);
                                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                        alertDialog.dismiss();
                                                    } else {
                                                        Intent i = new Intent(context, EditNotes.class);
                                                        i.putExtra("_id", rowID);
                                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                        alertDialog.dismiss();
                                                    }
                                                } else {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        }
                                    }
                                });
                                alertDialog.show();
                            }
                            else {
                                // Unsecured path: the cursor fetched above is used only when it
                                // has a first row, so an empty or null cursor opens nothing.
                                if (cursor != null && cursor.moveToFirst()) {

                                    String noteType = "";
                                    try {
                                        noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                                    } catch (Exception e) {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        e.printStackTrace();
                                    }
                                    if (noteType != null) {
                                        noteRowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                        if (noteType.equalsIgnoreCase("note")) {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else if (noteType.equalsIgnoreCase("list")) {
                                            Intent i = new Intent(context, ListActivity.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        }
                                    } else {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Fingerprint branch: secured notes go through BiometricPrompt, and
                            // unsecured ones route exactly as in the PIN branch.
                            notesDatabase.open();
                            final int index = getAdapterPosition();
                            final Long rowID = Long.valueOf(mDataset.get(index).getId());

                            final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());
                            Cursor cursor = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                            noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                            int securityCount = 0;
                            if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();
                            if (securityCount == 1) {
                                executor = ContextCompat.getMainExecutor(context);
                                final BiometricPrompt biometricPrompt = new BiometricPrompt(((NotesListClass) context), executor, new BiometricPrompt.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                                        super.onAuthenticationError(errorCode, errString);
                                        // A cancelled or errored prompt opens nothing.
                                        System.out.println("Error !!! ");
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                        super.onAuthenticationSucceeded(result);
                                        System.out.println("Success !!! ");
                                        Log.i("Note type : " , noteType);
                                        // On success the note row is fetched again, so routing
                                        // uses the type stored at that moment, for the index
                                        // captured when the edit button was tapped.
                                        notesDatabase.open();
                                        Cursor cursorUpdate = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                                        noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                        if (cursorUpdate != null && cursorUpdate.moveToFirst()) {

                                            String noteType = "";
                                            try {
                                                noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                            } catch (Exception e) {
                                                Intent i = new Intent(context, EditNotes.class);
                                                i.putExtra("_id", rowID);
                                                ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                e.printStackTrace();
                                            }
                                            if (noteType != null) {
                                                noteRowId = cursorUpdate.getLong(cursorUpdate.getColumnIndexOrThrow("_id"));
                                                if (noteType.equalsIgnoreCase("note")) {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                } else if (noteType.equalsIgnoreCase("list")) {
                                                    Intent i = new Intent(context, ListActivity.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                } else {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                }
                                            } else {
                                                Intent i = new Intent(context, EditNotes.class);
                                                i.putExtra("_id", rowID);
                                                ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();
                                    }
                                });
                                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle("Fingerprint authentication")
                                        .setNegativeButtonText("Cancel")
                                        .build();
                                // Results arrive later on the main executor; this click handler
                                // returns right away.
                                biometricPrompt.authenticate(promptInfo);
                            }
                            else
                            {
                                // The same routing as the unsecured path of the PIN branch.
                                if (cursor != null && cursor.moveToFirst()) {

                                    String noteType = "";
                                    try {
                                        noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                                    } catch (Exception e) {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        e.printStackTrace();
                                    }
                                    if (noteType != null) {
                                        noteRowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                        if (noteType.equalsIgnoreCase("note")) {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else if (noteType.equalsIgnoreCase("list")) {
                                            Intent i = new Intent(context, ListActivity.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        }
                                    } else {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            else
            {
                // Grid layout: edit, delete and lock get the same flows as in the card layout. No
                // options-button listener is attached here, so in this layout the options sheet is
                // reached only by a long press.
                btnEditNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Cursor cursorFingerprint = notesDatabase.isFingerprintActivate();
                        if(cursorFingerprint!=null&&cursorFingerprint.moveToFirst()) {
                            fingerprintCount = cursorFingerprint.getInt(cursorFingerprint.getColumnIndex("fingerprintFlag"));
                        }
                        System.out.println("FingerPrint count "+fingerprintCount);

                        if(fingerprintCount!=1) {
                            notesDatabase.open();
                            final int index = getAdapterPosition();
                            final Long rowID = Long.valueOf(mDataset.get(index).getId());
                            System.out.println("Item clicked.." + index + " date " + label.getText() + " rowID " + mDataset.get(index).getId());

                            final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());
                            Cursor cursor = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                            noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                            System.out.println("Note Type " + noteType);
                            int securityCount = 0;
                            if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();
                            // A secured note without the fingerprint flag gets the PIN dialog,
                            // which opens the editor on a correct PIN.
                            if (securityCount == 1) {
                                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                NotesListClass notesListClass = NotesListClass.getInstance();
                                final View dialogView = notesListClass.getLayoutInflater().inflate(R.layout.unlock_note_layout, null);
                                dialogBuilder.setView(dialogView);
                                final AlertDialog alertDialog = dialogBuilder.create();
                                final EditText edt = dialogView.findViewById(R.id.enter_pin);
                                TextView actionButton = dialogView.findViewById(R.id.action_button);
                                actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String strPin = edt.getText().toString();
                                        notesDatabase.open();
                                        Cursor cursorCheckPin = notesDatabase.checkPin(strPin);
                                        // Fetched by the index captured when the edit button was
                                        // tapped, before the PIN is checked.
                                        Cursor cursorUpdate = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                                        noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                        int countPin = 0;
                                        if (cursorCheckPin != null) {
                                            countPin = cursorCheckPin.getCount();
                                        }
                                        // A wrong PIN keeps the dialog open for another attempt.
                                        if (countPin == 0) {
                                            Toast.makeText(context, "Incorrect pin", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.i("Note type : ", noteType);
                                            if (cursorUpdate != null && cursorUpdate.moveToFirst()) {

                                                String noteType = "";
                                                try {
                                                    noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                                } catch (Exception e) {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                    e.printStackTrace();
                                                }
                                                // Case-insensitive routing: "list" goes to
                                                // ListActivity, and any other or null type goes to
                                                // EditNotes. Each branch dismisses the dialog after
                                                // the launch.
                                                if (noteType != null) {
                                                    noteRowId = cursorUpdate.getLong(cursorUpdate.getColumnIndexOrThrow("_id"));
                                                    if (noteType.equalsIgnoreCase("note")) {
                                                        Intent i = new Intent(context, EditNotes.class);
                                                        i.putExtra("_id", rowID);
                                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                        alertDialog.dismiss();
                                                    } else if (noteType.equalsIgnoreCase("list")) {
                                                        Intent i = new Intent(context, ListActivity.class);
                                                        i.putExtra("_id", rowID);
                                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                        alertDialog.dismiss();
                                                    } else {
                                                        Intent i = new Intent(context, EditNotes.class);
                                                        i.putExtra("_id", rowID);
                                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                        alertDialog.dismiss();
                                                    }
                                                } else {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        }
                                    }
                                });
                                alertDialog.show();
                            }
                            else {
                                // An empty or null cursor opens nothing.
                                if (cursor != null && cursor.moveToFirst()) {

                                    String noteType = "";
                                    try {
                                        noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                                    } catch (Exception e) {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        e.printStackTrace();
                                    }
                                    if (noteType != null) {
                                        noteRowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                        if (noteType.equalsIgnoreCase("note")) {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else if (noteType.equalsIgnoreCase("list")) {
                                            Intent i = new Intent(context, ListActivity.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        }
                                    } else {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Fingerprint flag at 1: secured notes are prompted, and others route
                            // directly.
                            notesDatabase.open();
                            final int index = getAdapterPosition();
                            final Long rowID = Long.valueOf(mDataset.get(index).getId());
                            System.out.println("Item clicked.." + index + " date " + label.getText() + " rowID " + mDataset.get(index).getId());

                            final Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(index).getId());
                            Cursor cursor = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                            noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                            System.out.println("Note Type " + noteType);
                            int securityCount = 0;
                            if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();
                            if (securityCount == 1) {
                                executor = ContextCompat.getMainExecutor(context);
                                // Success re-fetches the row and routes it; error and failure open
                                // nothing.
                                final BiometricPrompt biometricPrompt = new BiometricPrompt(((NotesListClass) context), executor, new BiometricPrompt.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                                        super.onAuthenticationError(errorCode, errString);
                                        System.out.println("Error !!! ");
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                        super.onAuthenticationSucceeded(result);
                                        System.out.println("Success !!! ");
                                        Log.i("Note type : " , noteType);
                                        notesDatabase.open();
                                        Cursor cursorUpdate = notesDatabase.FetchAllRows(mDataset.get(index).getId());
                                        noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                        if (cursorUpdate != null && cursorUpdate.moveToFirst()) {

                                            String noteType = "";
                                            try {
                                                noteType = cursorUpdate.getString(cursorUpdate.getColumnIndexOrThrow("noteType"));
                                            } catch (Exception e) {
                                                Intent i = new Intent(context, EditNotes.class);
                                                i.putExtra("_id", rowID);
                                                ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                e.printStackTrace();
                                            }
                                            if (noteType != null) {
                                                noteRowId = cursorUpdate.getLong(cursorUpdate.getColumnIndexOrThrow("_id"));
                                                if (noteType.equalsIgnoreCase("note")) {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                } else if (noteType.equalsIgnoreCase("list")) {
                                                    Intent i = new Intent(context, ListActivity.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                } else {
                                                    Intent i = new Intent(context, EditNotes.class);
                                                    i.putExtra("_id", rowID);
                                                    ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                                }
                                            } else {
                                                Intent i = new Intent(context, EditNotes.class);
                                                i.putExtra("_id", rowID);
                                                ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();
                                    }
                                });
                                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                        .setTitle("Fingerprint authentication")
                                        .setNegativeButtonText("Cancel")
                                        .build();
                                // The prompt shows asynchronously, and the callbacks above run on
                                // the main thread.
                                biometricPrompt.authenticate(promptInfo);
                            }
                            else
                            {
                                if (cursor != null && cursor.moveToFirst()) {

                                    String noteType = "";
                                    try {
                                        noteType = cursor.getString(cursor.getColumnIndexOrThrow("noteType"));
                                    } catch (Exception e) {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        e.printStackTrace();
                                    }
                                    if (noteType != null) {
                                        noteRowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                                        if (noteType.equalsIgnoreCase("note")) {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else if (noteType.equalsIgnoreCase("list")) {
                                            Intent i = new Intent(context, ListActivity.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        } else {
                                            Intent i = new Intent(context, EditNotes.class);
                                            i.putExtra("_id", rowID);
                                            ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                        }
                                    } else {
                                        Intent i = new Intent(context, EditNotes.class);
                                        i.putExtra("_id", rowID);
                                        ((NotesListClass) context).startActivityForResult(i, ACTIVITY_EDIT);
                                    }
                                }
                            }
                        }
                    }
                });

                // Grid delete: the same two-stage delete as the card layout, with the NO_POSITION
                // guard before any lookup.
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) return;
                        System.out.println(" rowID to delete "+mDataset.get(index).getId());
                        Cursor deletedCursor = notesDatabase.isDeletedNote(mDataset.get(index).getId());
                        int deletedCount =0;
                        if(deletedCursor!=null)     deletedCount = deletedCursor.getCount();
                        System.out.println("Delete Count is "+deletedCount);

                        // No matching deleted row means a first delete, which marks the note; a
                        // note already marked is removed with DeleteNotes.
                        if(deletedCount==0){
                            notesDatabase.UpdateDeleteNotes(mDataset.get(index).getId());
                            System.out.println("flag 1 delete");
                        }
                        else{
                            notesDatabase.DeleteNotes(mDataset.get(index).getId());
                            System.out.println("flag 2 delete");
                        }

                        // Removes the row from the shown list and notifies the RecyclerView of
                        // that position only.
                        deleteItem(index);
                    }
                });

                // Grid lock toggle, with the same rules as the card layout: a PIN must exist,
                // secured notes unlock after authentication, unsecured ones lock at once, and
                // FillData reloads the list.
                btnIsLock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int finalPosition = getAdapterPosition();
                        Cursor pinCursor = notesDatabase.isPinActive();
                        int pinCount = 0;
                        if(pinCursor!=null){
                            pinCount = pinCursor.getCount();
                        }
                        if(pinCount==0){
                            Toast.makeText(context , "Please set security pin" , Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Cursor noteSecurityCursor = notesDatabase.isNoteSecuritySet(mDataset.get(finalPosition).getId());
                            // A null security cursor falls back to pinCount, which is nonzero
                            // here, so the note is treated as secured.
                            int securityCount = pinCount;
                            if (noteSecurityCursor != null) securityCount = noteSecurityCursor.getCount();

                            if (securityCount == 1) {
                                Cursor cursorFingerprint = notesDatabase.isFingerprintActivate();
                                if (cursorFingerprint != null && cursorFingerprint.moveToFirst()) {
                                    fingerprintCount = cursorFingerprint.getInt(cursorFingerprint.getColumnIndex("fingerprintFlag"));
                                }
                                System.out.println("FingerPrint count " + fingerprintCount);
                                if (fingerprintCount != 1) {
                                    int index = getAdapterPosition();
                                    showUnlockNoteDialog(index);
                                } else {
                                    executor = ContextCompat.getMainExecutor(context);
                                    final BiometricPrompt biometricPrompt = new BiometricPrompt(((NotesListClass) context), executor, new BiometricPrompt.AuthenticationCallback() {
                                        @Override
                                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                                            super.onAuthenticationError(errorCode, errString);
                                            System.out.println("Error !!! ");
                                        }

                                        @Override
                                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                                            super.onAuthenticationSucceeded(result);
                                            System.out.println("Success !!! ");
                                            Log.i("Note type : " , noteType);
                                            // Unlocks the note at the position captured at the
                                            // tap, then reloads through FillData.
                                            notesDatabase.unlockNote(mDataset.get(finalPosition).getId());
                                            NotesListClass notesListClass = NotesListClass.getInstance();
                                            notesListClass.FillData();
                                        }

                                        @Override
                                        public void onAuthenticationFailed() {
                                            super.onAuthenticationFailed();
                                        }
                                    });

                                    final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                            .setTitle("Fingerprint authentication")
                                            .setNegativeButtonText("Cancel")
                                            .build();
                                    biometricPrompt.authenticate(promptInfo);

                                }
                            } else {
                                notesDatabase.UpdateNoteLock(mDataset.get(finalPosition).getId());
                                NotesListClass notesListClass = NotesListClass.getInstance();
                                notesListClass.FillData();

                            }
                        }
                    }
                });
            }
        }



        /**
         * Builds the row's context menu with the header "Select The Action" and two entries,
         * Delete and Edit. Both use group 0, order 0 and the row view's id as the item id.
         */
        @Override
        public void onCreateContextMenu(ContextMenu menu, View view,
                                        ContextMenu.ContextMenuInfo contextMenuInfo) {
            menu.setHeaderTitle("Select The Action");
            menu.add(0, view.getId(), 0, "Delete");//groupId, itemId, order, title
            menu.add(0, view.getId(), 0, "Edit");

        }


    }



    /**
     * Callback type of the static myClickListener field, taking the clicked position and view.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
