package Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Notes database access helper class. Defines the basic CRUD operations
 * for notes, colors, sort options, list items and lock settings, and returns
 * Cursors over the stored rows.
 */
public class NotesDatabase {

    public static final String KEY_TITLE = "title";
    /**
     * "_id" is the column name Android's CursorAdapter expects. KEY_ROWID and KEY_ITEM_ROWID are
     * the same string, as are KEY_ITEM_IS_ACTIVE and IS_ACTIVE.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_ISARCHIVE = "isArchive";
    public static final String KEY_ISDELETED = "isDeleted";
    public static final String KEY_ISFAVORITE= "isFavorite";
    public static final String IS_LOCK= "isLock";
    public static final String KEY_NOTE_COLOR_CODE= "colorCode";
    public static final String KEY_NOTE_COLOR= "color";
    public static final String NOTE_TYPE= "noteType";
    public static final String KEY_ITEM_NAME = "itemName";
    public static final String KEY_ITEM_CREATED_ON = "createdOn";
    public static final String KEY_ITEM_ROWID = "_id";
    public static final String KEY_ITEM_IS_ACTIVE = "isActive";
    public static final String LOCK_CODE = "lockCode";
    public static final String LOCK_EMAIL = "lockEmail";
    public static final String KEY_COLOR_ID = "color_id";
    public static final String KEY_SORT_ID = "sort_id";
    public static final String KEY_BODY = "body";
    public static final String KEY_NOTE_ROWID = "noteId";
    public static final String KEY_DATE = "date";
    public static final String FINGERPRINT_FLAG = "fingerprintFlag";
    public static final String IS_ACTIVE = "isActive";
    public static final String KEY_COLOR = "ColorName";
    /**
     * These values must match the CREATE statements exactly, spelling included, or inserts and
     * queries name columns that do not exist.
     */
    public static final String KEY_COLOR_DEL_ID = "deletdId";
    public static final String KEY_SORT_DEL_ID = "deletsortdId";
    public static final String KEY_SORT = "sortby";

    private static final String TAG = "NotesDbAdapter";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Database creation sql statements and table names
     */
    private static final String CREATE_NOTES_TABLE = "create table notes (_id integer primary key autoincrement, title text not null, body text not null, date date not null, isArchive integer DEFAULT 0, isDeleted integer DEFAULT 0, isFavorite integer DEFAULT 0, isLock integer DEFAULT 0, colorCode integer DEFAULT 0, color text, noteType text)";
    /**
     * CREATE_ constants hold CREATE statements for execSQL; the other _TABLE constants hold plain
     * table names for insert, update and delete.
     */
    private static final String CREATE_COLOR_TABLE = "create table color (color_id integer primary key autoincrement, ColorName text not null, deletdId int not null)";
    private static final String CREATE_SORT_TABLE = "create table sort (sort_id integer primary key autoincrement, sortby text not null, deletsortdId int not null)";
    private static final String SECURITY_TABLE = "lock_security";
    private static final String SORT_TABLE = "sort";
    private static final String FINGERPRINT_TABLE = "fingerprint_security";

    private static final String COLOR_TABLE = "color";
    private static final String CREATE_SECURITY_TABLE = "create table lock_security (_id integer primary key autoincrement, lockEmail text not null, lockCode int DEFAULT 0, isActive int DEFAULT 0)";
    private static final String CREATE_ITEM_LIST_TABLE = "create table note_list_item (_id integer primary key autoincrement, noteId integer not null, itemName text , createdOn date not null, isActive int DEFAULT 0)";
    private static final String CREATE_FINGERPRINT_TABLE = "create table fingerprint_security (_id integer primary key autoincrement, fingerprintFlag int DEFAULT 0)";
    

    private static final String DATABASE_NAME = "NotePad_DB";
    private static final String NOTES_TABLE = "notes";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the database file. Raising
     * it makes the next open call onUpgrade with the old number, so every raise needs matching
     * upgrade steps.
     */
    private static final int DATABASE_VERSION = 6;

