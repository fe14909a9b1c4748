package items;

/** A list header row showing one text. */
public class TextItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }
}
