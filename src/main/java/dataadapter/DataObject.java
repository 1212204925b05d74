package dataadapter;

/**
 * One note as a card shows it: title, date, row id, body, lock flag ("0" when unlocked) and
 * colour ("#RRGGBB", or null for none).
 */
public class DataObject {

    private String title;
    private String date;
    private int id;
    private String content;
    private String isLock;
    private String color;

    public DataObject(String title, String date, int id, String content, String isLock, String color) {
        this.title = title;
        this.date = date;
        this.id = id;
        this.content = content;
        this.isLock = isLock;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getIsLock() {
        return isLock;
    }

    public String getColor() {
        return color;
    }
}
