package util;

/** String helper of the binding mappers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Returns {@code prefix} followed by {@code value}. */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }
}
