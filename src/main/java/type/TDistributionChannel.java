/*
 * GraphQL enum of distribution channels for Apollo, where each constant's rawValue is the
 * lowercase GraphQL string, so names and raw values differ in case except UNKNOWN__.
 */
package type;

import com.apollographql.apollo.api.EnumValue;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TDistributionChannel implements EnumValue {
  B1("b1"),

  B1OBB("b1obb"),

  B1RGB("b1rgb"),

  B1SCH("b1sch"),

  B1WBG("b1wbg"),

  B1NBG("b1nbg"),

  B1MUC("b1muc"),

  B2SUED("b2sued"),

  B2NORD("b2nord"),

  B3("b3"),

  B4("b4"),

  B5("b5"),

  PULS("puls"),

  HEIMAT("heimat"),

  BPLUS("bplus"),

  TEST("test"),

  BR24("br24"),

  UNKNOWN__("UNKNOWN__");

  /**
   * Kotlin EnumEntries view over values(), in declaration order, returned by getEntries.
   */
  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  private final String rawValue;

  TDistributionChannel(String rawValue) {this.rawValue = rawValue;}

  @Override public String getRawValue() {
    return rawValue;
  }

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
