/*
 * Layout-transition listener paired with an ExpandableTextView that does nothing when a transition
 * starts. When one ends, it clears the layout transition on the text view's parent, so later
 * layout changes in that parent are not animated until the next expand installs the transition
 * again.
 */
package de.br.radio.ui.common.views;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class ExpandableTextTransitionListener implements LayoutTransition.TransitionListener {
    public final ExpandableTextView textView;

    public ExpandableTextTransitionListener(ExpandableTextView expandableTextView) {
        this.textView = expandableTextView;
    }

    @Override
    public final void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public final void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        ((ViewGroup) this.textView.getParent())
                .setLayoutTransition(null);
    }
}
