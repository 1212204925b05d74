/*
 * Presents a bottom sheet of color tiles for a list note. onCreateView inflates the color layout,
 * looks up each tile and registers this fragment as the one click listener for all of them.
 * onClick then maps the clicked view's id to a hex color string, passes it to the list screen
 * through ListActivity.getInstance().updateNoteColor, and dismisses the sheet. The fragment keeps
 * no selection state of its own, and the chosen color leaves it only through that call.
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

import checklist.ListActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Implements View.OnClickListener itself, so one onClick method serves every tile; tiles are told
 * apart by view id rather than by separate listener objects.
 */
public class ColorBottmSheetForListItem extends BottomSheetDialogFragment implements View.OnClickListener {
    //used to declare color

    //color_theme_layout
    ImageView colorPrimary;//SEA GREEN
    ImageView colorGrassNatural;//DARK GREEN
    ImageView colorMaterialBlue;//#2196F3
    ImageView colorDeepOrange;
    ImageView colorMaterialRed;//dark red
    ImageView colorMaterialPink;//DARK PINK
    ImageView colorMaterialYellow;//DARK YELLOW
    ImageView colorDesert;
    ImageView colorHalfBlack;
    ImageView colorMaterialDarkBlue;
    ImageView material_lime_800;
    ImageView material_teal_accent_700;
    ImageView material_light_green_500;
    ImageView colorMaterialPinkAcent;
    ImageView colorMaterialYellow_800;
    ImageView colorEarth;
    ImageView indigo;
    ImageView colorMaterialDarkBlue200;
    /**
     * color_layout and options_title are looked up but given no listener, so taps on them never
     * reach onClick.
     */
    LinearLayout color_layout;
    TextView options_title;

    /**
     * A second group of tiles, looked up and wired after the first; each one still needs its own
     * case in onClick.
     */
    ImageView material_blue_grey_800, material_red_200, material_purple_200, material_purple_accent_200, material_teal_900;
    ImageView material_cyan_600, material_brown_300, material_orange_200, material_blue_grey_400;

    SharedPreference sharedPreference;
    String themeMode;

