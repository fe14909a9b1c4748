/*
 * Callback that casts its argument to a NavEntry, sets both shared flags so the caller can see a
 * pop happened, then pops that entry with the stored saveState and popUpTo values.
 */
package app.nav

import app.nav.types.NavEntry
import functions.IdGetter
import kotlin.collections.l_2
import kotlin.jvm.internal.Ref

public class EntryPopAction public constructor(
    public val wasNavigated: Ref.BooleanRef,
    public val wasPopped: Ref.BooleanRef,
    public val navigator: NavController,
    public val saveState: Boolean,
    public val popUpTo: l_2
) : IdGetter {
    override fun invoke(value: Any): Any {
        val entry = value as NavEntry
        wasNavigated.element = true
        wasPopped.element = true
        navigator.pop(entry, saveState, popUpTo)
        return Unit
    }
}
