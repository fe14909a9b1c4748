package app.restore

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util4.AppUtils
import state.StateProvider
import state.StateRegistry

/**
 * Saved-state provider in two forms: kind 0 wraps an activity and only touches its delegate,
 * kind 1 registers under the restarter key and saves the collected class names.
 */
public class RestarterRegistrar : StateProvider {
    public val kind: Int
    public val source: Any

    public constructor(component: AppCompatActivity) {
        kind = 0
        this.source = component
    }

    public constructor(registry: StateRegistry) {
        kind = 1
        this.source = LinkedHashSet<String>()
        // The provider is registered inside the constructor under a fixed key, so the registry can
        // call saveState as soon as construction ends.
        registry.registerProvider("androidx.savedstate.Restarter", this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                (source as AppCompatActivity).delegate
                return bundle
            }
            else -> {
                val bundle = Bundle().apply {
                    // LinkedHashSet keeps insertion order and drops duplicates, so the saved list
                    // holds each class name once, in the order it was added.
                    AppUtils.putStringList(this, "classes_to_restore", (source as LinkedHashSet<String>).toList())
                }
                return bundle
            }
        }
    }
}
