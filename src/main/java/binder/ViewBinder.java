package binder;

/** Marks a class that holds the views of a bound layout. */
public interface ViewBinder {
}
