/*
 * Covers the settings that restyle or guard notes: the night-mode switch, the PIN set-up screen
 * with its email check, locking of single notes, and unlocking by PIN dialog, PIN sheet or
 * fingerprint. Tests reach PinSecurity through the settings screen, set the PIN 1234 unless told
 * otherwise, lock the first card with its lock button and read the lock flag back from the note's
 * row. Fingerprint checks fake the device through Robolectric's BiometricManager and
 * BiometricPrompt shadows.
 */
package chetan.project.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Database.SharedPreference;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.biometrics.BiometricManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

public class SecurityTest extends AppDriver {

    private PinSecurity openPinSecurity() {
        click(list, R.id.setting_button);
        HelpClass settings = open(HelpClass.class);
        click(settings, R.id.pinSecurity);
        return open(PinSecurity.class);
    }

    private void setPin(String email) {
        setPin(email, "1234");
    }

    /**
     * Typing an email and PIN and tapping the lock text stores them only when both pass the
     * screen's checks. The screen is finished either way, so the next call opens a new one.
     */
    private void setPin(String email, String pin) {
        PinSecurity security = openPinSecurity();
        type(security, R.id.enter_email, email);
        type(security, R.id.enter_pin, pin);
        click(security, R.id.txtLock);
        security.finish();
    }

    /**
     * Serves both the PIN dialog and the PIN sheet, which use the same enter_pin and action_button
     * ids.
     */
    private static void enterPin(View form, String pin) {
        ((EditText) form.findViewById(R.id.enter_pin)).setText(pin);
        click(form.findViewById(R.id.action_button));
    }

    /**
     * Asserts that the latest dialog is still showing and returns its root view, in which the PIN
     * form is found.
     */
    private static View pinDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private void lockFirstCard() {
        click(card(0).findViewById(R.id.isLock));
    }

    private boolean locked(String title) {
        return column(title, "isLock").equals("1");
    }

    private void fingerprintOn() {
        PinSecurity security = openPinSecurity();
        click(security, R.id.fingerPrint);
        security.finish();
    }

    /**
     * Expects a plain colour background; any other drawable fails the cast.
     */
    private int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void nightModeSwitchRestylesEveryScreen() {
        startApp();
        writeNote("Note", "text");
        click(card(0));
        // The reader is paused and kept aside, so resuming it later shows whether it restyles when
        // returned to.
        ActivityController<ReadNoteActivity> reader = follow(ReadNoteActivity.class);
        reader.pause();

        click(list, R.id.setting_button);
        HelpClass settings = open(HelpClass.class);
        // Turning night mode on stores "night" and restyles the settings screen at once, and the
        // list and the reader restyle when they come back.
        click(settings, R.id.nightMode);
        assertEquals("night", new SharedPreference().getValue(RuntimeEnvironment.getApplication()));
        assertEquals(Color.parseColor("#212121"), background(settings.findViewById(R.id.settings_layout)));
        settings.finish();
        backToList();
        assertEquals(Color.parseColor("#212121"), background(list.findViewById(R.id.note_list_layout)));
        reader.resume();
        assertEquals(Color.parseColor("#212121"), background(reader.get().findViewById(R.id.readNote_layout)));

        click(list, R.id.setting_button);
        settings = open(HelpClass.class);
        // When settings reopen, the switch shows the stored night state.
        assertTrue(((Switch) settings.findViewById(R.id.nightMode)).isChecked());
        click(settings, R.id.nightMode);
        settings.finish();
        backToList();
        assertEquals(Color.WHITE, background(list.findViewById(R.id.note_list_layout)));
    }

    @Test
    public void pinIsSetOnlyWithAValidEmailAndRemovedWithTheRightPin() {
        startApp();
        writeNote("Secret", "text");
        // An address that fails the email check, or an empty PIN, stores nothing.
        setPin("not-an-email");
        setPin("a@b.com", "");
        assertEquals(0, database().isPinActive().getCount());

        // Capitals, a hyphen and a domain of several parts pass the email check.
        setPin("Me@mail-2.example.org");
        assertEquals("Lock is activated", latestToast());
        assertEquals(1, database().isPinActive().getCount());
        lockFirstCard();
        assertTrue(locked("Secret"));

        PinSecurity security = openPinSecurity();
        // Once a PIN exists, the screen hides the email field and offers unlock.
        assertEquals(View.VISIBLE, security.findViewById(R.id.txtUnlock).getVisibility());
        assertEquals(View.GONE, security.findViewById(R.id.enter_email).getVisibility());
        type(security, R.id.enter_pin, "9999");
        click(security, R.id.txtUnlock);
        assertEquals("Incorrect pin", latestToast());
        type(security, R.id.enter_pin, "1234");
        click(security, R.id.txtUnlock);
        // Removing the PIN also unlocks the note that had been locked.
        assertEquals("Pin removed", latestToast());
        assertEquals(0, database().isPinActive().getCount());
        assertFalse(locked("Secret"));
    }

