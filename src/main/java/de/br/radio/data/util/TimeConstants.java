/*
 * Holds one shared constant: a minute in milliseconds, derived through TimeUnit.
 */
package de.br.radio.data.util;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    /** One minute in milliseconds */
    public static final long oneMinuteInMillis = TimeUnit.MINUTES.toMillis(1L);
}
