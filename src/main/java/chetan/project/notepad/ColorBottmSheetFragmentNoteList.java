/*
 * Shows a bottom sheet of color swatches for one note in the notes list and saves the tapped color
 * for that note. The caller passes the note's row id through setRowID before showing the sheet;
 * onCreate restores it after recreation, and onSaveInstanceState writes it back under the same
 * key. onCreateView inflates the swatch layout, looks up each swatch and makes this fragment their
 * shared click listener. onClick maps the tapped swatch's id to a hex color string, asks
 * NotesListClass to store it for rowID, refills the list so the new color shows, and closes the
 * sheet.
 */
package chetan.project.notepad;

import Database.SharedPreference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ColorBottmSheetFragmentNoteList extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Row id of the note whose color is changed; it is passed to updateNoteColor on every tap and
     * stays 0 until setRowID or a restored state sets it.
     */
    private int rowID;
    /**
     * Set only through setIndexId and not written to the saved state, so after the sheet is
     * recreated it is back to 0.
     */
    private int indexId;
    /**
     * One view per color swatch. Each is bound to the view id of the same name in onCreateView,
     * and onClick tells them apart by that id, so a new swatch needs a field, a lookup, a listener
     * and a case.
     */
    ImageView colorPrimary, colorGrassNatural,
            colorMaterialBlue, colorDeepOrange,
            colorMaterialRed, colorMaterialPink,
            colorMaterialYellow, colorDesert, colorHalfBlack,
            colorMaterialDarkBlue,
            material_lime_800,
            material_teal_accent_700,
            material_light_green_500, colorMaterialPinkAcent, colorMaterialYellow_800, colorEarth, indigo, colorMaterialDarkBlue200,
            material_blue_grey_800,
            material_red_200,
            material_purple_200,
            material_purple_accent_200,
            material_teal_900,
            material_cyan_600,
            material_brown_300,
            material_orange_200,
            material_blue_grey_400;

    LinearLayout color_layout;
    TextView options_title;
    String themeMode;
    /**
     * Created in onCreateView and used there only to read the stored theme value into themeMode.
     */
    SharedPreference sharedPreference;

    /**
     * Must be called before the sheet is shown. Without the call every tap updates the note with
     * row id 0. The value is kept in the saved state, so a recreated sheet keeps its note.
     */
    public void setRowID(int rowID) {
        this.rowID = rowID;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState. Bundle.getInt returns 0
            // for a missing key, so a state saved without it selects row 0. onCreate runs before
            // onCreateView, so rowID is set before any swatch can be tapped.
            rowID = savedInstanceState.getInt("_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves rowID so a sheet recreated by the system, for example on rotation, still updates
        // the same note and not row 0.
        outState.putInt("_id", rowID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the returned view itself; attaching it
        // here as well would give the view two parents.
        View view = inflater.inflate(R.layout.color_layout, container, false);
        sharedPreference = new SharedPreference();
        // Read each time the view is created, so it reflects the preference as stored at that
        // moment.
        themeMode = sharedPreference.getValue(view.getContext());
        colorPrimary = view.findViewById(R.id.colorPrimary);
        colorGrassNatural = view.findViewById(R.id.colorGrassNatural);
        colorMaterialBlue = view.findViewById(R.id.colorMaterialBlue);
        colorDeepOrange = view.findViewById(R.id.colorDeepOrange);
        colorMaterialRed = view.findViewById(R.id.colorMaterialRed);
        colorMaterialPink = view.findViewById(R.id.colorMaterialPink);
        colorMaterialYellow = view.findViewById(R.id.colorMaterialYellow);
        colorDesert = view.findViewById(R.id.colorDesert);
        colorHalfBlack = view.findViewById(R.id.colorHalfBlack);
        colorMaterialDarkBlue = view.findViewById(R.id.colorMaterialDarkBlue);
        material_lime_800 = view.findViewById(R.id.material_lime_800);
        material_teal_accent_700 = view.findViewById(R.id.material_teal_accent_700);
        material_light_green_500 = view.findViewById(R.id.material_light_green_500);
        colorMaterialPinkAcent = view.findViewById(R.id.colorMaterialPinkAcent);
        colorMaterialYellow_800 = view.findViewById(R.id.colorMaterialYellow_800);
        colorEarth = view.findViewById(R.id.colorEarth);
        indigo = view.findViewById(R.id.indigo);
        colorMaterialDarkBlue200 = view.findViewById(R.id.colorMaterialDarkBlue200);
        // Looked up and kept in fields, but they get no click listener and have no case in
        // onClick.
        color_layout = view.findViewById(R.id.color_layout);
        options_title = view.findViewById(R.id.options_title);

        //setting click listeners on the color swatches
        colorPrimary.setOnClickListener(this);
        // Every swatch shares this fragment as its listener, so all taps go to the single onClick
        // below. findViewById returns null for an id not in color_layout, and the call on it would
        // then throw.
        colorGrassNatural.setOnClickListener(this);
        colorMaterialBlue.setOnClickListener(this);
        colorDeepOrange.setOnClickListener(this);
        colorMaterialRed.setOnClickListener(this);
        colorMaterialPink.setOnClickListener(this);
        colorMaterialYellow.setOnClickListener(this);
        colorDesert.setOnClickListener(this);
        colorHalfBlack.setOnClickListener(this);
        colorMaterialDarkBlue.setOnClickListener(this);
        colorMaterialPinkAcent.setOnClickListener(this);
        colorMaterialYellow_800.setOnClickListener(this);
        colorEarth.setOnClickListener(this);
        indigo.setOnClickListener(this);
        colorMaterialDarkBlue200.setOnClickListener(this);
        material_lime_800.setOnClickListener(this);
        material_teal_accent_700.setOnClickListener(this);
        material_light_green_500.setOnClickListener(this);

        // The second group is looked up after the first group's listeners are set; only the order
        // of each lookup before its own setOnClickListener matters.
        material_blue_grey_800 = view.findViewById(R.id.material_blue_grey_800);
        material_red_200 = view.findViewById(R.id.material_red_200);
        material_purple_200 = view.findViewById(R.id.material_purple_200);
        material_purple_accent_200 = view.findViewById(R.id.material_purple_accent_200);
        material_teal_900 = view.findViewById(R.id.material_teal_900);
        material_cyan_600 = view.findViewById(R.id.material_cyan_600);
        material_brown_300 = view.findViewById(R.id.material_brown_300);
        material_orange_200 = view.findViewById(R.id.material_orange_200);
        material_blue_grey_400 = view.findViewById(R.id.material_blue_grey_400);

        // These nine listeners and the eighteen above give 27 swatches, and each has a matching
        // case in onClick.
        material_blue_grey_800.setOnClickListener(this);
        material_red_200.setOnClickListener(this);
        material_purple_200.setOnClickListener(this);
        material_purple_accent_200.setOnClickListener(this);
        material_teal_900.setOnClickListener(this);
        material_cyan_600.setOnClickListener(this);
        material_brown_300.setOnClickListener(this);
        material_orange_200.setOnClickListener(this);
        material_blue_grey_400.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to a fixed hex color. An id with no case falls through the
        // switch, so nothing is saved and the sheet stays open.
        switch (v.getId()) {
            case R.id.colorPrimary:
                // Worked example: tapping colorPrimary stores the string "#00695C" for the note at
                // rowID; the value is a text hex color, not an int.
                NotesListClass.getInstance().updateNoteColor(rowID, "#00695C");
                // The list is refilled after the update so it reads the new color; it goes through
                // the static notesListClass field, while the update goes through getInstance().
                NotesListClass.notesListClass.FillData();
                // Closing the sheet comes last, so the update and refill both run before the
                // fragment is dismissed.
                dismiss();
                break;

            case R.id.colorGrassNatural:
                NotesListClass.getInstance().updateNoteColor(rowID, "#486b00");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialBlue:
                NotesListClass.getInstance().updateNoteColor(rowID, "#2196F3");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorDeepOrange:
                NotesListClass.getInstance().updateNoteColor(rowID, "#E64A19");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialRed:
                NotesListClass.getInstance().updateNoteColor(rowID, "#B71C1C");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialPink:
                NotesListClass.getInstance().updateNoteColor(rowID, "#880E4F");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialYellow:
                NotesListClass.getInstance().updateNoteColor(rowID, "#F57F17");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorDesert:
                NotesListClass.getInstance().updateNoteColor(rowID, "#ba5536");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorHalfBlack:
                // Same three steps as every case: save the color for rowID, refill the list, close
                // the sheet. Only the color string differs.
                NotesListClass.getInstance().updateNoteColor(rowID, "#808080");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialDarkBlue:
                NotesListClass.getInstance().updateNoteColor(rowID, "#0D47A1");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialDarkBlue200:
                NotesListClass.getInstance().updateNoteColor(rowID, "#90CAF9");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialPinkAcent:
                NotesListClass.getInstance().updateNoteColor(rowID, "#FF80AB");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorMaterialYellow_800:
                NotesListClass.getInstance().updateNoteColor(rowID, "#F9A825");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.colorEarth:
                NotesListClass.getInstance().updateNoteColor(rowID, "#7d4427");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.indigo:
                NotesListClass.getInstance().updateNoteColor(rowID, "#2D4262");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.material_lime_800:
                NotesListClass.getInstance().updateNoteColor(rowID, "#9E9D24");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.material_teal_accent_700:
                NotesListClass.getInstance().updateNoteColor(rowID, "#00BFA5");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.material_light_green_500:
                NotesListClass.getInstance().updateNoteColor(rowID, "#8BC34A");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            // The cases from here on belong to the nine swatches bound in the second lookup group
            // of onCreateView.
            case R.id.material_blue_grey_800:
                NotesListClass.getInstance().updateNoteColor(rowID, "#37474F");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;

            case R.id.material_red_200:
                NotesListClass.getInstance().updateNoteColor(rowID, "#EF9A9A");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            case R.id.material_purple_200:
                NotesListClass.getInstance().updateNoteColor(rowID, "#CE93D8");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            case R.id.material_purple_accent_200:
                NotesListClass.getInstance().updateNoteColor(rowID, "#E040FB");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            case R.id.material_teal_900:
                NotesListClass.getInstance().updateNoteColor(rowID, "#004D40");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            case R.id.material_cyan_600:
                NotesListClass.getInstance().updateNoteColor(rowID, "#00ACC1");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            case R.id.material_brown_300:
                NotesListClass.getInstance().updateNoteColor(rowID, "#A1887F");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            case R.id.material_orange_200:
                NotesListClass.getInstance().updateNoteColor(rowID, "#FFCC80");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
            // Last swatch: a tap stores "#78909C" for rowID. The break ends the switch, so no
            // later case runs.
            case R.id.material_blue_grey_400:
                NotesListClass.getInstance().updateNoteColor(rowID, "#78909C");
                NotesListClass.notesListClass.FillData();
                dismiss();
                break;
        }
    }
}