    private Context context = null;

    public NotesDatabase(Context ctx) {
        this.context = ctx;
    }

    /**
     * Must run before any other method here, since every query goes through sqLiteDatabase, which
     * stays null until this call. The first getWritableDatabase call is also where onCreate or
     * onUpgrade runs, so schema errors surface here.
     */
    public NotesDatabase open() throws SQLException {
        databaseHelper = new DatabaseHelper(context);
        sqLiteDatabase = databaseHelper.getWritableDatabase();
        return this;
    }

    /**
     * Owns the schema: onCreate builds the current layout for a new file and onUpgrade brings an
     * older file forward. Both must end with the same tables and columns, because the queries
     * below name columns such as noteType and color directly.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not exist yet, so an existing install never
            // passes through here. A table or column added to these statements must also be added
            // to each onUpgrade branch, or fresh and upgraded installs end up with different
            // schemas.
            db.execSQL(CREATE_NOTES_TABLE);
            db.execSQL(CREATE_COLOR_TABLE);
            db.execSQL(CREATE_SORT_TABLE);
            db.execSQL(CREATE_SECURITY_TABLE);
            db.execSQL(CREATE_ITEM_LIST_TABLE);
            db.execSQL(CREATE_FINGERPRINT_TABLE);

        }

        /**
         * Exactly one branch runs, chosen by the stored version. Each branch therefore has to take
         * its version all the way to DATABASE_VERSION on its own, without relying on later
         * branches. For example, an install at version 4 gets only the noteType column and the
         * fingerprint table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            // When DATABASE_VERSION goes up, a branch for the previous version has to be added
            // here. A stored version with no matching branch is stamped with the new number and
            // left unchanged.
            if (oldVersion == 1) {
                db.execSQL("ALTER TABLE notes ADD COLUMN isArchive INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN isDeleted INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN isFavorite INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN isLock INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN colorCode INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN color text");
                db.execSQL(CREATE_SECURITY_TABLE);
                db.execSQL(CREATE_ITEM_LIST_TABLE);
                db.execSQL(CREATE_FINGERPRINT_TABLE);
                db.execSQL("ALTER TABLE notes ADD COLUMN noteType text");
            } else if (oldVersion == 2) {
                db.execSQL("ALTER TABLE notes ADD COLUMN isLock INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN colorCode INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN color text");
                db.execSQL("ALTER TABLE notes ADD COLUMN noteType text");
                db.execSQL(CREATE_ITEM_LIST_TABLE);
                db.execSQL(CREATE_SECURITY_TABLE);
                db.execSQL(CREATE_FINGERPRINT_TABLE);
            } else if (oldVersion == 3) {
                db.execSQL("ALTER TABLE notes ADD COLUMN colorCode INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE notes ADD COLUMN color text");
                db.execSQL("ALTER TABLE notes ADD COLUMN noteType text");
                db.execSQL(CREATE_ITEM_LIST_TABLE);
                db.execSQL(CREATE_FINGERPRINT_TABLE);
            } else if (oldVersion == 4) {
                db.execSQL("ALTER TABLE notes ADD COLUMN noteType text");
                db.execSQL(CREATE_FINGERPRINT_TABLE);
            } else if (oldVersion == 5) {
                db.execSQL(CREATE_FINGERPRINT_TABLE);
            }
        }
    }

    /**
     * Create a new note using the title and body provided. If the note is successfully created return the new
     * rowId for that note, otherwise return a -1 to indicate failure.
     * 
     * @param title   the title of the note
     * @param body    the body of the note
     * @return        rowId or -1 if failed
     */
    public long CreateNotes(String title, String body, String date, String noteType) {
        // isFavorite, colorCode and color are left to the table defaults of 0, 0 and NULL. title,
        // body and date are NOT NULL, so passing null for any of them makes insert return -1.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_TITLE, title);
        initialValues.put(KEY_BODY, body);
        initialValues.put(KEY_DATE, date);
        initialValues.put(KEY_ISARCHIVE, 0);
        initialValues.put(KEY_ISDELETED, 0);
        initialValues.put(IS_LOCK, 0);
        initialValues.put(NOTE_TYPE, noteType);
        return sqLiteDatabase.insert(NOTES_TABLE, null, initialValues);
    }