    /**
     * Only delegates to the base class; all view setup happens in onCreateView, where the inflated
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because this method returns the view and the fragment framework
        // attaches it itself.
        View view = inflater.inflate(R.layout.color_layout, container, false);
        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(view.getContext());

        // Lookups go through the inflated view rather than the activity, because the tiles live in
        // the sheet's own layout; every id must exist in R.layout.color_layout, or the matching
        // setOnClickListener call below has no view to act on.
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
        // Every tile registers the same listener, this fragment; a tile left out here is still
        // shown but does nothing when tapped.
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

        material_blue_grey_800 = view.findViewById(R.id.material_blue_grey_800);
        material_red_200 = view.findViewById(R.id.material_red_200);
        material_purple_200 = view.findViewById(R.id.material_purple_200);
        material_purple_accent_200 = view.findViewById(R.id.material_purple_accent_200);
        material_teal_900 = view.findViewById(R.id.material_teal_900);
        material_cyan_600 = view.findViewById(R.id.material_cyan_600);
        material_brown_300 = view.findViewById(R.id.material_brown_300);
        material_orange_200 = view.findViewById(R.id.material_orange_200);
        material_blue_grey_400 = view.findViewById(R.id.material_blue_grey_400);
        // Registration for the second group; as with the first group, a tile needs both this call
        // and a case in onClick before tapping it has any effect.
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
    public void onClick(View view) {
        // The switch has no default, so a click from an id without a case changes nothing and
        // leaves the sheet open; every tile registered in onCreateView has a matching case below.
        switch (view.getId()) {
            // Example: tapping the tile with id colorPrimary sends the string "#00695C" to
            // updateNoteColor, and dismiss then closes the sheet. The value sent is always the
            // literal in the case, not anything the field name or the comment beside the field
            // suggests.
            case R.id.colorPrimary:
                ListActivity.getInstance().updateNoteColor("#00695C");
                // Each case calls dismiss after updateNoteColor, so the color is passed on before
                // the sheet closes.
                this.dismiss();
                // The break stops fall-through; without it, a tap on colorPrimary would go on into
                // the next case and also send "#486b00", and the later color would be the last one
                // the list screen receives.
                break;
            case R.id.colorGrassNatural:
                ListActivity.getInstance().updateNoteColor("#486b00");
                this.dismiss();
                break;
            case R.id.colorMaterialBlue:
                ListActivity.getInstance().updateNoteColor("#2196F3");
                this.dismiss();
                break;
            case R.id.colorDeepOrange:
                ListActivity.getInstance().updateNoteColor("#E64A19");
                this.dismiss();
                break;

            case R.id.colorMaterialRed:
                ListActivity.getInstance().updateNoteColor("#B71C1C");
                this.dismiss();
                break;

            case R.id.colorMaterialPink:
                ListActivity.getInstance().updateNoteColor("#880E4F");
                this.dismiss();
                break;
            case R.id.colorMaterialYellow:
                ListActivity.getInstance().updateNoteColor("#F57F17");
                this.dismiss();
                break;
            case R.id.colorDesert:
                ListActivity.getInstance().updateNoteColor("#ba5536");
                this.dismiss();
                break;
            // Tiles are matched by id alone, so renaming a field does not change the color sent,
            // but changing an id in the layout needs the same change to the case here.
            case R.id.colorHalfBlack:
                ListActivity.getInstance().updateNoteColor("#808080");
                this.dismiss();
                break;
            case R.id.colorMaterialDarkBlue:
                ListActivity.getInstance().updateNoteColor("#0D47A1");
                this.dismiss();
                break;
            case R.id.colorMaterialPinkAcent:
                ListActivity.getInstance().updateNoteColor("#FF80AB");
                this.dismiss();
                break;
            case R.id.colorMaterialYellow_800:
                ListActivity.getInstance().updateNoteColor("#F9A825");
                this.dismiss();
                break;
            case R.id.colorEarth:
                ListActivity.getInstance().updateNoteColor("#7d4427");
                this.dismiss();
                break;
            case R.id.indigo:
                ListActivity.getInstance().updateNoteColor("#2D4262");
                this.dismiss();
                break;

            case R.id.colorMaterialDarkBlue200:
                ListActivity.getInstance().updateNoteColor("#90CAF9");
                this.dismiss();
                break;
            // The cases are not in the order the listeners were registered; since matching is only
            // by id, the order of cases here has no effect on which color is sent.
            case R.id.material_teal_900:
                ListActivity.getInstance().updateNoteColor("#004D40");
                this.dismiss();
                break;

            case R.id.material_blue_grey_800:
                ListActivity.getInstance().updateNoteColor("#37474F");
                this.dismiss();
                break;

            case R.id.material_red_200:
                ListActivity.getInstance().updateNoteColor("#EF9A9A");
                this.dismiss();
                break;
            case R.id.material_purple_200:
                ListActivity.getInstance().updateNoteColor("#CE93D8");
                this.dismiss();
                break;

            case R.id.material_purple_accent_200:
                ListActivity.getInstance().updateNoteColor("#E040FB");
                this.dismiss();
                break;
            // The lime, teal accent and light green tiles were registered with the first group in
            // onCreateView, yet their cases come after the second group's purple cases; this is
            // harmless because only the id matters.
            case R.id.material_lime_800:
                ListActivity.getInstance().updateNoteColor("#9E9D24");
                this.dismiss();
                break;
            case R.id.material_teal_accent_700:
                ListActivity.getInstance().updateNoteColor("#00BFA5");
                this.dismiss();
                break;
            case R.id.material_light_green_500:
                ListActivity.getInstance().updateNoteColor("#8BC34A");
                this.dismiss();
                break;
            case R.id.material_cyan_600:
                ListActivity.getInstance().updateNoteColor("#00ACC1");
                this.dismiss();
                break;
            case R.id.material_brown_300:
                ListActivity.getInstance().updateNoteColor("#A1887F");
                this.dismiss();
                break;
            case R.id.material_orange_200:
                ListActivity.getInstance().updateNoteColor("#FFCC80");
                this.dismiss();
                break;
            // Last case; a new tile added to the layout needs a lookup, a setOnClickListener call
            // and a case like this one ending in dismiss and break, or tapping it will do nothing.
            case R.id.material_blue_grey_400:
                ListActivity.getInstance().updateNoteColor("#78909C");
                this.dismiss();
                break;
        }
    }

}
