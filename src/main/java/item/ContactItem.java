package item;

/** The model of a timeline row that only carries itself as the row's tag. */
public class ContactItem {
}
