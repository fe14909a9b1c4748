/*
 * An immutable holder that carries one MainActivity reference as a single object.
 */
package de.br.radio;

public final class MainActivityHolder {
   public final MainActivity activity;

   public MainActivityHolder(MainActivity activity) {
      this.activity = activity;
   }
}
