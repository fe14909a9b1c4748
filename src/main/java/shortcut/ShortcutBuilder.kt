package shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

/** The parts of a launcher shortcut that AppHelpers.buildStationShortcut fills in. */
class ShortcutBuilder {
    @JvmField var mContext: Context? = null
    @JvmField var mId: String? = null
    @JvmField var mLabel: CharSequence? = null
    @JvmField var mIcon: IconCompat? = null
    @JvmField var mIntents: Array<Intent>? = null

    private fun compat(): ShortcutInfoCompat = ShortcutInfoCompat.Builder(mContext!!, mId!!)
        .setShortLabel(mLabel!!).setIcon(mIcon).setIntents(mIntents!!).build()

    fun build(): ShortcutInfo = compat().toShortcutInfo()

    /** Writes the shortcut into [intent] in the launcher's legacy install-shortcut form. */
    fun applyTo(intent: Intent): Intent {
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mIntents!!.last())
            .putExtra(Intent.EXTRA_SHORTCUT_NAME, mLabel.toString())
        mIcon?.addToShortcutIntent(intent, null, mContext!!)
        return intent
    }
}
