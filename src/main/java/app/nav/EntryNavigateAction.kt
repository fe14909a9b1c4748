/*
 * Callback that takes a NavEntry, sets the shared called flag so the caller can tell it ran, and
 * navigates the NavController to the stored destination and args from that entry.
 */
package app.nav

import android.os.Bundle
import app.nav.types.NavDestination
import app.nav.types.NavEntry
import functions.IdGetter
import kotlin.jvm.internal.Ref

public class EntryNavigateAction public constructor(
    public val called: Ref.BooleanRef,
    public val navigator: NavController,
    public val destination: NavDestination,
    public val args: Bundle?
) : IdGetter {
    override fun invoke(value: Any): Any {
        val entry = value as NavEntry

        called.element = true

        val navGraphEntries = emptyList<NavEntry>()
        navigator.navigate(
            destination,
            args,
            entry,
            navGraphEntries
        )
        return Unit
    }
}
