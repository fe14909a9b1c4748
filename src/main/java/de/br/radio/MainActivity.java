package de.br.radio;

import android.content.Intent;
import android.view.MenuItem;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavController;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import javax.inject.Inject;

import app.binding.StickyContainerBinding;
import app.startup.FirstRunTracker;
import de.br.audioplayer.AudioPlayerManager;
import de.br.radio.ui.common.BackPressHandler;
import de.br.radio.ui.intro.IntroActivity;
import de.br.radio.ui.player.PlayerDimensionsViewModel;
import de.br.radio.ui.player.StickyPlayerObserver;
import de.br.radio.ui.player.StickyPlayerViewModel;
import fragment.Station;

/**
 * The app's one screen: the navigation host (start destination: the split screen with the station
 * overview), the sticky mini player with the player bottom sheet, the playback error bar and the
 * status-bar colour the pages ask for. Widgets, shortcuts, links and notifications open it with
 * the extras "Sender-Shortcut", "Player-Start-Position", "Slug" or a VIEW link, which the pages read
 * from {@link #getIntent()}.
 */
public class MainActivity extends AppCompatActivity {

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    public StickyContainerBinding binding;
    /** Controller of the sticky player and its sheet; null until onCreate has run. */
    public StickyPlayerObserver stickyPlayerController;
    /** The status-bar colour last asked for by a page, applied again when the sheet collapses. */
    public Integer pendingVisibility;
    /** The error bar of playback errors, while one shows. */
    public Snackbar preferenceStore;
    public int trackingState;
    public int pageType;

    private PlayerDimensionsViewModel stickyPlayerState;
    private StickyPlayerViewModel playerViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new FirstRunTracker(this).getFirstRun()) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setLifecycleOwner(this);
        stickyPlayerState = new PlayerDimensionsViewModel(this);
        playerViewModel = new ViewModelProvider(this, viewModelFactory).get(StickyPlayerViewModel.class);
        // the sticky player's texts, fabs and sheet clicks come from the player view model
        binding.stickyPlayerInclude.setViewModel(playerViewModel);

        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.nav_graph);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_about_fragment_nav_host, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }

        MainActivityHolder holder = new MainActivityHolder(this);
        stickyPlayerController = new StickyPlayerObserver(this, binding.stickyPlayerInclude, holder);
        stickyPlayerController.setParentFragment(holder);
        getLifecycle().addObserver(stickyPlayerController);

        AudioPlayerManager.getInstance(this).playbackStateLiveData.observe(this, new ViewStateObserver(this, 0));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                View sheet = stickyPlayerController.getSheetLayout();
                if (sheet != null && BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    stickyPlayerController.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                    return;
                }
                Fragment host = getSupportFragmentManager().findFragmentById(R.id.player_about_fragment_nav_host);
                Fragment page = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
                if (page instanceof BackPressHandler && ((BackPressHandler) page).consumeBackPress()) {
                    return;
                }
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.player_about_fragment_nav_host);
        if (host instanceof NavHostFragment) {
            ((NavHostFragment) host).getNavController().popBackStack(R.id.splitScreenFragment, false);
        }
    }

    /** The home toolbar's items (ToolbarMenuHandler) open the nav destination of the same id. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.player_about_fragment_nav_host);
        if (host instanceof NavHostFragment) {
            NavController navController = ((NavHostFragment) host).getNavController();
            if (navController.getGraph().findNode(item.getItemId()) != null) {
                navController.navigate(item.getItemId());
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public PlayerDimensionsViewModel getStickyPlayerState() {
        return stickyPlayerState;
    }

    /** The program list binds the bottom padding under this name. */
    public PlayerDimensionsViewModel getMainViewModel() {
        return stickyPlayerState;
    }

    public StickyPlayerViewModel getPlayerViewModel() {
        return playerViewModel;
    }

    public StickyPlayerViewModel getStickyPlayerViewModel() {
        return playerViewModel;
    }

    public StickyPlayerObserver getActiveWidget() {
        return stickyPlayerController;
    }

    /** Sets the status-bar colour a page asks for; null keeps the current one. */
    public void updateAccessibility(Integer color) {
        pendingVisibility = color;
        if (color != null) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Sets the status-bar colour while the player sheet blends it, keeping the page's colour. */
    public void updateStatusBarColor(Integer color) {
        if (color != null) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** The shortcut's station was shown: later page loads start from the stored station again. */
    public void clearShortcutExtra() {
        getIntent().removeExtra("Sender-Shortcut");
    }

    /** The link was followed: later page loads ignore it. */
    public void clearIntentData() {
        getIntent().setData(null);
        getIntent().removeExtra("Slug");
    }

    /** Reveals the sticky player for the station that started playing, from the tapped view. */
    public void showStickyPlayer(Station station, View view, boolean anim) {
        stickyPlayerController.showStation(station, view, anim);
    }

    public void onStationClick(Station station, View view, boolean showWarningDialog) {
        stickyPlayerController.showStation(station, view, true);
    }

    public void startPlayer(Station station, View view, boolean anim) {
        stickyPlayerController.showStation(station, view, anim);
    }

    /** Playback was stopped from a page: the sheet hides unless another station plays. */
    public void onStickyPlayerClose(View view) {
        stickyPlayerController.reloadPanel();
    }
}
