/*
 * Builds a horizontal row from a ChecklistData: a CheckBox and an EditText, both filled from that
 * entry. Every tick and every text edit calls notifyItemChanged on the owning ChecklistView, which
 * passes the row on to its listeners. getText and isChecked read the live widgets, so whatever the
 * view collects includes the user's edits.
 */
package checklist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.widget.CompoundButtonCompat;

/**
 * One row of a ChecklistView: a tick box and an editable text. Every change is reported to the
 * view, which passes it on to its listeners.
 */
public class ChecklistItem extends LinearLayout {

    private CheckBox checkBox;
    private EditText editText;

    ChecklistItem(Context context, ChecklistData data, final ChecklistView checklistView) {
        super(context);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        // The starting state is set before any listener is attached below, so filling the row does
        // not trigger notifyItemChanged.
        checkBox.setChecked(data.isChecked());
        editText = new EditText(context);
        editText.setText(data.getText());
        addView(checkBox);
        // A width of 0 with weight 1 lets the text field take all the width the check box leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checklistView.notifyItemChanged(ChecklistItem.this);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change to the text, so listeners are told once per
                // keystroke.
                checklistView.notifyItemChanged(ChecklistItem.this);
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    void setTextColor(int color) {
        editText.setTextColor(color);
        // The box is tinted in the same colour as the text, so both stay readable on the
        // background that ChecklistView picked the colour for.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(color));
    }
}
