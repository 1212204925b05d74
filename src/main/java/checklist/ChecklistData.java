package checklist;

/**
 * One checklist entry: its text and whether it is ticked.
 */
public class ChecklistData {

    private boolean checked;
    private String text;

    public ChecklistData(boolean checked, String text) {
        this.checked = checked;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }
}
