/*
 * Apollo GraphQL enum for image orientation, where each constant carries its raw GraphQL string;
 * UNKNOWN__ is Apollo's placeholder for unrecognized values.
 */
package type;

import com.apollographql.apollo.api.EnumValue;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageOrientation implements EnumValue {
  HORIZONTAL("HORIZONTAL"),

  VERTICAL("VERTICAL"),

  UNKNOWN__("UNKNOWN__");

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String rawValue;

  ImageOrientation(String rawValue) {this.rawValue = rawValue;}

  @Override public String getRawValue() {
    return rawValue;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
