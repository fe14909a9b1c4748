/*
 * Matches phone-like runs: optional plus, at least eight digits or separators, then a digit.
 */
package de.br.radio.util;

import java.util.regex.Pattern;

public abstract class PhonePatterns {
   public static final Pattern phonePattern = Pattern.compile("(?!\\s)(\\+?[0-9 /()-]{8,}\\d)\\b");
}
