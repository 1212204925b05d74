/*
 * A bottom sheet of colour swatches for a note. onCreateView inflates the color_layout resource,
 * looks up each of the 27 swatch image views, and registers this fragment as the click listener
 * for all of them. onClick matches the tapped view's id to a fixed hex string, hands it to the
 * object returned by EditNotes.getInstance() through updateNoteColor, and then dismisses the
 * sheet. The stored theme mode, row id and index id are kept in fields, but onClick does not read
 * any of them.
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

/**
 * Implementing View.OnClickListener on the fragment itself lets one onClick method serve every
 * swatch, telling them apart by view id.
 */
public class ColorBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener{

    /**
     * One field per swatch. Each is filled in onCreateView and has a matching case in onClick, and
     * the two sets must stay in step when a swatch is added.
     */
    ImageView colorGrassNatural, colorMaterialBlue, colorDeepOrange, colorMaterialRed,
    colorMaterialPink, colorMaterialYellow, colorDesert, colorHalfBlack, colorMaterialDarkBlue, colorPrimary,
    colorMaterialPinkAcent, colorMaterialYellow_800, colorEarth, colorMaterialDarkBlue200, indigo,material_lime_800,
            material_red_200,material_purple_200,material_purple_accent_200,material_blue_grey_800,material_teal_accent_700,
            material_teal_900,material_cyan_600,material_light_green_500,material_brown_300,material_orange_200,material_blue_grey_400;

    TextView options_title;

    LinearLayout color_layout;
    /**
     * Holds whatever SharedPreference.getValue returns for the sheet's context. It is read once
     * per view creation.
     */
    String themeMode;
    SharedPreference sharedPreference;

    /**
     * Both values live only in instance fields set through the setters below, not in the
     * fragment's arguments Bundle.
     */
    private int rowID;
    private int indexId;

    /**
     * A plain setter: it stores the value as given, with no range check.
     */
    public void setRowID(int rowID){
        this.rowID = rowID;
    }
    public void setIndexId(int indexId){
        this.indexId = indexId;
    }

