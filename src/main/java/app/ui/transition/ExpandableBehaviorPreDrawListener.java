/*
 * One-shot pre-draw listener. On the first pre-draw it unregisters itself and, only when
 * behavior.c equals expandedState, calls behavior.w with the floating action button, the stored
 * view and the button's G.b value. It then returns false so that this frame is not drawn.
 */
package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableView;

public final class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
	public final ExpandableBehavior behavior;
	public final View view;
	public final int expandedState;
	public final ExpandableView floatingActionButton;
	
	public ExpandableBehaviorPreDrawListener(ExpandableBehavior behavior, View view, int expandedState, ExpandableView floatingActionButton)
	{
		this.behavior = behavior;
		this.view = view;
		this.expandedState = expandedState;
		this.floatingActionButton = floatingActionButton;
	}
	
	@Override
	public final boolean onPreDraw()
	{
		// Remove the listener before proceeding.
		final View view = this.view;
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		
		final ExpandableBehavior behavior = this.behavior;
		
		// When the state does not match, nothing is called, but the listener is still removed and
		// the frame still skipped.
		if (behavior.c == expandedState)
		{
			final ExpandableView fab = this.floatingActionButton;
			// The same object is cast to View and to FloatingActionButton, so it must be both, or
			// a ClassCastException is thrown.
			behavior.w((View) fab, view, ((FloatingActionButton) fab).G.b, false);
		}
		
		// Return false to skip the first drawing.
		return false;
	}
}
