/*
 * Callback that navigates to each entry's own destination, forwarding the part of a shared list
 * not yet forwarded by earlier calls.
 */
package app.nav

import android.os.Bundle
import app.nav.types.NavEntry
import functions.IdGetter
import kotlin.jvm.internal.Ref

public class EntryRangeAction public constructor(
    public val changed: Ref.BooleanRef,
    public val entries: ArrayList<NavEntry>,
    public val startIndex: Ref.IntRef,
    public val navigator: NavController,
    public val args: Bundle?
) : IdGetter {
    override fun invoke(value: Any): Any {
        val entry = value as NavEntry
        changed.element = true
        // Pass the entries from the last processed position up to and including this one.
        val index = entries.indexOf(entry)
        val navGraphEntries = if (index != -1) {
            // Example: startIndex 0 and the entry at index 2 pass entries 0 to 2 and set
            // startIndex to 3; an entry not in the list passes nothing and leaves startIndex
            // alone.
            val newEntries = entries.subList(startIndex.element, index + 1)
            startIndex.element = index + 1
            newEntries
        } else {
            emptyList()
        }
        navigator.navigate(entry.destination, args, entry, navGraphEntries)
        return Unit
    }
}
