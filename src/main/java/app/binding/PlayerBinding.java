/*
 * Abstract binding for the player sheet that holds its views, two nested bindings and the values
 * its layout binds against. The constructor stores each passed view and then fills two sets of
 * alias fields that point at those same objects under other names. It also looks up a further
 * group of views by id under the root. The play, live, playing-state, sleep-timer and view-model
 * setters are left abstract; setViewModel forwards to setPlayerViewModel, the layout-shape setters
 * only store values, and the collapse setter also wires the toolbar when one exists.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.kodmap.library.kmrecyclerviewstickyheader.KmRecyclerView;

import de.br.radio.R;
import de.br.radio.ui.common.views.DynamicWidthButtonTextView;
import de.br.radio.ui.common.views.PlaybackFab;
import de.br.radio.ui.common.views.PlaybackLiveFab;
import de.br.radio.ui.common.views.PlayerExtendedSkipChipGroup;
import de.br.radio.ui.common.views.SleeptimerImageView;
import de.br.radio.ui.player.StickyPlayerViewModel;

public abstract class PlayerBinding extends ViewDataBinding {

  public PlayerBinding(DataBindingComponent bindingComponent, View root, LinearLayout playerPanel,
        LinearLayout expandPanel, ImageView artworkView, AppCompatImageView shuffleView,
        ConstraintLayout controlsLayout, KmRecyclerView stickyList,
        View divider, LinearLayout progressLayout, TextView elapsedView,
        AppCompatTextView durationView, PlaybackLiveFab liveFab,
        DynamicWidthButtonTextView playButtonText, PlaybackFab playFab,
        TextView titleView, AbstractPlayerBarBinding headerBinding,
        AbstractPlayerControlsBinding footerBinding, ConstraintLayout infoLayout,
        PlayerExtendedSkipChipGroup skipChipGroup, TextView subtitleView,
        RecyclerView queueList, FrameLayout adContainer, ConstraintLayout panelLayout,
        View scrimView, View handleView, TextView artistView, TextView albumView,
        RecyclerView chaptersList, ImageView coverView, ImageView moreView,
        LinearLayout actionRow, DynamicWidthButtonTextView favouriteButtonText,
        SleeptimerImageView sleepTimerView, Slider progressSlider, View topDivider,
        View bottomDivider, ImageView volumeIcon, TextView bufferingView,
        TextView errorView) {
    // 16 is passed to ViewDataBinding as the number of observable slots a subclass may register.
    super(bindingComponent, root, 16);
    this.playerPanel = playerPanel;
    this.expandPanel = expandPanel;
    this.artworkView = artworkView;
    this.shuffleView = shuffleView;
    this.controlsLayout = controlsLayout;
    this.stickyList = stickyList;
    this.divider = divider;
    this.progressLayout = progressLayout;
    this.elapsedView = elapsedView;
    this.durationView = durationView;
    this.liveFab = liveFab;
    this.playButtonText = playButtonText;
    this.playFab = playFab;
    this.titleView = titleView;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.infoLayout = infoLayout;
    this.skipChipGroup = skipChipGroup;
    this.subtitleView = subtitleView;
    this.queueList = queueList;
    this.adContainer = adContainer;
    this.panelLayout = panelLayout;
    this.scrimView = scrimView;
    this.handleView = handleView;
    this.artistView = artistView;
    this.albumView = albumView;
    this.chaptersList = chaptersList;
    this.coverView = coverView;
    this.moreView = moreView;
    this.actionRow = actionRow;
    this.favouriteButtonText = favouriteButtonText;
    this.sleepTimerView = sleepTimerView;
    this.progressSlider = progressSlider;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.volumeIcon = volumeIcon;
    this.bufferingView = bufferingView;
    this.errorView = errorView;
    // The player sheet's names for the views above, and the views only the sheet uses.
    this.textItemsRecycler = stickyList;
    this.timelineRecycler = chaptersList;
    this.galleryRecycler = queueList;
    // toolbarLayout, and playerBarBinding below, are the same nested binding as headerBinding;
    // setCollapseClickListener reaches the toolbar through this name.
    this.toolbarLayout = headerBinding;
    this.controlsSheet = controlsLayout;
    this.controlsContainer = adContainer;
    // findViewById returns null when no view under root has the id, so this field and every other
    // one looked up this way can be null.
    this.seekSlider = root.findViewById(R.id.player_seek_slider);
    this.sleepTimerIcon = sleepTimerView;
    this.sleepTimerButton = favouriteButtonText;
    // coverView and moreView each get two more names, here and as previousView and nextView below,
    // so one ImageView answers to all three.
    this.skipBackwardButton = coverView;
    this.skipForwardButton = moreView;
    this.sheetHandle = handleView;
    this.timestampText = elapsedView;
    this.weekdayText = root.findViewById(R.id.player_weekday);
    this.dateText = root.findViewById(R.id.player_date);
    this.broadcastInfo = root.findViewById(R.id.player_broadcast_info);
    this.broadcastStartText = root.findViewById(R.id.player_broadcast_start);
    this.liveToggleIcon = root.findViewById(R.id.player_live_toggle);
    this.timelineMarker = root.findViewById(R.id.player_timeline_marker);
    this.closeTextItemsButton = root.findViewById(R.id.player_close_text_items);
    // The names the bottom sheet's binding uses for the views above.
    this.rootLayout = panelLayout;
    this.headerLy = playerPanel;
    this.footerLy = progressLayout;
    this.secondaryActionLayout = expandPanel;
    this.optionIconView = shuffleView;
    // durationView, not elapsedView, becomes progressText; elapsedView is the one aliased as
    // timestampText.
    this.progressText = durationView;
    this.previousView = coverView;
    this.nextView = moreView;
    this.actionShareText = playButtonText;
    // playerBarBinding is a third name for headerBinding, and coachmarksBinding a second name for
    // footerBinding.
    this.playerBarBinding = headerBinding;
    this.coachmarksBinding = footerBinding;
  }

  /** The sheet's view model; the same as [setPlayerViewModel]. */
  public void setViewModel(StickyPlayerViewModel viewModel) {
    // Any state change happens in the subclass's setPlayerViewModel; this method adds no work of
    // its own.
    setPlayerViewModel(viewModel);
  }

  /** Whether the sheet lays out for a tablet; read by the layout. */
  public void setIsTablet(LiveData<Boolean> isTablet) {
    // Stores the LiveData only: no dirty bit is set and no rebind is requested here.
    this.isTablet = isTablet;
  }

  /**
   * Same as setIsTablet: the value is stored without marking the binding dirty.
   */
  public void setIsWideLayout(LiveData<Boolean> isWideLayout) {
    this.isWideLayout = isWideLayout;
  }

  /**
   * Takes a plain Boolean rather than LiveData and stores it the same way, without a rebind.
   */
  public void setIsCompactLandscape(Boolean isCompactLandscape) {
    this.isCompactLandscape = isCompactLandscape;
  }

  /** Collapses the sheet; set on the sheet's toolbar. */
  public void setCollapseClickListener(View.OnClickListener collapseClickListener) {
    // Stored first, so the field keeps the listener even when no toolbar is there to receive it.
    this.collapseClickListener = collapseClickListener;
    // The nested binding and its toolbar may both be null; the listener reaches the navigation
    // icon only if both exist at the time of this call.
    if (toolbarLayout != null && toolbarLayout.toolbar != null) {
      toolbarLayout.toolbar.setNavigationOnClickListener(collapseClickListener);
    }
  }

  /**
   * Given no body here, like the four setters that follow.
   */
  public abstract void setPlayClickListener(View.OnClickListener playClickListener);

  public abstract void setLive(Boolean live);

  public abstract void setPlayingState(MutableLiveData<Boolean> playingState);

  public abstract void setSleepTimerState(MutableLiveData<Boolean> sleepTimerState);

  public abstract void setPlayerViewModel(StickyPlayerViewModel playerViewModel);

  /**
   * Bottom-sheet names; each one refers to a view or binding also held below under its constructor
   * name.
   */
  public final ConstraintLayout rootLayout;
  public final LinearLayout headerLy;
  public final LinearLayout footerLy;
  public final LinearLayout secondaryActionLayout;
  public final AppCompatImageView optionIconView;
  public final AppCompatTextView progressText;
  public final ImageView previousView;
  public final ImageView nextView;
  public final DynamicWidthButtonTextView actionShareText;
  public final AbstractPlayerBarBinding playerBarBinding;
  public final AbstractPlayerControlsBinding coachmarksBinding;
  public final FrameLayout adContainer;
  public final ImageView artworkView;
  public final LinearLayout actionRow;
  public final TextView albumView;
  public final TextView artistView;
  public final View bottomDivider;
  public final TextView bufferingView;
  public final RecyclerView chaptersList;
  public final ImageView coverView;
  public final ConstraintLayout controlsLayout;
  public final View divider;
  public final AppCompatTextView durationView;
  public final TextView elapsedView;
  public final TextView errorView;
  public final LinearLayout expandPanel;
  public final AbstractPlayerControlsBinding footerBinding;
  public final DynamicWidthButtonTextView favouriteButtonText;
  public final AbstractPlayerBarBinding headerBinding;
  public final View handleView;
  public final ConstraintLayout infoLayout;
  public final PlaybackLiveFab liveFab;
  public final ImageView moreView;
  public final RecyclerView queueList;
  public final LinearLayout playerPanel;
  public final PlaybackFab playFab;
  public final DynamicWidthButtonTextView playButtonText;
  public final ConstraintLayout panelLayout;
  public final LinearLayout progressLayout;
  public final Slider progressSlider;
  public final AppCompatImageView shuffleView;
  public final SleeptimerImageView sleepTimerView;
  public final PlayerExtendedSkipChipGroup skipChipGroup;
  public final KmRecyclerView stickyList;
  public final TextView subtitleView;
  public final View topDivider;
  public final TextView titleView;
  public final View scrimView;
  public final ImageView volumeIcon;
  public View.OnClickListener playClickListener;
  public Boolean liveFlag;
  public MutableLiveData playingState;
  public MutableLiveData sleepTimerState;
  public StickyPlayerViewModel playerViewModel;
  /**
   * Written in this class only by the three layout-shape setters.
   */
  public LiveData<Boolean> isTablet;
  public LiveData<Boolean> isWideLayout;
  public Boolean isCompactLandscape;
  /**
   * Holds the last listener passed to setCollapseClickListener, whether or not it reached a
   * toolbar.
   */
  public View.OnClickListener collapseClickListener;

  /**
   * Sheet names: seekSlider and every field from weekdayText onward come from findViewById, and
   * the rest alias constructor views.
   */
  public final KmRecyclerView textItemsRecycler;
  public final RecyclerView timelineRecycler;
  public final RecyclerView galleryRecycler;
  public final AbstractPlayerBarBinding toolbarLayout;
  public final ConstraintLayout controlsSheet;
  public final FrameLayout controlsContainer;
  /**
   * Found by its own id lookup rather than taken from progressSlider, so it may be null.
   */
  public final Slider seekSlider;
  public final SleeptimerImageView sleepTimerIcon;
  public final DynamicWidthButtonTextView sleepTimerButton;
  public final ImageView skipBackwardButton;
  public final ImageView skipForwardButton;
  public final View sheetHandle;
  public final TextView timestampText;
  public final TextView weekdayText;
  public final TextView dateText;
  public final View broadcastInfo;
  public final TextView broadcastStartText;
  public final ImageView liveToggleIcon;
  public final View timelineMarker;
  public final View closeTextItemsButton;
}
