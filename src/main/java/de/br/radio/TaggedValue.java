/*
 * An immutable pair of any value with an int tag; the constructor takes the value first, then the
 * tag.
 */
package de.br.radio;

public final class TaggedValue {
   public final int tag;
   public final Object value;
   public TaggedValue(Object value, int tag) {
      this.tag = tag;
      this.value = value;
   }
}