    /**
     * Only defers to the superclass. Nothing is restored from savedInstanceState, so all view
     * state is rebuilt in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        // Attaching it here as well would add it to the container twice.
        View view = inflater.inflate(R.layout.color_layout,container,false);
        // A fresh SharedPreference is created on each onCreateView. Its lookup needs a Context,
        // which is taken from the just-inflated view.
        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(view.getContext());

        // Each lookup must run before the matching setOnClickListener call. If an id is missing
        // from the layout, findViewById returns null and the listener call throws.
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

        color_layout = view.findViewById(R.id.color_layout);
        options_title = view.findViewById(R.id.options_title);

        // Registering this fragment routes every tap to onClick with the tapped view, so the
        // swatch is identified by v.getId() rather than by a separate listener per swatch.
        colorPrimary.setOnClickListener(this);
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

        // The second batch follows the same order as the first, looking up all nine views before
        // registering listeners on them.
        material_blue_grey_800 = view.findViewById(R.id.material_blue_grey_800);
        material_red_200 = view.findViewById(R.id.material_red_200);
        material_purple_200 = view.findViewById(R.id.material_purple_200);
        material_purple_accent_200 = view.findViewById(R.id.material_purple_accent_200);
        material_teal_900 = view.findViewById(R.id.material_teal_900);
        material_cyan_600 = view.findViewById(R.id.material_cyan_600);
        material_brown_300 = view.findViewById(R.id.material_brown_300);
        material_orange_200 = view.findViewById(R.id.material_orange_200);
        material_blue_grey_400 = view.findViewById(R.id.material_blue_grey_400);

        material_blue_grey_800.setOnClickListener(this);
        material_red_200.setOnClickListener(this);
        material_purple_200.setOnClickListener(this);
        material_purple_accent_200.setOnClickListener(this);
        material_teal_900.setOnClickListener(this);
        material_cyan_600.setOnClickListener(this);
        material_brown_300.setOnClickListener(this);
        material_orange_200.setOnClickListener(this);
        material_blue_grey_400.setOnClickListener(this);

        // The returned view becomes the sheet's content, and every swatch on it is clickable by
        // this point.
        return view;
    }

    // Applies the tapped swatch's color to the note being edited and closes the sheet.
    @Override
    public void onClick(View v) {

        // Dispatch is by view id. For example, tapping the indigo swatch reaches its case, which
        // passes "#2D4262" to updateNoteColor and then dismisses. An id with no case changes
        // nothing and leaves the sheet open.
        switch (v.getId()){
            case R.id.colorPrimary:{
                // Every case passes a '#'-prefixed six-digit hex literal. The colour is sent
                // before dismiss() so the update happens while the sheet is still attached. The
                // break stops it falling into the next case, which would send a second colour.
                EditNotes.getInstance().updateNoteColor("#00695C");
                dismiss();
                break;
            }
            case R.id.indigo:{
                EditNotes.getInstance().updateNoteColor("#2D4262");
                dismiss();
                break;
            }
            case R.id.colorMaterialBlue:{
                EditNotes.getInstance().updateNoteColor("#2196F3");
                dismiss();
                break;
            }
            case R.id.colorMaterialDarkBlue:{
                EditNotes.getInstance().updateNoteColor("#0D47A1");
                dismiss();
                break;
            }
            case R.id.colorMaterialDarkBlue200:{
                EditNotes.getInstance().updateNoteColor("#90CAF9");
                dismiss();
                break;
            }
            case R.id.colorMaterialPink:{
                EditNotes.getInstance().updateNoteColor("#880E4F");
                dismiss();
                break;
            }
            case R.id.colorDeepOrange:{
                EditNotes.getInstance().updateNoteColor("#E64A19");
                dismiss();
                break;
            }
            case R.id.colorEarth:{
                // Lowercase hex digits here, as in the colorGrassNatural and colorDesert cases,
                // are passed unchanged, exactly as written.
                EditNotes.getInstance().updateNoteColor("#7d4427");
                dismiss();
                break;
            }
            case R.id.colorMaterialPinkAcent:{
                EditNotes.getInstance().updateNoteColor("#FF80AB");
                dismiss();
                break;
            }
            case R.id.colorGrassNatural:{
                EditNotes.getInstance().updateNoteColor("#486b00");
                dismiss();
                break;
            }

            // Each case is self-contained, so cases can be reordered or removed without affecting
            // the others. Removing one while its swatch stays registered makes that swatch do
            // nothing.
            case R.id.colorMaterialRed:{
                EditNotes.getInstance().updateNoteColor("#B71C1C");
                dismiss();
                break;
            }
            case R.id.colorMaterialYellow_800:{
                EditNotes.getInstance().updateNoteColor("#F9A825");
                dismiss();
                break;
            }
            case R.id.colorMaterialYellow:{
                EditNotes.getInstance().updateNoteColor("#F57F17");
                dismiss();
                break;
            }
            case R.id.colorDesert:{
                EditNotes.getInstance().updateNoteColor("#ba5536");
                dismiss();
                break;
            }
            case R.id.colorHalfBlack:{
                EditNotes.getInstance().updateNoteColor("#808080");
                dismiss();
                break;
            }
            case R.id.material_lime_800:{
                EditNotes.getInstance().updateNoteColor("#9E9D24");
                dismiss();
                break;
            }
            case R.id.material_light_green_500:{
                EditNotes.getInstance().updateNoteColor("#8BC34A");
                dismiss();
                break;
            }
            // The cases from here on serve the swatches registered in the second batch in
            // onCreateView. They work the same way as the earlier ones.
            case R.id.material_red_200:{
                EditNotes.getInstance().updateNoteColor("#EF9A9A");
                dismiss();
                break;
            }
            case R.id.material_purple_200:{
                EditNotes.getInstance().updateNoteColor("#CE93D8");
                dismiss();
                break;
            }
            case R.id.material_purple_accent_200:{
                EditNotes.getInstance().updateNoteColor("#E040FB");
                dismiss();
                break;
            }
            case R.id.material_blue_grey_800:{
                EditNotes.getInstance().updateNoteColor("#37474F");
                dismiss();
                break;
            }
            case R.id.material_teal_accent_700:{
                EditNotes.getInstance().updateNoteColor("#00BFA5");
                dismiss();
                break;
            }
            case R.id.material_teal_900:{
                EditNotes.getInstance().updateNoteColor("#004D40");
                dismiss();
                break;
            }
            case R.id.material_cyan_600:{
                EditNotes.getInstance().updateNoteColor("#00ACC1");
                dismiss();
                break;
            }
            case R.id.material_brown_300:{
                EditNotes.getInstance().updateNoteColor("#A1887F");
                dismiss();
                break;
            }
            case R.id.material_orange_200:{
                EditNotes.getInstance().updateNoteColor("#FFCC80");
                dismiss();
                break;
            }
            // The last case follows the same pattern: send the colour, close the sheet, then
            // break. A new swatch needs a field, a lookup, a listener registration and a case like
            // this one.
            case R.id.material_blue_grey_400:{
                EditNotes.getInstance().updateNoteColor("#78909C");
                dismiss();
                break;
            }
        }

    }
}
