/*
 * Wraps one IdGetter as the program source, held in a final field.
 */
package de.br.radio.ui.station.children.program;

import functions.IdGetter;

public final class ProgramHolder {
   public final IdGetter source;

   public ProgramHolder(IdGetter source) {
      this.source = source;
   }
}
