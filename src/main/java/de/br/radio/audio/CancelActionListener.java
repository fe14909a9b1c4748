package de.br.radio.audio;

import android.content.DialogInterface;

public final class CancelActionListener implements DialogInterface.OnCancelListener {
   public final z6.a_2 onCancelAction;

   public CancelActionListener(z6.a_2 onCancelAction) {
      this.onCancelAction = onCancelAction;
   }

   /**
    * A null action makes cancel a no-op. The dialog argument is never read.
    */
   @Override
   public final void onCancel(DialogInterface dialog) {
      if(this.onCancelAction != null) {
         this.onCancelAction.invoke();
      }

   }
}
