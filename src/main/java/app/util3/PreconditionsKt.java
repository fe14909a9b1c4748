/*
 * Static helpers that each throw the named exception with the given message, so none returns
 * normally.
 */
package app.util3;

public abstract class PreconditionsKt {
    /**
     * Its Void return type lets a caller use it as an expression, though it never returns.
     */
    public static final Void throwIllegalStateAsVoid(String str) {
        throw new IllegalStateException(str);
    }

    public static final void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    public static final void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }
}