    /**
     * Save the lock password to database
     *
     * @param lockCode the password of the lock
     * @return        rowId
     */
    public long setLockCode(String lockCode, String lockEmail) {
        // Adds a new row on every call, and earlier codes still match isPinCorrect until
        // removeLockCode clears the table. lockCode has integer affinity, so a numeric code is
        // stored as a number: "0123" is kept as 123. The row starts with isActive 1, which is what
        // isPinActive looks for.
        ContentValues initialValues = new ContentValues();
        initialValues.put(LOCK_CODE, lockCode);
        initialValues.put(LOCK_EMAIL, lockEmail);
        initialValues.put(IS_ACTIVE, 1);
        return sqLiteDatabase.insert(SECURITY_TABLE, null, initialValues);
    }

    /**
     * Save the fingerprint lock flag to database
     *
     * @param fingerprintFlag the fingerprint lock flag
     * @return        rowId
     */
    public long setFingerprintLock(int fingerprintFlag) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(FINGERPRINT_FLAG, fingerprintFlag);
        // Each call adds another row rather than replacing one. isFingerprintActivate returns all
        // of these rows and updateFingerprintFlag rewrites all of them.
        return sqLiteDatabase.insert(FINGERPRINT_TABLE, null, initialValues);
    }

    /**
     * Update the fingerprint lock flag of all fingerprint rows
     *
     * @param fingerprintFlag the fingerprint lock flag
     */
    public void updateFingerprintFlag(int fingerprintFlag) {
        Log.i("Updating fingerprint ", "Updating");
        ContentValues args = new ContentValues();
        args.put(FINGERPRINT_FLAG, fingerprintFlag);
        // With no where clause, every row gets the new flag. If setFingerprintLock has never run,
        // there is no row, so this changes nothing and stores nothing.
        sqLiteDatabase.update(FINGERPRINT_TABLE, args, null, null);
        Log.i("Updating fingerprint ", "Updated");
    }

    /**
     * Remove all stored lock codes
     */
    public void removeLockCode() {
        // Deletes every lock row, so isPinActive, isSecurityPin and checkPin return empty cursors
        // afterwards. Per-note isLock flags are not touched.
        sqLiteDatabase.execSQL("delete from lock_security");
    }

    /**
     * Clear the lock flag of the note with the given rowId
     *
     * @param noteId id of note to unlock
     */
    public void deactiveNoteLocks(String noteId) {
        Log.i("Updating notes table ", "Updating");
        ContentValues args = new ContentValues();
        args.put(IS_LOCK, 0);
        // noteId is bound as text, and the integer affinity of _id lets "12" match row 12. _id is
        // the primary key, so at most one row changes.
        sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=?", new String[]{noteId});
        Log.i("Updating notes table ", "Updated");
    }

    /**
     * Create a new colors using the ColorName.
     *
     * @param ColorName   the color of the notes
     * @return rowId or -1 if failed
     */
    public long InsertColors(int colorId, String ColorName) {
        ContentValues initialValues = new ContentValues();
        // color_id is the primary key, so inserting an id that already exists fails and returns -1
        // instead of overwriting the row.
        initialValues.put(KEY_COLOR_ID, colorId);
        initialValues.put(KEY_COLOR, ColorName);
        // Every color row written by this class carries deletdId 1, since UpdateColor sets it too.
        // DeleteColor(1) therefore removes all of them, and any other argument removes none.
        initialValues.put(KEY_COLOR_DEL_ID, 1);
        return sqLiteDatabase.insert(COLOR_TABLE, null, initialValues);
    }

    /**
     * Create a new sort option.
     *
     * @param sort   the sort option of the notes
     * @return rowId or -1 if failed
     */
    public long InsertSort(int sortId, String sort) {
        ContentValues initialValues = new ContentValues();
        // sort_id is the primary key, so a duplicate id makes insert return -1.
        initialValues.put(KEY_SORT_ID, sortId);
        initialValues.put(KEY_SORT, sort);
        // Every sort row gets deletsortdId 1, so DeleteSort(1) removes all of them.
        initialValues.put(KEY_SORT_DEL_ID, 1);
        return sqLiteDatabase.insert(SORT_TABLE, null, initialValues);
    }

    /**
     * Delete the notes with the given rowId
     * 
     * @param rowId id of note to delete
     * @return true if deleted, false otherwise
     */
    public boolean DeleteNotes(long rowId) {
        // Removes the row outright, unlike UpdateDeleteNotes, which only sets isDeleted. Rows in
        // note_list_item with this noteId stay, since the schema has no foreign key between the
        // tables.
        return sqLiteDatabase.delete(NOTES_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Delete the colors with the given delete id
     *
     * @param rowId delete id of the colors to delete
     * @return true if deleted, false otherwise
     */
    public boolean DeleteColor(int rowId) {
        return sqLiteDatabase.delete(COLOR_TABLE, KEY_COLOR_DEL_ID + "=" + rowId, null) > 0;
    }

    /**
     * Delete the sort options with the given delete id
     *
     * @param rowId delete id of the sort options to delete
     * @return true if deleted, false otherwise
     */
    public boolean DeleteSort(int rowId) {
        return sqLiteDatabase.delete(SORT_TABLE, KEY_SORT_DEL_ID + "=" + rowId, null) > 0;
    }

    /**
     * Delete all the sort
     *
     * @return number of deleted rows
     */
    public int DeleteAllSort() {
        return sqLiteDatabase.delete(SORT_TABLE, null, null);
    }

    /**
     * Return a Cursor over the list of all notes in the database
     * 
     * @return Cursor over all notes
     */
    public Cursor fetchAllNotes() {
        // A note appears here only with all three flags off, so favorites and archived notes do
        // not show in the main list. A NULL flag fails both "!= 1" and "== 1", so such a row
        // appears in no list. Ordering is by the integer _id, highest first; NOCASE does not
        // change integer order.
        return sqLiteDatabase.rawQuery("select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC", null);
    }

    /**
     * Return a Cursor over the list of all deleted notes in the database
     *
     * @return Cursor over all notes
     */
    public Cursor fetchAllDeletedNotes() {
        // A note deleted through UpdateDeleteNotes has its other two flags cleared, so it lands
        // here.
        return sqLiteDatabase.rawQuery("select * from notes WHERE " + KEY_ISDELETED + " == 1 and " + KEY_ISARCHIVE + " != 1 and " + KEY_ISFAVORITE + " != 1 ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC", null);
    }

    /**
     * Return a Cursor over the list of all favorite notes in the database
     *
     * @return Cursor over all notes
     */
    public Cursor fetchAllFavoriteNotes() {
        return sqLiteDatabase.rawQuery("select * from notes WHERE " + KEY_ISFAVORITE + " == 1 and " + KEY_ISDELETED + " != 1 and " + KEY_ISARCHIVE + " != 1 ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC", null);
    }

    /**
     * Return a Cursor over the list of all archived notes in the database
     *
     * @return Cursor over all notes
     */
    public Cursor fetchAllArchiveNotes() {
        return sqLiteDatabase.rawQuery("select * from notes WHERE " + KEY_ISARCHIVE + " == 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISDELETED + " != 1 ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC", null);
    }

    /**
     * Return a Cursor over the list of all colors in the database
     * 
     * @return Cursor over all colors
     */
    public Cursor fetchAllColors() {
        return sqLiteDatabase.query(COLOR_TABLE, new String[] {KEY_COLOR_ID, KEY_COLOR, KEY_COLOR_DEL_ID}, null, null, null, null, null);
    }

    /**
     * Return a Cursor over the list of all sort options in the database
     *
     * @return Cursor over all sort options
     */
    public Cursor fetchAllSort() {
        return sqLiteDatabase.query(SORT_TABLE, new String[] {KEY_SORT_ID, KEY_SORT, KEY_SORT_DEL_ID}, null, null, null, null, null);
    }

    /**
     * Return a Cursor positioned at the note that matches the given rowId
     * 
     * @param rowId id of note to retrieve
     * @return Cursor positioned to matching note, if found
     */
    public Cursor FetchAllRows(long rowId) throws SQLException {


        // A distinct query on the primary key yields at most one row. The column list leaves out
        // the flags, so use getRowById when those are needed. With no match the cursor is empty
        // and moveToFirst returns false, so check getCount before reading.
        Cursor mCursor =
                        sqLiteDatabase.query(true, NOTES_TABLE, new String[] {KEY_ROWID,
                                        KEY_TITLE, KEY_BODY, KEY_DATE, NOTE_TYPE, KEY_NOTE_COLOR}, KEY_ROWID + "=" + rowId, null,
                                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Return a Cursor positioned at the note that matches the given rowId
     *
     * @param rowId id of note to retrieve
     * @return Cursor positioned to matching note, if found
     */
    public Cursor getSpecificNoteDetails(long rowId) throws SQLException {


        // Same query and positioning as FetchAllRows.
        Cursor mCursor =
                sqLiteDatabase.query(true, NOTES_TABLE, new String[] {KEY_ROWID,
                                KEY_TITLE, KEY_BODY, KEY_DATE, NOTE_TYPE, KEY_NOTE_COLOR}, KEY_ROWID + "=" + rowId, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Return a Cursor over the highest note rowId
     *
     * @return Cursor with the highest rowId in column Id
     */
    public Cursor FetchRowId() throws SQLException {


        // MAX over an empty table still yields one row whose Id is NULL. AUTOINCREMENT never
        // reuses ids, so this can trail the next id. With notes 1 to 5 and note 5 deleted, this
        // returns 4 while the next insert gets 6. The cursor is not moved, so callers must move it
        // themselves.
        Cursor mCursor =
                        sqLiteDatabase.rawQuery("select MAX (_id) AS Id from notes", null);
        return mCursor;
    }

    /**
     * Return a Cursor over the note preceding the given rowId
     *
     * @param rowId id of the current note
     * @return Cursor over the previous note, if any
     */
    public Cursor FetchPreviousRecordId(long rowId) throws SQLException {
        // Ignores the deleted, archived and favorite flags, so stepping back can land on a note
        // from another list. At the lowest id the cursor is empty.
        String selectQuery = "select * from notes where _id<"+rowId+" order by _id desc limit 1";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }

    /**
     * Return a Cursor over the note following the given rowId
     *
     * @param rowId id of the current note
     * @return Cursor over the next note, if any
     */
    public Cursor FetchNextRecordId(long rowId) throws SQLException {
        // Ignores the flags as well; past the highest id the cursor is empty.
        String selectQuery = "select * from notes where _id>"+rowId+" order by _id asc limit 1";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }

    /**
     * Return a Cursor over the note with the given rowId if it is deleted
     *
     * @param rowId id of the note
     * @return Cursor over the matching note, if found
     */
    public Cursor isDeletedNote(long rowId) throws SQLException {
        // An empty cursor means either there is no such note or the note is not flagged.
        String selectQuery = "select * from notes where _id = "+rowId+" and isDeleted = 1 ";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }

    /**
     * Return a Cursor over the note with the given rowId if it is locked
     *
     * @param rowId id of the note
     * @return Cursor over the matching note, if found
     */
    public Cursor isNoteSecuritySet(long rowId) throws SQLException {
        String selectQuery = "select * from notes where _id = "+rowId+" and isLock = 1 ";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }

    /**
     * Return a Cursor over the note with the given rowId
     *
     * @param rowId id of the note
     * @return Cursor over the matching note, if found
     */
    public Cursor getRowById(long rowId) throws SQLException {
        String selectQuery = "select * from notes where _id = "+rowId+" ";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }
    /**
     * Return a Cursor over the active lock codes
     *
     * @return Cursor over the active lock codes
     */
    public Cursor isPinActive() throws SQLException {
        // Every row from setLockCode has isActive 1, so a non-empty cursor means at least one code
        // is stored.
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from lock_security where isActive = 1", null);
        return mCursor;
    }
    /**
     * Return a Cursor over the lock codes matching the given pin
     *
     * @param pin the pin to check
     * @return Cursor over the matching lock codes
     */
    public Cursor isPinCorrect(String pin) throws SQLException {
        String selectQuery = "select * from lock_security where lockCode = ?";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(pin)});
        return mCursor;
    }
    /**
     * Return a Cursor over the fingerprint lock settings
     *
     * @return Cursor over the fingerprint lock settings
     */
    public Cursor isFingerprintActivate() throws SQLException {
        Cursor mCursor = sqLiteDatabase.rawQuery("select * from fingerprint_security", null);
        return mCursor;
    }
    /**
     * Return a Cursor over the note with the given rowId if it is archived
     *
     * @param rowId id of the note
     * @return Cursor over the matching note, if found
     */
    public Cursor isArchivedNote(long rowId) throws SQLException {
        // isArchive is compared with the text '1', which the column's integer affinity makes equal
        // to 1.
        String selectQuery = "select * from notes where _id = "+rowId+" and isArchive = '1' ";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }
    /**
     * Return a Cursor over the note with the given rowId if it is a favorite
     *
     * @param rowId id of the note
     * @return Cursor over the matching note, if found
     */
    public Cursor isFavoriteNote(long rowId) throws SQLException {
        String selectQuery = "select * from notes where _id = "+rowId+" and isFavorite = '1' ";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }

    /**
     * Return a Cursor over all stored lock codes
     *
     * @return Cursor over all lock codes
     */
    public Cursor isSecurityPin() throws SQLException {
        String selectQuery = "select * from lock_security";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, null);
        return mCursor;
    }

    /**
     * Return a Cursor over the lock codes matching the given pin
     *
     * @param pin the pin to check
     * @return Cursor over the matching lock codes
     */
    public Cursor checkPin(String pin) throws SQLException {
        String selectQuery = "select * from lock_security where lockCode = ?";
        Cursor mCursor =
                        sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(pin)});
        return mCursor;
    }

    /**
     * Return a Cursor over the notes whose title contains the given text
     *
     * @return Cursor over the matching notes
     */
    public Cursor SearchNotes(String inputText) throws SQLException {
        // Searches titles only, across all lists including deleted notes. SQLite LIKE ignores
        // ASCII case, and a typed % or _ acts as a wildcard. An empty input matches every note.
        Cursor mCursor = sqLiteDatabase.query(true, NOTES_TABLE, new String[] {KEY_ROWID,
                                        KEY_TITLE, KEY_BODY, KEY_DATE},
                        KEY_TITLE + " LIKE ?", new String[]{"%" + inputText + "%"},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Update the color of the note with the given rowId
     * 
     * @param rowId id of note to update
     * @param ColorName color of note to be updated
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean updateNoteColor(long rowId, String ColorName) {
        ContentValues args = new ContentValues();
        args.put(KEY_NOTE_COLOR, ColorName);
        // Returns false when no note has this rowId; colorCode is left unchanged.
        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Update the note using the details provided. The notes to be updated is
     * specified using the rowId, and it is altered to use the title, body and
     * date values passed in
     * 
     * @param rowId id of note to update
     * @param title value to set note title to
     * @param body value to set note body to
     * @param date value to set note date to
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean UpdateNotes(long rowId, String title, String body, String date) {
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_BODY, body);
        args.put(KEY_DATE, date);
        // Only title, body and date change; flags, color and noteType keep their values.
        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Lock the note with the given rowId
     *
     * @param rowId id of note to update
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean UpdateNoteLock(long rowId) {
        ContentValues args = new ContentValues();
        args.put(IS_LOCK, 1);
        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Unlock the note with the given rowId
     *
     * @param rowId id of note to update
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean unlockNote(long rowId) {
        ContentValues args = new ContentValues();
        args.put(IS_LOCK, 0);
        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Mark the note with the given rowId as deleted and clear its archive
     * and favorite flags
     *
     * @param rowId id of note to update
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean UpdateDeleteNotes(long rowId) {
        // The writers keep the three flags mutually exclusive: deleting clears archive and
        // favorite, and setting archive or favorite clears the other two. The list queries rely on
        // this, since each requires the other two flags to be off.
        ContentValues args = new ContentValues();
        args.put(KEY_ISDELETED, 1);
        args.put(KEY_ISARCHIVE, 0);
        args.put(KEY_ISFAVORITE, 0);
        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Archive or unarchive the note with the given rowId. Archiving clears
     * the favorite and deleted flags.
     * 
     * @param rowId id of note to update
     * @param keyIsArchive 1 to archive, anything else to unarchive
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean UpdateArchiveNotes(long rowId, int keyIsArchive) {
        ContentValues args = new ContentValues();
        if(keyIsArchive == 1) {
            args.put(KEY_ISARCHIVE, 1);
            args.put(KEY_ISFAVORITE, 0);
            args.put(KEY_ISDELETED, 0);
        } else {
            // Unarchiving clears only isArchive, so the other flags stay as they were.
            args.put(KEY_ISARCHIVE, 0);
        }

        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Mark or unmark the note with the given rowId as favorite. Marking
     * clears the archive and deleted flags.
     *
     * @param rowId id of note to update
     * @param keyIsFavorite 1 to mark as favorite, anything else to unmark
     * @return true if the note was successfully updated, false otherwise
     */
    public boolean UpdatefavoriteNotes(long rowId, int keyIsFavorite) {
        ContentValues args = new ContentValues();
        if(keyIsFavorite == 1) {
            args.put(KEY_ISFAVORITE, 1);
            args.put(KEY_ISARCHIVE, 0);
            args.put(KEY_ISDELETED, 0);
        } else {
            args.put(KEY_ISFAVORITE, 0);
        }

        return sqLiteDatabase.update(NOTES_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }

    /**
     * Update the colored item using the details provided. The item, rowId and ColorName values passed in
     *
     * @param rowId id of color to update
     * @param ColorName value to update colors to
     * @return true if the item  was successfully updated, false otherwise
     */
    public boolean UpdateColor(int rowId, String ColorName) {
        ContentValues args = new ContentValues();
        // Updates by color_id and writes the same id back. If no row has that id, nothing is
        // inserted and false is returned.
        args.put(KEY_COLOR_ID, rowId);
        args.put(KEY_COLOR, ColorName);
        args.put(KEY_COLOR_DEL_ID, 1);
        return sqLiteDatabase.update(COLOR_TABLE, args, KEY_COLOR_ID + "=" + rowId, null) > 0;
    }

    /**
     * Create a new note list item using the itemValue provided. If the item is successfully created return the new
     * rowId for that item, otherwise return a -1 to indicate failure.
     *
     * @param itemName   the name of the item
     * @param createdOn    the creation date of the item
     * @param noteId     id of the note the item belongs to
     * @return        rowId or -1 if failed
     */
    public long CreateListNotes(String itemName, String createdOn, long noteId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ITEM_NAME, itemName);
        initialValues.put(KEY_ITEM_CREATED_ON, createdOn);
        // New items start with isActive 0; noteId is not checked against notes.
        initialValues.put(KEY_ITEM_IS_ACTIVE, 0);
        initialValues.put(KEY_NOTE_ROWID, noteId);
        return sqLiteDatabase.insert("note_list_item", null, initialValues);
    }

    /**
     * Return a Cursor over the notes of the given layout
     * Sort the list of the notes by title in descending order
     * @return Cursor over all notes
     */
    public Cursor SortAlphabeticatly(int sortLayout) throws SQLException {


        String selectQuery = "";
        // sortLayout selects the list: 0 main, 1 archived, 2 deleted, 3 favorites, with the same
        // flag filters as the fetchAll methods. It must be one of these four values. Titles are
        // ordered Z to A, ignoring case.
        if(sortLayout == 0) {
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                            "ORDER BY " + KEY_TITLE + " COLLATE NOCASE DESC";
        } else if(sortLayout == 1){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " == 1 " +
                    "ORDER BY " + KEY_TITLE + " COLLATE NOCASE DESC";
        } else if(sortLayout == 2){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " == 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_TITLE + " COLLATE NOCASE DESC";
        } else if(sortLayout == 3){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " == 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_TITLE + " COLLATE NOCASE DESC";
        }

        Cursor results = sqLiteDatabase.rawQuery(selectQuery,null);
        return results;
    }
    /**
     * Return a Cursor over the notes of the given month and year, such as "Nov" and "2020", as
     * they stand in the stored date "EEE, d MMM yyyy HH:mm:ss"
     * Sort the list of the notes by title
     * @return Cursor over all notes
     */
    public Cursor SortByDate(String month, String year) throws SQLException {

        String selectQuery = "select * from notes WHERE "+KEY_DATE+" LIKE ? " +
                "ORDER BY "+ KEY_TITLE + " COLLATE NOCASE ASC" ;
        Cursor results = sqLiteDatabase.rawQuery(selectQuery, new String[]{"% " + month + " " + year + " %"});
        return results;
    }

    /**
     * Return a Cursor over the notes of the given layout
     * Sort the list of the notes by insertion order
     * @return Cursor over all notes
     */
    public Cursor SortCreatedDate(int sortLayout) throws SQLException {

        String selectQuery = "";
        // Ascending _id puts the earliest inserted note first. Layout values have the same meaning
        // as in SortAlphabeticatly.
        if(sortLayout == 0) {
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        } else if(sortLayout == 1){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " == 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        } else if(sortLayout == 2){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " == 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        } else if(sortLayout == 3){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " == 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        }


        Cursor results = sqLiteDatabase.rawQuery(selectQuery,null);
        return results;
    }

    /**
     * Return a Cursor over the notes of the given layout in ascending rowId order
     * @return Cursor over all notes
     */
    public Cursor SortLatestNotes(int sortLayout) throws SQLException {

        String selectQuery = "";
        // Same query as SortCreatedDate: ascending _id, earliest inserted first.
        if(sortLayout == 0) {
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        } else if(sortLayout == 1){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " == 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        } else if(sortLayout == 2){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " == 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        } else if(sortLayout == 3){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " == 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE ASC";
        }

        Cursor results = sqLiteDatabase.rawQuery(selectQuery,null);
        return results;
    }

    /**
     * Return a Cursor over the notes of the given layout in descending rowId order
     * @return Cursor over all notes
     */
    public Cursor SortOldestNotes(int sortLayout) throws SQLException {

        String selectQuery = "";
        // Descending _id puts the most recently inserted note first, the same order as
        // fetchAllNotes for layout 0.
        if(sortLayout == 0) {
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC";
        } else if(sortLayout == 1){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " == 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC";
        } else if(sortLayout == 2){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " == 1 and " + KEY_ISFAVORITE + " != 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC";
        } else if(sortLayout == 3){
            selectQuery = "select * from notes WHERE " + KEY_ISDELETED + " != 1 and " + KEY_ISFAVORITE + " == 1 and " + KEY_ISARCHIVE + " != 1 " +
                    "ORDER BY " + KEY_ROWID + " COLLATE NOCASE DESC";
        }

        Cursor results = sqLiteDatabase.rawQuery(selectQuery,null);
        return results;
    }
}
