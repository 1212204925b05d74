package checklist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import interfaces.OnChecklistInteractionListener;

import java.util.ArrayList;

/**
 * A checklist: one row per item, each a tick box and an editable text.
 */
public class ChecklistView extends LinearLayout {

    private ArrayList<OnChecklistInteractionListener> listeners = new ArrayList<>();
    private ArrayList<ChecklistItem> items = new ArrayList<>();
    /**
     * Text colour that stays readable on the background set last; 0 keeps the theme's.
     */
    private int textColor;

    public ChecklistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addListener(OnChecklistInteractionListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces the rows with one row per entry.
     */
    public void setChecklistData(ArrayList<ChecklistData> checklistData) {
        removeAllViews();
        items.clear();
        for (ChecklistData data : checklistData) {
            ChecklistItem item = new ChecklistItem(getContext(), data, this);
            if (textColor != 0) {
                item.setTextColor(textColor);
            }
            items.add(item);
            addView(item);
        }
    }

    /**
     * Returns the rows as the user left them, leaving out those without text.
     */
    public ArrayList<ChecklistData> getChecklistData() {
        ArrayList<ChecklistData> checklistData = new ArrayList<>();
        for (ChecklistItem item : items) {
            if (!item.getText().trim().isEmpty()) {
                checklistData.add(new ChecklistData(item.isChecked(), item.getText()));
            }
        }
        return checklistData;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        textColor = ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK;
        for (ChecklistItem item : items) {
            item.setTextColor(textColor);
        }
    }

    void notifyItemChanged(ChecklistItem item) {
        for (OnChecklistInteractionListener listener : listeners) {
            listener.onChecklistItemChanged(item);
        }
    }
}
