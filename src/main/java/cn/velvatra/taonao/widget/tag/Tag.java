/*
 * Holds one tag's data for TagListView: its text, whether it takes clicks, and a background
 * resource, where 0 keeps the view's own background.
 */
package cn.velvatra.taonao.widget.tag;

/**
 * One tag of a TagListView.
 */
public class Tag {

    private int position;
    private boolean selectable;
    private String text;
    private int backgroundRes;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
}
