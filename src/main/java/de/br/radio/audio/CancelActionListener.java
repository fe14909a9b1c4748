/*
 * Runs an optional Kotlin callback when a dialog is cancelled.
 */
package de.br.radio.audio;

import android.content.DialogInterface;

public final class CancelActionListener implements DialogInterface.OnCancelListener {
   public final kotlin.jvm.functions.Function0<kotlin.Unit> onCancelAction;

   public CancelActionListener(kotlin.jvm.functions.Function0<kotlin.Unit> onCancelAction) {
      this.onCancelAction = onCancelAction;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      // A null action makes cancelling a no-op for this listener.
      if(this.onCancelAction != null) {
         this.onCancelAction.invoke();
      }

   }
}
