package dataadapter;

/**
 * One note as a card shows it: title (mText1), date (mText2), row id, body, lock flag ("0" when
 * unlocked) and colour ("#RRGGBB", or null for none).
 */
public class DataObject {

    private String mText1;
    private String mText2;
    private int id;
    private String content;
    private String isLock;
    private String color;

    public DataObject(String text1, String text2, int id, String content, String isLock, String color) {
        this.mText1 = text1;
        this.mText2 = text2;
        this.id = id;
        this.content = content;
        this.isLock = isLock;
        this.color = color;
    }

    public String getmText1() {
        return mText1;
    }

    public String getmText2() {
        return mText2;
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
