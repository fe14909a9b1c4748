package item;

import fragment.Element;

/** The model type of the LiveData item rows: the timeline's bubbles ({@code timeline.TimelineEntry}). */
public interface ListItem {
    /** Share of the portrait player height the row's content takes. */
    float getHeightFactor();
    /** The element shown by the row; its type picks the play button icon. */
    Element getElement();
    /** Whether the row belongs to the item that is playing. */
    boolean isActive();
    /** Whether the play button is hidden for this row. */
    boolean isFabHidden();
}
