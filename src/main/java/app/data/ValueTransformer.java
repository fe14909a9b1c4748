/*
 * Contract for a function that maps one value to another.
 */
package app.data;

public interface ValueTransformer {
    Object transform(Object value);
}
