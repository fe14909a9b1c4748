package app.items;

/** A list title row showing one string resource. */
public final class LabelItem {
    public final int textResId;

    public LabelItem(int textResId) {
        this.textResId = textResId;
    }
}
