/*
 * Abstract binding base that holds the four views of a tabbed layout, passed in by its subclass:
 * app bar, pager, tab strip and toolbar. It declares no variables or setters.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public abstract class MainTabBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view field is final and is set once in the constructor from the subclass's arguments.
     */
    public final AppBarLayout appBar;
    public final ViewPager viewPager;
    public final SmartTabLayout tabLayout;
    public final Toolbar toolbar;

    public MainTabBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root
        , AppBarLayout appBar
        , ViewPager viewPager
        , SmartTabLayout tabLayout
        , Toolbar toolbar
    ) {
        // One observable slot; MainActivityBinding treats slot 0 as a PlayerState in onFieldChange().
        super(_bindingComponent, _root, 1);

        this.appBar = appBar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }
}
