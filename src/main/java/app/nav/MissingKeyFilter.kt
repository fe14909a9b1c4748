/*
 * Predicate over a string id that returns true when the keys of source lack it; every value of
 * kind applies the same test.
 */
package app.nav

import app.nav.types.NavSavedState
import functions.IdGetter

public class MissingKeyFilter public constructor(public val source: NavSavedState, public val kind: Int) : IdGetter {
    override fun invoke(value: Any): Any {
        val destinationEntryId = value as String
        return when (kind) {
            0 -> !(source.keys().contains(destinationEntryId))
            else -> !(source.keys().contains(destinationEntryId))
        }
    }
}
