/*
 * Base binding for an expandable station page: it keeps the app bar, tabs, pager, station logo and
 * a nested StationActionBinding for the toolbar, together with the MutableLiveData that supplies
 * the page's station. The concrete binding implements setPageData to register and store that
 * LiveData, and getStationImage hands the logo view to callers.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.views.CustomViewPager;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;

import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

public abstract class ExpandablePageBinding extends ViewDataBinding {
    /**
     * Raw MutableLiveData; the concrete binding casts its value to Station during the binding
     * pass.
     */
    public androidx.lifecycle.MutableLiveData pageData;
    public final AppBarLayout appBar;
    public final LinearLayout contentLayout;
    public final NestableCoordinatorLayout coordinator;
    public final ExpandablePageLayout expandablePage;
    public final FrameLayout frame;
    public final UrlImageView image;
    public final StationActionBinding toolbarBinding;
    public final CustomViewPager viewPager;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final View titleView;

    public ExpandablePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppBarLayout appBar,
            LinearLayout contentLayout, NestableCoordinatorLayout coordinator, ExpandablePageLayout expandablePage,
            FrameLayout frame, UrlImageView image, StationActionBinding toolbarBinding, CustomViewPager viewPager,
            TabLayout tabs, Toolbar toolbar, View titleView) {
        // One observable slot is reserved, which the concrete binding uses for pageData.
        super(bindingComponent, root, 1);
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.expandablePage = expandablePage;
        this.frame = frame;
        this.image = image;
        this.toolbarBinding = toolbarBinding;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public abstract void setPageData(androidx.lifecycle.MutableLiveData pageData);

    /** The station logo, under the name the overview uses for its page transition. */
    public UrlImageView getStationImage() {
        return image;
    }
}
