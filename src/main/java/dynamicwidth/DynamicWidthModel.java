package dynamicwidth;

/** The model of the spacer rows whose width the layout fixes. */
public class DynamicWidthModel {
}
