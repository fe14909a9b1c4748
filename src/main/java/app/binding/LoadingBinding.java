package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.split.SplitViewModel;

public abstract class LoadingBinding extends androidx.databinding.t_2 {

    public SplitViewModel mViewModel;

    /**
     * An included binding, not a view. Its pending state feeds LoadingContentBinding's h().
     */
    public final ButtonCardBinding button;
    public final LoadingView loadingView;
    public final CardView cardView;
    public final FrameLayout contentLayout;
    public final FrameLayout errorLayout;

    public LoadingBinding(androidx.databinding.f_2 _bindingComponent, View _root
        , ButtonCardBinding button
        , LoadingView loadingView
        , CardView cardView
        , FrameLayout contentLayout
        , FrameLayout errorLayout
    ) {
        // Five observable slots, as LoadingContentBinding's o() reads them: 0 combinedVisibility,
        // 1 placeholderVisibility, 2 errorMessage, 3 the button binding, 4 loadingVisibility.
        super(_root, 5, _bindingComponent);

        this.button = button;
        this.loadingView = loadingView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.errorLayout = errorLayout;
    }

    public abstract void setLoadingState(SplitViewModel viewModel);
}
