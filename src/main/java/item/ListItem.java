package item;

import fragment.Element;

/** The model type of the LiveData item rows. */
public class ListItem {
    /** Share of the portrait player height the row's content takes. */
    public float heightFactor = 1f;
    /** The element shown by the row; its type picks the play button icon. */
    public Element element;
    /** Whether the row belongs to the item that is playing. */
    public boolean isActive;
    /** Whether the play button is hidden for this row. */
    public boolean isFabHidden;
}
