/*
 * Picks a network or generic error card from the exception's type and fills an ErrorDialogHandle
 * with a message, a drawable and three click listeners. The three listeners wrap the retry,
 * settings and help callbacks. The injected instance method forwards to the companion, so instance
 * and static callers go through one path.
 */
package app.ui.error

import android.content.Context
import androidx.core.content.ContextCompat as ContextColors
import com.apollographql.apollo.exception.ApolloNetworkException
import de.br.radio.R
import de.br.radio.ui.station.children.highlight.DataComponentProvider
import javax.inject.Inject

/** Builds the error cards (message, art and the retry, settings and help actions) of the screens. */
class ErrorViewFactory @Inject constructor() {

fun createForException(exception: Exception, retry: () -> Unit, settings: () -> Unit, help: () -> Unit): ErrorDialogHandle =
    Companion.createForException(exception, retry, settings, help)

companion object {
// The generic card tags its retry, settings and help listeners with kinds 3, 4 and 5, after the 0
// to 2 used by the network card.
fun createGenericError(retry: () -> Unit, context: Context, settings: () -> Unit, help: () -> Unit): ErrorDialogHandle {
    return ErrorDialogHandle(
        context.getString(R.string.daten_at_ger),
        ContextColors.getDrawable(context, R.drawable.daten_de_ger),
        ErrorActionListener(3, retry),
        ErrorActionListener(4, settings),
        ErrorActionListener(5, help)
    )
}

fun createForException(exception: Exception, retry: () -> Unit, settings: () -> Unit, help: () -> Unit): ErrorDialogHandle {
    // The context comes from the global data component and not from a parameter, so that component
    // must be set up before any error card is built.
    val hightlightComponent = DataComponentProvider.dataComponent
    val context = hightlightComponent.appContext
    // Only an ApolloNetworkException, or a subclass of it, gets the network card; any other
    // exception type gets the generic one.
    return if (exception is ApolloNetworkException) {
        createNetworkError(retry, context, settings, help)
    } else {
        createGenericError(retry, context, settings, help)
    }
}

// Same layout as the generic card, with its own string and drawable, and listeners of kinds 0, 1
// and 2.
fun createNetworkError(retry: () -> Unit, context: Context, settings: () -> Unit, help: () -> Unit): ErrorDialogHandle {
    return ErrorDialogHandle(
        context.getString(R.string.daten_at_br),
        ContextColors.getDrawable(context, R.drawable.daten_de_br),
        ErrorActionListener(0, retry),
        ErrorActionListener(1, settings),
        ErrorActionListener(2, help)
    )
}
}
}
