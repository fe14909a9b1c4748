package shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

/** Whether the launcher can pin a shortcut that the app asks for. */
object ActionLauncher {
    @JvmStatic
    fun isPinShortcutSupported(context: Context): Boolean =
        ShortcutManagerCompat.isRequestPinShortcutSupported(context)
}
