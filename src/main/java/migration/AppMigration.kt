package migration

import android.content.Context
import org.json.JSONObject

/** What this app hands to the app it migrates to: its package and version. */
class AppMigration(private val context: Context) {

    val appData: AppData?
        get() = try {
            AppData(context.packageName, context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        } catch (e: Exception) {
            null
        }

    data class AppData(val packageName: String, val versionName: String?) {
        fun toJson(): JSONObject = JSONObject().put("packageName", packageName).putOpt("versionName", versionName)
    }
}
