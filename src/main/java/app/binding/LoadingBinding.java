package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.split.SplitViewModel;

public abstract class LoadingBinding extends androidx.databinding.ViewDataBinding {

    public SplitViewModel mViewModel;

    /**
     * An included binding, not a view. Its pending state feeds LoadingContentBinding's hasPendingBindings().
     */
    public final ButtonCardBinding button;
    public final LoadingView loadingView;
    public final CardView cardView;
    public final FrameLayout contentLayout;
    public final FrameLayout errorLayout;
    /** The overview pane (primaryFragment) and the detail pane (secondaryFragment) of the split screen. */
    public final FrameLayout primarySplit;
    public final FrameLayout splitScreenSecondary;

    public LoadingBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , ButtonCardBinding button
        , LoadingView loadingView
        , CardView cardView
        , FrameLayout contentLayout
        , FrameLayout errorLayout
    ) {
        // Five observable slots, as LoadingContentBinding's onFieldChange() reads them: 0 combinedVisibility,
        // 1 placeholderVisibility, 2 errorMessage, 3 the button binding, 4 loadingVisibility.
        super(_bindingComponent, _root, 5);

        this.button = button;
        this.loadingView = loadingView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
        this.primarySplit = contentLayout;
        this.splitScreenSecondary = errorLayout;
    }

    public abstract void setLoadingState(SplitViewModel viewModel);

    public SplitViewModel getLoadingState() {
        return mViewModel;
    }
}
