package interfaces;

import checklist.ChecklistItem;

/**
 * Told by a ChecklistView whenever the text or tick of one of its rows changes.
 */
public interface OnChecklistInteractionListener {

    void onChecklistItemChanged(ChecklistItem item);
}
