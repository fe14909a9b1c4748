package item;

/** The model type of the LiveData item rows. */
public class ListItem {
}
