package deeplink

import android.content.Context
import android.os.Bundle
import launcher.ActionLauncher

/** Opens a program's detail page [url] in the app that handles it; a null context or url does nothing. */
fun openDetailsDeeplink(context: Context?, url: String?, options: Bundle?) =
    ActionLauncher.openLink(context, url, options)
