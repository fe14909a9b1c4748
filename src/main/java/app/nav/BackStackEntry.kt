/*
 * Wraps a NavEntry, copying its destination, arguments, state, view model store, id and saved
 * state into fields, and builds a saved-state controller and lifecycle registry over the same
 * entry. Callers set state or maxState, then call updateState, which restores saved state on its
 * first call and pushes the capped state to the registry.
 */
package app.nav

import android.os.Bundle
import androidx.lifecycle.L_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.N_2
import androidx.lifecycle.compose.a_2
import androidx.lifecycle.p0
import app.nav.types.NavDestination
import app.nav.types.NavEntry
import app.nav.types.NavViewModelStore
import coil.decode.b_2
import state.StateRegistryController
import statecore.StateRegistryImpl

public class BackStackEntry {
    public val entry: NavEntry

    public val destination: NavDestination

    public val arguments: Bundle?

    public var state: Lifecycle.State

    public val viewModelStore: NavViewModelStore?

    public val id: String

    public val savedState: Bundle?

    public var restored: Boolean
    public val savedStateController: StateRegistryController
    public val savedStateViewModel: p0
    public val lifecycleRegistry: N_2
    public val lazyViewModel: Lazy<Any?>

    public var maxState: Lifecycle.State

    public constructor(entry: NavEntry) {
        this.entry = entry
        this.destination = entry.destination
        this.arguments = entry.arguments
        this.state = entry.state
        this.viewModelStore = entry.viewModelStore
        this.id = entry.id
        this.savedState = entry.savedState
        this.restored = false
        this.savedStateController = StateRegistryController(StateRegistryImpl(entry, b_2(entry, 4)))
        val savedStateViewModel = lazy(a_2(3))
        this.lifecycleRegistry = N_2(entry)
        // Starts at INITIALIZED, so until it is raised every updateState call caps the lifecycle
        // at INITIALIZED, whatever state holds.
        this.maxState = Lifecycle.State.INITIALIZED
        this.savedStateViewModel = savedStateViewModel.value as p0
        this.lazyViewModel = lazy(a_2(4))
    }

    /**
     * Returns a new Bundle holding the same entries, so changing it leaves arguments untouched; a
     * null arguments gives null.
     */
    public fun copyArguments(): Bundle? {
        val args = arguments
        return if(args == null) {
            null
        } else {
            Bundle().apply {
                putAll(args)
            }
        }
    }

    // Restores saved state once, then moves the lifecycle to the lower of state and maxState.
    public fun updateState() {
        // The restored flag makes attach and restore run only once, and attach must come before
        // performRestore.
        if (!restored) {
            savedStateController.impl.performAttach()
            restored = true
            if (viewModelStore != null) {
                L_2.f(entry)
            }
            savedStateController.performRestore(savedState)
        }
        // Example: state RESUMED and maxState STARTED gives STARTED; equal ordinals also take the
        // else branch.
        if (state.ordinal < maxState.ordinal) {
            lifecycleRegistry.h(state)
        } else {
            lifecycleRegistry.h(maxState)
        }
    }

    public override fun toString(): String {
        return entry::class.simpleName + "(" + id + ") destination=" + destination
    }
}
