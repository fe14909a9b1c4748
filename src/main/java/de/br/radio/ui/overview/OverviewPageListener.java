/*
 * Reacts to the page callbacks of the inbox recycler for an OverviewFragment. b disables the
 * fragment's coordinator view, and d enables it again and updates the activity's accessibility
 * color, while c shows the content views. a tears down the open page: it removes the child
 * fragment in fragment_container, clears the shortcut extra, unblocks the overview view model and
 * may restart its loading, reapplies the list's layout state and drops the station fragment
 * reference.
 */
package de.br.radio.ui.overview;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.AbstractPageBinding;

import de.br.radio.MainActivity;

import me.saket.inboxrecyclerview.InboxRecyclerView;
import me.saket.inboxrecyclerview.page.e_2;

public final class OverviewPageListener implements e_2 {
  public final OverviewFragment fragment;

  public OverviewPageListener(OverviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void d(long timeValue) {
    OverviewFragment fragment = this.fragment;
    MainActivity mainActivity = fragment.getMainActivity();
    if (mainActivity != null) {
      mainActivity.updateAccessibility(ContextCompat.getColor(mainActivity, 2131100570));
    }
    // The binding can be null when the fragment has no view, so the coordinator is only touched
    // after checking it.
    AbstractPageBinding binding = (AbstractPageBinding) fragment.binding;
    View view = null;
    if (binding != null) {
      view = binding.coordinator;
    }
    if (view != null) {
      view.setEnabled(true);
    }
  }

  @Override
  public final void c() {
    OverviewFragment.showContentViews(this.fragment);
  }

  @Override
  public final void b(long timeValue) {
    AbstractPageBinding binding = (AbstractPageBinding) this.fragment.binding;
    View view = null;
    if (binding != null) {
      view = binding.coordinator;
    }
    if (view != null) {
      view.setEnabled(false);
    }
  }

  @Override
  public final void a() {
    Fragment childFragment = this.fragment.getChildFragmentManager().findFragmentById(de.br.radio.R.id.fragment_container);
    if (childFragment != null) {
      FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
      androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
      transaction.remove(childFragment);
      // commitAllowingStateLoss lets the removal go through even after the fragment's state has
      // been saved, where a plain commit would throw.
      transaction.commitAllowingStateLoss();
    }
    MainActivity mainActivity = this.fragment.getMainActivity();
    if (mainActivity != null) {
      mainActivity.clearShortcutExtra();
    }
    OverviewViewModel overviewViewModel = this.fragment.getOverviewViewModel();
    overviewViewModel.isBlocked.setValue(Boolean.FALSE);
    // Loading is restarted only while the player is not expanded, with pendingRefresh set before
    // restartLoading runs.
    if (overviewViewModel.isPlayerNotExpanded()) {
      overviewViewModel.pendingRefresh = true;
      overviewViewModel.restartLoading();
    }
    AbstractPageBinding binding = (AbstractPageBinding) this.fragment.binding;
    if (!(binding == null || binding.recyclerView == null)) {
      InboxRecyclerView inboxRecyclerView = binding.recyclerView;
      // Saving the layout manager's state and restoring it at once reapplies the current scroll
      // position to the list.
      if (inboxRecyclerView.getLayoutManager() != null) inboxRecyclerView.getLayoutManager().onRestoreInstanceState(inboxRecyclerView.getLayoutManager().onSaveInstanceState());
    }
    this.fragment.stationFragment = null;
  }
}
