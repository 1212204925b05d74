/*
 * Bottom sheet offering four sort orders for the notes list: alphabetical, latest, oldest and by
 * date. Each option's click calls the matching sort method on the shared NotesListClass instance
 * and then dismisses the sheet. The sheet keeps no sort state of its own; the ordering lives in
 * that shared instance.
 */
package chetan.project.notepad;

import Database.SharedPreference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SortBottomSheetFragment extends BottomSheetDialogFragment {

    TextView txtSortAlphabetically,txtSortByDate,txtSortByNew,txtSortByOld,options_title;
    private  static Context context;
    int textColor;
    int toolbarIconColor;

    SharedPreference sharedPreference;
    String themeMode;
    LinearLayout options_layout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Inflates sort_bottom_sheet with attachToRoot false, because the fragment framework attaches
     * the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.sort_bottom_sheet, container, false);

        txtSortAlphabetically =v.findViewById(R.id.sort_alphabeticaly);
        txtSortByDate=v.findViewById(R.id.sort_date);
        txtSortByNew=v.findViewById(R.id.sort_latest);
        txtSortByOld=v.findViewById(R.id.sort_old);
        options_layout =v.findViewById(R.id.options_layout);
        options_title=v.findViewById(R.id.options_title);
        sharedPreference = new SharedPreference();
        themeMode = sharedPreference.getValue(v.getContext());



        // Each listener sorts first and dismisses after, so the list is already reordered when the
        // sheet closes.
        txtSortAlphabetically.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NotesListClass.getInstance().SortAlphabetically();
                SortBottomSheetFragment.this.dismiss();
            }
        });

        txtSortByNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NotesListClass.getInstance().SortLatestNotes();
                SortBottomSheetFragment.this.dismiss();
            }
        });

        txtSortByOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotesListClass.getInstance().SortOldestNote();
                SortBottomSheetFragment.this.dismiss();
            }
        });

        // The sort itself happens inside SortByDate; this listener only picks that method and then
        // dismisses the sheet.
        txtSortByDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotesListClass.getInstance().SortByDate();
                SortBottomSheetFragment.this.dismiss();
            }
        });



        return v;
    }


}
