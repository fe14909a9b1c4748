package item;

/** The model of a timeline row that only carries itself as the row's tag: a legal-blocking stretch ({@code timeline.TimeRangeItem}). */
public interface ContactItem {
}
