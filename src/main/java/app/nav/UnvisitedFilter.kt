package app.nav

import app.nav.types.NavDestination
import functions.IdGetter

/**
 * The filter returns a boxed Boolean typed as Any.
 */
public class UnvisitedFilter public constructor(public val navigator: NavController, public val kind: Int) : IdGetter {
    // True when the destination's id has no entry in the navigator's map.
    override fun invoke(value: Any): Any {
        val it = value as NavDestination
        // Both kinds run the same check, so kind never changes the result.
        return when (kind) {
            0 -> !(navigator.visited.containsKey(it.info.id))
            else -> !(navigator.visited.containsKey(it.info.id))
        }
    }
}