    @Test
    public void fingerprintSwitchIsStoredAndShownAgain() {
        startApp();
        fingerprintOn();
        assertEquals(1, database().isFingerprintActivate().getCount());
        PinSecurity security = openPinSecurity();
        assertTrue(((Switch) security.findViewById(R.id.fingerPrint)).isChecked());
        // Turning the switch off is stored too, and the next screen shows it unchecked.
        click(security, R.id.fingerPrint);
        security = openPinSecurity();
        assertFalse(((Switch) security.findViewById(R.id.fingerPrint)).isChecked());
    }

    @Test
    public void lockingNeedsAPinAndUnlockingAsksForIt() {
        startApp();
        writeNote("Secret", "text");
        click(list, R.id.view_button);
        lockFirstCard();
        // Without a PIN, neither the card's button nor the sheet's lock option locks the note.
        assertEquals("Please set security pin", latestToast());
        click(options(0).getView().findViewById(R.id.optionLock));
        assertEquals("Please set security pin", latestToast());
        assertFalse(locked("Secret"));

        setPin("a@b.com");
        lockFirstCard();
        assertTrue(locked("Secret"));
        View card = card(0);
        // A locked card masks its body with asterisks, shows the closed lock and disables delete.
        assertTrue(text(card, R.id.notes_content).startsWith("*****"));
        ImageButton lock = card.findViewById(R.id.isLock);
        assertEquals(R.drawable.ic_lock_outline_white_24dp, shadowOf(lock.getDrawable()).getCreatedFromResId());
        assertFalse(card.findViewById(R.id.delete).isEnabled());

        // Pressing lock on a locked note asks for the PIN. A wrong PIN keeps it locked with the
        // dialog still showing; the right one unlocks it and brings the body back.
        lockFirstCard();
        enterPin(pinDialog(), "0000");
        assertEquals("Incorrect pin", latestToast());
        assertTrue(locked("Secret"));
        enterPin(pinDialog(), "1234");
        assertFalse(locked("Secret"));
        assertEquals("text", text(card(0), R.id.notes_content));
    }

    @Test
    public void lockedNoteOpensAfterThePin() {
        startApp();
        writeNote("Secret", "text");
        setPin("a@b.com");
        lockFirstCard();
        // Tapping a locked card shows a PIN sheet instead of the reader. The right PIN starts the
        // reader with the note's row id.
        click(card(0));
        View sheet = sheet(list, EnterPinBottomOption.class).getView();
        enterPin(sheet, "1");
        assertEquals("Incorrect pin", latestToast());
        enterPin(sheet, "1234");
        Intent read = nextStarted();
        assertEquals(ReadNoteActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(Long.parseLong(column("Secret", "_id")), read.getLongExtra("_id", -1));
    }

    @Test
    public void lockedNoteSheetActionsAskThePinFirst() {
        startApp();
        writeNote("Secret", "text");
        setPin("a@b.com");
        lockFirstCard();
        // Each sheet action on a locked note must open a new dialog instead of acting, so the
        // archive, delete and favourite flags all stay at 0.
        int[] actions = {R.id.optionEdit, R.id.optionArchive, R.id.optionFavorite, R.id.optionDelete, R.id.optionShare, R.id.optionCopy};
        for (int action : actions) {
            Dialog before = ShadowDialog.getLatestDialog();
            click(options(0).getView().findViewById(action));
            assertTrue(ShadowDialog.getLatestDialog() != before);
            assertEquals("0", column("Secret", "isArchive"));
            assertEquals("0", column("Secret", "isDeleted"));
            assertEquals("0", column("Secret", "isFavorite"));
        }
        // Only after the right PIN is entered does archive go through.
        click(options(0).getView().findViewById(R.id.optionArchive));
        enterPin(pinDialog(), "1234");
        assertEquals("1", column("Secret", "isArchive"));
    }

    /** Lets the biometric prompt come up, then reports the finger as recognised. */
    private static void fingerAccepted() {
        idle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
    }

    @Test
    public void fingerprintOpensArchivesAndUnlocksLockedNotes() {
        startApp();
        writeNote("Secret", "text");
        setPin("a@b.com");
        fingerprintOn();
        BiometricManager biometricManager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(biometricManager)).setCanAuthenticate(true);
        lockFirstCard();

        // Tapping the locked card with the finger accepted opens the reader.
        click(card(0));
        fingerAccepted();
        Intent read = nextStarted();
        assertEquals(ReadNoteActivity.class.getName(), read.getComponent().getClassName());

        // Runs once in each layout: each pass unlocks by finger, locks again, then flips the view
        // button.
        for (int view = 0; view < 2; view++) {
            lockFirstCard();
            fingerAccepted();
            assertFalse(locked("Secret"));
            assertEquals("text", text(card(0), R.id.notes_content));
            lockFirstCard();
            click(list, R.id.view_button);
        }

        // Archiving a locked note by finger sets its flag and removes it from the main list.
        click(options(0).getView().findViewById(R.id.optionArchive));
        fingerAccepted();
        assertEquals("1", column("Secret", "isArchive"));
        assertTrue(cardTitles().isEmpty());
    }

    /**
     * Long-presses the card at this position and returns its option sheet.
     */
    private NotesOptionMenuBottomSheetFragment options(int position) {
        card(position).performLongClick();
        return sheet(list, NotesOptionMenuBottomSheetFragment.class);
    }
}
