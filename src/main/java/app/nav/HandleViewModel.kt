/*
 * Subclass of s0_2 that only keeps the handle passed to its constructor.
 */
package app.nav

import androidx.lifecycle.l0_2
import androidx.lifecycle.s0_2

public class HandleViewModel(public val handle: l0_2) : s0_2()
