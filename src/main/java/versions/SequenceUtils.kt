package versions

/** Version-name helpers for the migration stories' install-state check (AppHelpers.getConfiguredScreens). */
object SequenceUtils {

    /** The numeric parts of a version name: "4.1.2" gives [4, 1, 2]; a part's non-digit tail is dropped ("3-beta" gives 3), a part without digits counts 0. */
    @JvmStatic
    fun parseVersion(version: String): List<Int> =
        version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
