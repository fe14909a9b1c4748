/*
 * Maps a layout resource id and its inflated root view to the data binding object for that layout,
 * for the layouts put in layoutIdToIndex. getDataBinder(View) turns the id into a small index,
 * insists the root carries a tag, and then sends indices 1 to 50 to createBinding while building
 * 51 to 80 in its own switch. Each case compares the root tag with one expected string and builds
 * the binding. Most cases collect views with ViewDataBinding.mapBindings, link included bindings
 * to their parent, raise all dirty flags and request a full rebind. The View[] overload serves
 * only player_coachmarks, and collectDependencies hands back two further mappers.
 */
package de.br.radio;

import app.binding.StickyContainerBinding;
import app.binding.PlayerLayoutBinding;
import bindings.AlarmClockPrefsBindingImpl;
import app.binding.AlarmSettingsBindingImpl;
import app.binding.BroadcastItemBinding;
import app.binding.BroadcastNowBinding;
import app.binding.ClickableCardBinding;
import bindings.ContactEmailBindingImpl;
import app.binding.ContactBindingImpl;
import app.binding.ContactBindingImpl2;
import app.binding.ContactFabBindingImpl;
import app.binding.ContactItemBindingImpl;
import app.binding.ContactNameBinding;
import app.binding.ContactSocialBindingImpl;
import app.binding.ContactTextBinding;
import app.binding.ButtonCardBinding;
import app.binding.DynamicWidthBinding;
import app.binding.DynamicWidthBinding2;
import app.binding.ElementItemBinding;
import app.binding.EventItemBinding;
import app.binding.ExpandableHighlightBinding;
import app.binding.FabBinding;
import app.binding.FooterBinding;
import app.binding.ToolbarOnlyBinding;
import app.binding.PlayerListBinding;
import app.binding.SpeederIncludeBinding;
import app.binding.ColorPaletteBinding;
import app.binding.ToolbarBinding;
import app.binding.ProgramListBinding;
import app.binding.PlayerGridBinding;
import app.binding.MainActivityBinding;
import app.binding.LoadingContentBinding;
import app.binding.ExpandablePageBindingImpl;
import app.binding.StationListBindingImpl;
import app.binding.PlayerBindingImpl;
import app.binding.HighlightClickBinding;
import app.binding.ProgramChipsBindingImpl;
import bindings.StickyPlayerBindingImpl;
import bindings.StickyPlayerCoachmarkBindingImpl;
import app.binding.ToolbarBindingImpl;
import app.binding.IntroBinding2;
import app.binding.IntroBindingImpl;
import app.binding.IntroItemBinding;
import app.binding.IntroLayoutBindingImpl;
import app.binding.IntroViewBinding;
import app.binding.WebContentBindingImpl;
import app.binding.ImageTextBindingImpl;
import app.binding.ClickableItemBinding;
import app.binding.TitleTextBinding;
import app.binding.NewsCardBinding;
import app.binding.OverviewBinding;
import app.binding.PlaybackItemBinding;
import app.binding.PlaybackStationItemBinding;
import app.binding.PlayerBottomSheetBinding;
import app.binding.PlayerChipBinding;
import app.binding.PlayerCellBinding;
import app.binding.PlayerControlsBinding;
import app.binding.ProgramCellBinding;
import app.binding.ProgramDetailBinding2;
import app.binding.PlayCardBinding;
import app.binding.ProgramDetailBinding4;
import app.binding.ProgramDetailBinding5;
import app.binding.ProgramDetailBindingImpl;
import app.binding.ProgramBindingBase;
import app.binding.RadioButtonBindingImpl;
import app.binding.RecyclerToolbarBindingImpl;
import app.binding.RefreshableGridBindingImpl;
import app.binding.RegionalStreamsBindingImpl;
import app.binding.StationActionBinding;
import app.binding.StationHeaderBinding;
import app.binding.StationHighlightBinding;
import app.binding.StationHighlightBinding2;
import app.binding.StationItemBinding;
import app.binding.StationPlayerBinding;
import app.binding.StationTypeBinding;
import app.binding.StationTypeBindingImpl;
import bindings.StickyPlayerCoachmarkBinding;
import app.binding.SwipeRefreshBindingImpl;
import app.binding.TitleBindingImpl;
import app.binding.ToolbarIncludeBinding;
import app.binding.SingleButtonBinding;
import app.binding.ConfigItemBinding;
import app.binding.GridListBinding;
import app.binding.AbstractButtonBinding;
import app.binding.WidgetConfigBinding;
import app.binding.ConfigTextBinding;
import app.binding.LayoutLinearBinding;
import util.StringUtils;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.br.radio.ui.common.image.UrlImageView;
import de.br.radio.ui.common.recycler.view.AutoFitGridRecyclerView;
import de.br.radio.ui.common.recycler.view.AutoFitInboxRecyclerView;
import de.br.radio.ui.common.views.AutoRedrawElementContainer;
import de.br.radio.ui.common.views.AutoRedrawPlayerItemLayout;
import de.br.radio.ui.common.views.BlockedInfoIconView;
import de.br.radio.ui.common.views.CustomViewPager;
import de.br.radio.ui.common.views.DynamicWidthCardView;
import de.br.radio.ui.common.views.EmbeddedWebContentContainer;
import de.br.radio.ui.common.views.LoadingView;
import de.br.radio.ui.common.views.MarqueeForeverTextView;
import de.br.radio.ui.common.views.NestableCoordinatorLayout;
import de.br.radio.ui.common.views.PhoneCableView;
import de.br.radio.ui.common.views.PlaybackBottomSheetFab;
import de.br.radio.ui.common.views.PlaybackFab;
import de.br.radio.ui.common.views.PlaybackLiveFab;
import de.br.radio.ui.common.views.RadioAnimationSpeederViewContainer;
import de.br.radio.ui.preferences.alarm.AlarmAnimationView;

import java.util.ArrayList;
import java.util.List;

import me.saket.inboxrecyclerview.page.ExpandablePageLayout;

/**
 * Maps this module's layout resource ids to their binding classes. layoutIdToIndex turns an
 * R.layout id into a small index, and both getDataBinder methods and createBinding switch on that index, never on the
 * raw id. Adding a layout takes three edits: a constant, a put in the static block, and a case in
 * the switch that owns its index range. Without all three, the layout maps to 0 or falls to a
 * default and yields null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Indices run from 1 to 80 with no gaps. Zero is reserved because SparseIntArray.get returns 0
   * for a missing key, and both getDataBinder methods treat anything not above 0 as not belonging to this mapper.
   * Indices 1 to 50 are bound in createBinding. Moving a constant across the 50/51 line moves its
   * layout into the other switch.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  /**
   * The constants only route: layoutIdToIndex stores them as values, and each must equal the case
   * label that builds its layout. Giving one value to two layouts would send both to one case.
   * There the tag check would accept only one of the two tags and throw IllegalArgumentException
   * for the other.
   */
  private static final int LAYOUT_CELLALARMSPINNERITEM = 2;

  private static final int LAYOUT_CELLBROADCASTHEADER = 3;

  private static final int LAYOUT_CELLBROADCASTHEADERCARD = 4;

  private static final int LAYOUT_CELLBROADCASTSELECTABLE = 5;

  private static final int LAYOUT_CELLBROADCASTTABLETHEADER = 6;

  private static final int LAYOUT_CELLBROADCASTTABLETHEADERCARD = 7;

  private static final int LAYOUT_CELLCONTACTDESCRIPTIONITEM = 8;

  private static final int LAYOUT_CELLCONTACTLINKITEM = 9;

  private static final int LAYOUT_CELLCONTACTOPTIONITEM = 10;

  private static final int LAYOUT_CELLCONTACTSOCIALITEM = 11;

  private static final int LAYOUT_CELLCONTACTSOCIALSECTION = 12;

  private static final int LAYOUT_CELLCONTACTTEXTITEM = 13;

  private static final int LAYOUT_CELLCONTACTTITLEITEM = 14;

  private static final int LAYOUT_CELLELEMENTAUDIO = 15;

  private static final int LAYOUT_CELLELEMENTHEADER = 16;

  private static final int LAYOUT_CELLEMPTYMESSAGE = 17;

  private static final int LAYOUT_CELLERRORMESSAGE = 18;

  private static final int LAYOUT_CELLHIGHLIGHTEXPANDABLEITEM = 19;

  private static final int LAYOUT_CELLHIGHLIGHTITEM = 20;

  private static final int LAYOUT_CELLHIGHLIGHTITEMTABLET = 21;

  private static final int LAYOUT_CELLHIGHLIGHTLINKITEM = 22;

  private static final int LAYOUT_CELLHIGHLIGHTTEXTITEM = 23;

  private static final int LAYOUT_CELLPLAYNOWHEADER = 24;

  private static final int LAYOUT_CELLPLAYNOWHEADERCARD = 25;

  private static final int LAYOUT_CELLPLAYNOWTABLETHEADER = 26;

  private static final int LAYOUT_CELLPLAYNOWTABLETHEADERCARD = 27;

  private static final int LAYOUT_CELLPLAYERGALLERY = 28;

  private static final int LAYOUT_CELLPLAYERGALLERYSPACE = 29;

  private static final int LAYOUT_CELLPLAYERLISTITEM = 30;

  private static final int LAYOUT_CELLPLAYERTIMELINEBAR = 31;

  private static final int LAYOUT_CELLPLAYERTIMELINELEGALBLOCKING = 32;

  private static final int LAYOUT_CELLPLAYERTIMELINESPACE = 33;

  private static final int LAYOUT_CELLPROGRAMLINKITEM = 34;

  private static final int LAYOUT_CELLSTATIONOVERVIEW = 35;

  private static final int LAYOUT_CELLSTATIONSORT = 36;

  private static final int LAYOUT_CELLSTREAMSETTINGS = 37;

  private static final int LAYOUT_CELLSTREAMSETTINGSRADIOBUTTON = 38;

  /**
   * The fragment layouts run from 39 to 62, and their position in this list, not their kind,
   * decides where they are built. 39 to 50 fall in createBinding, since (39 - 1) / 50 = 0. 51 to
   * 62 fall in getDataBinder's switch, since (62 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTALARMCLOCKACTIVE = 39;

  private static final int LAYOUT_FRAGMENTALARMCLOCKPREFS = 40;

  private static final int LAYOUT_FRAGMENTCONTACT = 41;

  private static final int LAYOUT_FRAGMENTHELP = 42;

  private static final int LAYOUT_FRAGMENTHELPURL = 43;

  private static final int LAYOUT_FRAGMENTHIGHLIGHT = 44;

  private static final int LAYOUT_FRAGMENTINTROLANDSCAPELARGE = 45;

  private static final int LAYOUT_FRAGMENTINTROLANDSCAPESMALL = 46;

  private static final int LAYOUT_FRAGMENTINTROPORTRAITLARGE = 47;

  private static final int LAYOUT_FRAGMENTINTROPORTRAITSMALL = 48;

  private static final int LAYOUT_FRAGMENTINTROROOT = 49;

  /**
   * Index 50 is the last one createBinding handles, because (50 - 1) / 50 = 0. If renumbering ever
   * made fragment_overview 51, its case would have to move out of createBinding and into the
   * switch in getDataBinder, or that layout would come back null.
   */
  private static final int LAYOUT_FRAGMENTOVERVIEW = 50;

  /**
   * This is the first index of the second group, since (51 - 1) / 50 = 1. This constant and every
   * later one must have its case inside the switch in getDataBinder, not in createBinding.
   */
  private static final int LAYOUT_FRAGMENTPLAYANIMATION = 51;

  private static final int LAYOUT_FRAGMENTPLAYNOW = 52;

  private static final int LAYOUT_FRAGMENTPLAYSPEEDER = 53;

  private static final int LAYOUT_FRAGMENTPLAYERTEST = 54;

  private static final int LAYOUT_FRAGMENTPREFERENCES = 55;

  private static final int LAYOUT_FRAGMENTPROGRAM = 56;

  private static final int LAYOUT_FRAGMENTPROGRAMDETAIL = 57;

  private static final int LAYOUT_FRAGMENTPROGRAMDETAILCONTAINER = 58;

  private static final int LAYOUT_FRAGMENTSPLIT = 59;

  private static final int LAYOUT_FRAGMENTSTATIONCONTAINER = 60;

  private static final int LAYOUT_FRAGMENTSTATIONSORT = 61;

  private static final int LAYOUT_FRAGMENTSTREAMPREFERENCES = 62;

  /**
   * The four include layouts, 63 to 66, all sit in group 1, because (63 - 1) / 50 = 1 and (66 - 1)
   * / 50 = 1. Their cases are therefore in getDataBinder, even when another layout's case maps
   * them as an include.
   */
  private static final int LAYOUT_INCLUDEPROGRAMFILTERS = 63;

  private static final int LAYOUT_INCLUDESTICKYPLAYER = 64;

  private static final int LAYOUT_INCLUDESTICKYPLAYERCOACHMARK = 65;

  private static final int LAYOUT_INCLUDETOOLBAR = 66;

  private static final int LAYOUT_LAYOUTEMBEDDEDWEBCONTENTCONTAINER = 67;

  private static final int LAYOUT_NAVIGATIONGRIDITEM = 68;

  private static final int LAYOUT_NAVIGATIONITEM = 69;

  private static final int LAYOUT_NAVIGATIONTITLE = 70;

  private static final int LAYOUT_PLAYERBOTTOMSHEET = 71;

  private static final int LAYOUT_PLAYERBOTTOMSHEETEXTENDEDSKIP = 72;

  private static final int LAYOUT_PLAYERBOTTOMSHEETHEADER = 73;

  /**
   * Index 74 is the one index the View[] overload of getDataBinder answers for. In the single-view
   * switch its case wraps the root in a one-element array and builds the same binding type.
   */
  private static final int LAYOUT_PLAYERCOACHMARKS = 74;

  private static final int LAYOUT_WIDGETCONFIGBUTTON = 75;

  private static final int LAYOUT_WIDGETCONFIGCELL = 76;

  private static final int LAYOUT_WIDGETCONFIGFRAGMENT = 77;

  private static final int LAYOUT_WIDGETCONFIGROOT = 78;

  private static final int LAYOUT_WIDGETCONFIGTEXTCELL = 79;

  /**
   * This is the highest index, and (80 - 1) / 50 = 1 keeps it in the second group. An index of 101
   * or more would give group 2, which getDataBinder does not handle, so getDataBinder would answer with null.
   */
  private static final int LAYOUT_WIDGETITEMS = 80;

  /**
   * Keys are R.layout resource ids and values are the indices above. The initial capacity of 80
   * matches the 80 puts in the static block, so filling it needs no growth. SparseIntArray keeps
   * its keys sorted and finds them by binary search, so put order does not matter. The table is
   * static and public, so every instance of this mapper shares it, and a put from any code changes
   * routing for all of them.
   */
  public static final SparseIntArray layoutIdToIndex = new SparseIntArray(80);

  static {
    // Runs once, when the class is initialised, before either getDataBinder can read the table.
    // Putting the same resource id twice keeps only the later index. Each put pairs a layout with
    // the constant of the same name. For example, R.layout.fragment_play_now gets 52, which
    // getDataBinder places in group (52 - 1) / 50 = 1, so its case is found in getDataBinder and
    // not in createBinding.
    layoutIdToIndex.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdToIndex.put(R.layout.cell_alarm_spinner_item, LAYOUT_CELLALARMSPINNERITEM);
    layoutIdToIndex.put(R.layout.cell_broadcast_header, LAYOUT_CELLBROADCASTHEADER);
    layoutIdToIndex.put(R.layout.cell_broadcast_header_card, LAYOUT_CELLBROADCASTHEADERCARD);
    layoutIdToIndex.put(R.layout.cell_broadcast_selectable, LAYOUT_CELLBROADCASTSELECTABLE);
    layoutIdToIndex.put(R.layout.cell_broadcast_tablet_header, LAYOUT_CELLBROADCASTTABLETHEADER);
    layoutIdToIndex.put(R.layout.cell_broadcast_tablet_header_card, LAYOUT_CELLBROADCASTTABLETHEADERCARD);
    layoutIdToIndex.put(R.layout.cell_contact_description_item, LAYOUT_CELLCONTACTDESCRIPTIONITEM);
    layoutIdToIndex.put(R.layout.cell_contact_link_item, LAYOUT_CELLCONTACTLINKITEM);
    layoutIdToIndex.put(R.layout.cell_contact_option_item, LAYOUT_CELLCONTACTOPTIONITEM);
    layoutIdToIndex.put(R.layout.cell_contact_social_item, LAYOUT_CELLCONTACTSOCIALITEM);
    layoutIdToIndex.put(R.layout.cell_contact_social_section, LAYOUT_CELLCONTACTSOCIALSECTION);
    layoutIdToIndex.put(R.layout.cell_contact_text_item, LAYOUT_CELLCONTACTTEXTITEM);
    layoutIdToIndex.put(R.layout.cell_contact_title_item, LAYOUT_CELLCONTACTTITLEITEM);
    layoutIdToIndex.put(R.layout.cell_element_audio, LAYOUT_CELLELEMENTAUDIO);
    layoutIdToIndex.put(R.layout.cell_element_header, LAYOUT_CELLELEMENTHEADER);
    layoutIdToIndex.put(R.layout.cell_empty_message, LAYOUT_CELLEMPTYMESSAGE);
    layoutIdToIndex.put(R.layout.cell_error_message, LAYOUT_CELLERRORMESSAGE);
    layoutIdToIndex.put(R.layout.cell_highlight_expandable_item, LAYOUT_CELLHIGHLIGHTEXPANDABLEITEM);
    layoutIdToIndex.put(R.layout.cell_highlight_item, LAYOUT_CELLHIGHLIGHTITEM);
    layoutIdToIndex.put(R.layout.cell_highlight_item_tablet, LAYOUT_CELLHIGHLIGHTITEMTABLET);
    layoutIdToIndex.put(R.layout.cell_highlight_link_item, LAYOUT_CELLHIGHLIGHTLINKITEM);
    layoutIdToIndex.put(R.layout.cell_highlight_text_item, LAYOUT_CELLHIGHLIGHTTEXTITEM);
    layoutIdToIndex.put(R.layout.cell_play_now_header, LAYOUT_CELLPLAYNOWHEADER);
    layoutIdToIndex.put(R.layout.cell_play_now_header_card, LAYOUT_CELLPLAYNOWHEADERCARD);
    layoutIdToIndex.put(R.layout.cell_play_now_tablet_header, LAYOUT_CELLPLAYNOWTABLETHEADER);
    layoutIdToIndex.put(R.layout.cell_play_now_tablet_header_card, LAYOUT_CELLPLAYNOWTABLETHEADERCARD);
    layoutIdToIndex.put(R.layout.cell_player_gallery, LAYOUT_CELLPLAYERGALLERY);
    layoutIdToIndex.put(R.layout.cell_player_gallery_space, LAYOUT_CELLPLAYERGALLERYSPACE);
    layoutIdToIndex.put(R.layout.cell_player_list_item, LAYOUT_CELLPLAYERLISTITEM);
    layoutIdToIndex.put(R.layout.cell_player_timeline_bar, LAYOUT_CELLPLAYERTIMELINEBAR);
    layoutIdToIndex.put(R.layout.cell_player_timeline_legal_blocking, LAYOUT_CELLPLAYERTIMELINELEGALBLOCKING);
    layoutIdToIndex.put(R.layout.cell_player_timeline_space, LAYOUT_CELLPLAYERTIMELINESPACE);
    layoutIdToIndex.put(R.layout.cell_program_link_item, LAYOUT_CELLPROGRAMLINKITEM);
    layoutIdToIndex.put(R.layout.cell_station_overview, LAYOUT_CELLSTATIONOVERVIEW);
    layoutIdToIndex.put(R.layout.cell_station_sort, LAYOUT_CELLSTATIONSORT);
    layoutIdToIndex.put(R.layout.cell_stream_settings, LAYOUT_CELLSTREAMSETTINGS);
    layoutIdToIndex.put(R.layout.cell_stream_settings_radio_button, LAYOUT_CELLSTREAMSETTINGSRADIOBUTTON);
    layoutIdToIndex.put(R.layout.fragment_alarm_clock_active, LAYOUT_FRAGMENTALARMCLOCKACTIVE);
    layoutIdToIndex.put(R.layout.fragment_alarm_clock_prefs, LAYOUT_FRAGMENTALARMCLOCKPREFS);
    layoutIdToIndex.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    layoutIdToIndex.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    layoutIdToIndex.put(R.layout.fragment_help_url, LAYOUT_FRAGMENTHELPURL);
    layoutIdToIndex.put(R.layout.fragment_highlight, LAYOUT_FRAGMENTHIGHLIGHT);
    layoutIdToIndex.put(R.layout.fragment_intro_landscape_large, LAYOUT_FRAGMENTINTROLANDSCAPELARGE);
    layoutIdToIndex.put(R.layout.fragment_intro_landscape_small, LAYOUT_FRAGMENTINTROLANDSCAPESMALL);
    layoutIdToIndex.put(R.layout.fragment_intro_portrait_large, LAYOUT_FRAGMENTINTROPORTRAITLARGE);
    layoutIdToIndex.put(R.layout.fragment_intro_portrait_small, LAYOUT_FRAGMENTINTROPORTRAITSMALL);
    layoutIdToIndex.put(R.layout.fragment_intro_root, LAYOUT_FRAGMENTINTROROOT);
    layoutIdToIndex.put(R.layout.fragment_overview, LAYOUT_FRAGMENTOVERVIEW);
    // From here on the indices are 51 and above. These layouts share the one table with the ones
    // before them, but they are built in getDataBinder's own switch.
    layoutIdToIndex.put(R.layout.fragment_play_animation, LAYOUT_FRAGMENTPLAYANIMATION);
    layoutIdToIndex.put(R.layout.fragment_play_now, LAYOUT_FRAGMENTPLAYNOW);
    layoutIdToIndex.put(R.layout.fragment_play_speeder, LAYOUT_FRAGMENTPLAYSPEEDER);
    layoutIdToIndex.put(R.layout.fragment_player_test, LAYOUT_FRAGMENTPLAYERTEST);
    layoutIdToIndex.put(R.layout.fragment_preferences, LAYOUT_FRAGMENTPREFERENCES);
    layoutIdToIndex.put(R.layout.fragment_program, LAYOUT_FRAGMENTPROGRAM);
    layoutIdToIndex.put(R.layout.fragment_program_detail, LAYOUT_FRAGMENTPROGRAMDETAIL);
    layoutIdToIndex.put(R.layout.fragment_program_detail_container, LAYOUT_FRAGMENTPROGRAMDETAILCONTAINER);
    layoutIdToIndex.put(R.layout.fragment_split, LAYOUT_FRAGMENTSPLIT);
    layoutIdToIndex.put(R.layout.fragment_station_container, LAYOUT_FRAGMENTSTATIONCONTAINER);
    layoutIdToIndex.put(R.layout.fragment_station_sort, LAYOUT_FRAGMENTSTATIONSORT);
    layoutIdToIndex.put(R.layout.fragment_stream_preferences, LAYOUT_FRAGMENTSTREAMPREFERENCES);
    layoutIdToIndex.put(R.layout.include_program_filters, LAYOUT_INCLUDEPROGRAMFILTERS);
    layoutIdToIndex.put(R.layout.include_sticky_player, LAYOUT_INCLUDESTICKYPLAYER);
    layoutIdToIndex.put(R.layout.include_sticky_player_coachmark, LAYOUT_INCLUDESTICKYPLAYERCOACHMARK);
    layoutIdToIndex.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    layoutIdToIndex.put(R.layout.layout_embedded_web_content_container, LAYOUT_LAYOUTEMBEDDEDWEBCONTENTCONTAINER);
    layoutIdToIndex.put(R.layout.navigation_grid_item, LAYOUT_NAVIGATIONGRIDITEM);
    layoutIdToIndex.put(R.layout.navigation_item, LAYOUT_NAVIGATIONITEM);
    layoutIdToIndex.put(R.layout.navigation_title, LAYOUT_NAVIGATIONTITLE);
    layoutIdToIndex.put(R.layout.player_bottom_sheet, LAYOUT_PLAYERBOTTOMSHEET);
    layoutIdToIndex.put(R.layout.player_bottom_sheet_extended_skip, LAYOUT_PLAYERBOTTOMSHEETEXTENDEDSKIP);
    layoutIdToIndex.put(R.layout.player_bottom_sheet_header, LAYOUT_PLAYERBOTTOMSHEETHEADER);
    layoutIdToIndex.put(R.layout.player_coachmarks, LAYOUT_PLAYERCOACHMARKS);
    layoutIdToIndex.put(R.layout.widget_config_button, LAYOUT_WIDGETCONFIGBUTTON);
    layoutIdToIndex.put(R.layout.widget_config_cell, LAYOUT_WIDGETCONFIGCELL);
    layoutIdToIndex.put(R.layout.widget_config_fragment, LAYOUT_WIDGETCONFIGFRAGMENT);
    layoutIdToIndex.put(R.layout.widget_config_root, LAYOUT_WIDGETCONFIGROOT);
    layoutIdToIndex.put(R.layout.widget_config_text_cell, LAYOUT_WIDGETCONFIGTEXTCELL);
    // widget_items takes the highest index. A new layout put after it would take 81, which still
    // gives (81 - 1) / 50 = 1, so its case would belong in getDataBinder's switch and not in
    // createBinding.
    layoutIdToIndex.put(R.layout.widget_items, LAYOUT_WIDGETITEMS);
  }

  /**
   * localizedLayoutId is the index from layoutIdToIndex, not a resource id. Only 1 to 50 have
   * cases here, so a valid group-1 index such as 52 hits the default and returns null. The tag
   * argument is the value getDataBinder read before any tags were touched, so clearing the root's
   * tag inside a case does not change what that case compared.
   */
  public static ViewDataBinding createBinding(View view, int localizedLayoutId, Object tag) {
    // R.layout ids are large, package-prefixed values far outside 1 to 50. Passing one here in
    // place of its index falls to the default and returns null instead of throwing.
    switch(localizedLayoutId) {
      // Each case is its own braced block, so locals such as boundViews, binding and included can
      // reuse the same names in every case without clashing.
      case  LAYOUT_ACTIVITYMAIN: {
        // The check is equals called on the literal, so a null tag fails it and throws instead of
        // causing a NullPointerException. Coming through getDataBinder, a null tag never gets this far,
        // because getDataBinder rejects it first.
        if ("layout/activity_main_0".equals(tag)) {
          Object includes = StickyContainerBinding.sIncludes;
          // The 3 is the slot count, and the casts below read indices 0 to 2. The count must stay
          // at least one above the highest index read, or the array access fails. Slot 1 is cast
          // to PlayerLayoutBinding, so it holds a binding object rather than a plain view.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, StickyContainerBinding.sIncludes, StickyContainerBinding.sViewsWithIds);
          // Each cast must match the type of view the layout actually inflates at that slot. If
          // the layout changes, for example if its root stops being a FrameLayout, the cast throws
          // ClassCastException at runtime before any binding exists.
          FragmentContainerView fragmentContainer = (FragmentContainerView) boundViews[2];
          PlayerLayoutBinding include = (PlayerLayoutBinding) boundViews[1];
          // Constructor arguments follow the constructor's parameter order, with the container
          // before the include. They do not follow slot order in boundViews.
          StickyContainerBinding binding = new StickyContainerBinding(null, view, fragmentContainer, include);
          // -1L has all 64 bits set, so every dirty flag starts raised. Every case below sets this
          // right after construction, before clearing tags and before calling invalidateAll().
          binding.mDirtyFlags = -1L;
          ((FrameLayout) boundViews[0]).setTag(null);
          // The include's mContainingBinding is set to the outer binding. The null check lets binding finish when
          // the include slot came back empty.
          ViewDataBinding included = binding.stickyPlayerInclude;
          if (included != null) {
            included.mContainingBinding = binding;
          }
          // setRootTag stores the finished binding on the root under the data binding key. This
          // comes after the root's plain tag was cleared, so the root keeps no plain tag but still
          // carries the binding.
          binding.setRootTag(view);
          // invalidateAll comes last, after the include link and the root tag are in place, so a
          // rebind is requested only once the binding is fully wired. With every dirty flag
          // raised, the first binding pass writes every bound expression.
          binding.invalidateAll();
          return binding;
        }
        // Thrown for any tag other than the exact string. That includes a tag of another type,
        // because String.equals returns false for anything that is not a String. The received tag
        // goes to StringUtils.concat together with the message text.
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for activity_main is invalid. Received: "));
      }
      case  LAYOUT_CELLALARMSPINNERITEM: {
        if ("layout/cell_alarm_spinner_item_0".equals(tag)) {
          // Nothing is mapped here: the root goes straight to the one-argument constructor. The
          // steps other cases do inline (dirty flags, tag clearing, setRootTag, invalidateAll) are
          // not done by this method. The same holds for every case that returns new X(view).
          return new StationTypeBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_alarm_spinner_item is invalid. Received: "));
      }
      case  LAYOUT_CELLBROADCASTHEADER: {
        if ("layout/cell_broadcast_header_0".equals(tag)) {
          // The phone header at index 3 builds ProgramDetailBinding4, while the tablet header at
          // index 6 builds ProgramDetailBinding5. Each index names its own class, so changing one
          // layout's binding leaves the other untouched.
          return new ProgramDetailBinding4(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_broadcast_header is invalid. Received: "));
      }
      case  LAYOUT_CELLBROADCASTHEADERCARD: {
        if ("layout/cell_broadcast_header_card_0".equals(tag)) {
          // Nine slots, indices 0 to 8. No include table and no id table are given, so slots are
          // filled only from the views' binding tags. Slot 0 is the card root itself, cast to
          // DynamicWidthCardView.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 9, null, null);
          BlockedInfoIconView blockedInfoIconView = (BlockedInfoIconView) boundViews[8];
          ImageView imageView = (ImageView) boundViews[6];
          TextView textView = (TextView) boundViews[7];
          UrlImageView urlImageView = (UrlImageView) boundViews[1];
          DynamicWidthCardView cardView = (DynamicWidthCardView) boundViews[0];
          TextView textView2 = (TextView) boundViews[4];
          PlaybackFab playbackFab = (PlaybackFab) boundViews[2];
          TextView textView3 = (TextView) boundViews[5];
          TextView textView4 = (TextView) boundViews[3];
          // The constructor takes the views in its own order, badge first even though it sits in
          // slot 8. Slots 3, 4, 5 and 7 are all TextViews, so swapping two of those arguments
          // would still compile. It would only show up at runtime, as text bound to the wrong
          // view.
          PlaybackItemBinding binding = new PlaybackItemBinding(null, view, blockedInfoIconView, imageView, textView,
              urlImageView, cardView, textView2, playbackFab, textView3, textView4);
          binding.mDirtyFlags = -1L;
          // All nine mapped views, the card root included, are exposed as fields. Every tag is
          // therefore cleared through a field, and none through a cast on boundViews.
          binding.badgeView.setTag(null);
          binding.logoView.setTag(null);
          binding.titleView.setTag(null);
          binding.coverImage.setTag(null);
          binding.cardView.setTag(null);
          binding.subtitleView.setTag(null);
          binding.playbackFab.setTag(null);
          binding.leftTextView.setTag(null);
          binding.rightTextView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_broadcast_header_card is invalid. Received: "));
      }
      case  LAYOUT_CELLBROADCASTSELECTABLE: {
        if ("layout/cell_broadcast_selectable_0".equals(tag)) {
          return new BroadcastItemBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_broadcast_selectable is invalid. Received: "));
      }
      case  LAYOUT_CELLBROADCASTTABLETHEADER: {
        if ("layout/cell_broadcast_tablet_header_0".equals(tag)) {
          return new ProgramDetailBinding5(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_broadcast_tablet_header is invalid. Received: "));
      }
      case  LAYOUT_CELLBROADCASTTABLETHEADERCARD: {
        if ("layout/cell_broadcast_tablet_header_card_0".equals(tag)) {
          // Eight slots: the same arrangement as cell_broadcast_header_card without the badge icon
          // that took slot 8 there. Here the root at slot 0 is cast to a plain CardView instead of
          // DynamicWidthCardView.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 8, null, null);
          ImageView imageView = (ImageView) boundViews[6];
          TextView textView = (TextView) boundViews[7];
          UrlImageView urlImageView = (UrlImageView) boundViews[1];
          CardView cardView = (CardView) boundViews[0];
          TextView textView2 = (TextView) boundViews[4];
          PlaybackFab playbackFab = (PlaybackFab) boundViews[2];
          TextView textView3 = (TextView) boundViews[5];
          TextView textView4 = (TextView) boundViews[3];
          StationPlayerBinding binding = new StationPlayerBinding(null, view, imageView, textView, urlImageView, cardView,
              textView2, playbackFab, textView3, textView4);
          // Here the dirty flags are raised through setDirtyFlags instead of by assigning a field,
          // with the same -1L value.
          binding.setDirtyFlags(-1L);
          binding.logo.setTag(null);
          binding.title.setTag(null);
          binding.image.setTag(null);
          binding.cardView.setTag(null);
          binding.subtitle.setTag(null);
          binding.playbackFab.setTag(null);
          binding.secondaryText.setTag(null);
          binding.tertiaryText.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_broadcast_tablet_header_card is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTDESCRIPTIONITEM: {
        if ("layout/cell_contact_description_item_0".equals(tag)) {
          // The contact cells at 8 to 14 mostly use the one-argument constructor path.
          // cell_contact_title_item at 14 is the exception and maps its views inline.
          return new ContactTextBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_description_item is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTLINKITEM: {
        if ("layout/cell_contact_link_item_0".equals(tag)) {
          return new ContactFabBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_link_item is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTOPTIONITEM: {
        if ("layout/cell_contact_option_item_0".equals(tag)) {
          return new ContactBindingImpl2(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_option_item is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTSOCIALITEM: {
        if ("layout/cell_contact_social_item_0".equals(tag)) {
          return new ContactItemBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_social_item is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTSOCIALSECTION: {
        if ("layout/cell_contact_social_section_0".equals(tag)) {
          return new ContactSocialBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_social_section is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTTEXTITEM: {
        if ("layout/cell_contact_text_item_0".equals(tag)) {
          return new ContactNameBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_text_item is invalid. Received: "));
      }
      case  LAYOUT_CELLCONTACTTITLEITEM: {
        if ("layout/cell_contact_title_item_0".equals(tag)) {
          // Two slots: the root LinearLayout at 0 and the text view at 1. The root is cast only to
          // clear its tag and is not handed to ContactEmailBindingImpl.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, null);
          AppCompatTextView textView = (AppCompatTextView) boundViews[1];
          ContactEmailBindingImpl binding = new ContactEmailBindingImpl(null, view, textView);
          binding.mDirtyFlags = -1L;
          ((LinearLayout) boundViews[0]).setTag(null);
          binding.nameText.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_contact_title_item is invalid. Received: "));
      }
      case  LAYOUT_CELLELEMENTAUDIO: {
        if ("layout/cell_element_audio_0".equals(tag)) {
          Object viewsWithIds = StationItemBinding.indexByViewId;
          // The id table goes in as the last argument and includes as null. Views known only by
          // their id can therefore also land in slots. With 8 slots, the casts read indices 0 to
          // 7.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 8, null, StationItemBinding.indexByViewId);
          ImageView imageView2 = (ImageView) boundViews[7];
          ImageView imageView = (ImageView) boundViews[6];
          TextView textView = (TextView) boundViews[3];
          TextView textView2 = (TextView) boundViews[5];
          AutoRedrawElementContainer elementContainer = (AutoRedrawElementContainer) boundViews[1];
          TextView textView3 = (TextView) boundViews[2];
          TextView textView4 = (TextView) boundViews[4];
          MaterialCardView cardView = (MaterialCardView) boundViews[0];
          // Seven of the mapped views go to the constructor. The fields cleared below are the
          // binding's names for them, for example slot 1 becomes redrawContainer and slot 0, the
          // MaterialCardView root, becomes cardView.
          StationItemBinding binding = new StationItemBinding(null, view, imageView, textView, textView2, elementContainer,
              textView3, textView4, cardView);
          binding.dirtyFlags = -1L;
          binding.artworkView.setTag(null);
          binding.nameView.setTag(null);
          binding.subtitleView.setTag(null);
          binding.redrawContainer.setTag(null);
          binding.timeView.setTag(null);
          binding.durationView.setTag(null);
          binding.cardView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_element_audio is invalid. Received: "));
      }
      case  LAYOUT_CELLELEMENTHEADER: {
        if ("layout/cell_element_header_0".equals(tag)) {
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, null);
          TextView textView = (TextView) boundViews[1];
          // Only the text view is a constructor argument. The FrameLayout root at slot 0 is
          // reached only through the cast that clears its tag.
          TitleBindingImpl binding = new TitleBindingImpl(null, view, textView);
          binding.dirtyFlags = -1L;
          ((FrameLayout) boundViews[0]).setTag(null);
          binding.titleView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_element_header is invalid. Received: "));
      }
      case  LAYOUT_CELLEMPTYMESSAGE: {
        if ("layout/cell_empty_message_0".equals(tag)) {
          Object viewsWithIds = NewsCardBinding.sViewsWithIds;
          // Three slots with the id table. The CardView root at 0 is passed to the constructor and
          // cleared through binding.cardView, and the text view sits at slot 1.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, null, NewsCardBinding.sViewsWithIds);
          CardView cardView = (CardView) boundViews[0];
          ImageView imageView = (ImageView) boundViews[2];
          TextView textView = (TextView) boundViews[1];
          NewsCardBinding binding = new NewsCardBinding(null, view, cardView, textView);
          binding.setDirtyFlags(-1L);
          binding.cardView.setTag(null);
          binding.textView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_empty_message is invalid. Received: "));
      }
      case  LAYOUT_CELLERRORMESSAGE: {
        if ("layout/cell_error_message_0".equals(tag)) {
          return new ClickableCardBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_error_message is invalid. Received: "));
      }
      case  LAYOUT_CELLHIGHLIGHTEXPANDABLEITEM: {
        if ("layout/cell_highlight_expandable_item_0".equals(tag)) {
          return new ExpandableHighlightBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_highlight_expandable_item is invalid. Received: "));
      }
      case  LAYOUT_CELLHIGHLIGHTITEM: {
        if ("layout/cell_highlight_item_0".equals(tag)) {
          return new StationHighlightBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_highlight_item is invalid. Received: "));
      }
      case  LAYOUT_CELLHIGHLIGHTITEMTABLET: {
        if ("layout/cell_highlight_item_tablet_0".equals(tag)) {
          return new StationHighlightBinding2(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_highlight_item_tablet is invalid. Received: "));
      }
      case  LAYOUT_CELLHIGHLIGHTLINKITEM: {
        if ("layout/cell_highlight_link_item_0".equals(tag)) {
          // Two slots. The FrameLayout root at slot 0 becomes binding.container, so its tag is
          // cleared through the field.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, null);
          FrameLayout frameLayout = (FrameLayout) boundViews[0];
          TextView textView = (TextView) boundViews[1];
          HighlightClickBinding binding = new HighlightClickBinding(null, view, frameLayout, textView);
          binding.dirtyFlags = -1L;
          binding.container.setTag(null);
          binding.titleText.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_highlight_link_item is invalid. Received: "));
      }
      case  LAYOUT_CELLHIGHLIGHTTEXTITEM: {
        if ("layout/cell_highlight_text_item_0".equals(tag)) {
          // Three slots: the LinearLayout root at 0 becomes binding.container, with text views at
          // 1 and 2. The constructor receives slot 2 before slot 1, so the argument order, not the
          // slot numbers, decides which field each view fills.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, null, null);
          LinearLayout linearLayout = (LinearLayout) boundViews[0];
          TextView textView = (TextView) boundViews[2];
          TextView textView2 = (TextView) boundViews[1];
          StationHeaderBinding binding = new StationHeaderBinding(null, view, linearLayout, textView, textView2);
          binding.dirtyFlags = -1L;
          binding.container.setTag(null);
          binding.titleText.setTag(null);
          binding.subtitleText.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_highlight_text_item is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYNOWHEADER: {
        if ("layout/cell_play_now_header_0".equals(tag)) {
          return new ProgramDetailBinding2(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_play_now_header is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYNOWHEADERCARD: {
        if ("layout/cell_play_now_header_card_0".equals(tag)) {
          return new BroadcastNowBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_play_now_header_card is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYNOWTABLETHEADER: {
        if ("layout/cell_play_now_tablet_header_0".equals(tag)) {
          return new ProgramCellBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_play_now_tablet_header is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYNOWTABLETHEADERCARD: {
        if ("layout/cell_play_now_tablet_header_card_0".equals(tag)) {
          return new PlayCardBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_play_now_tablet_header_card is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYERGALLERY: {
        if ("layout/cell_player_gallery_0".equals(tag)) {
          return new EventItemBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_player_gallery is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYERGALLERYSPACE: {
        if ("layout/cell_player_gallery_space_0".equals(tag)) {
          return new DynamicWidthBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_player_gallery_space is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYERLISTITEM: {
        if ("layout/cell_player_list_item_0".equals(tag)) {
          Object viewsWithIds = ElementItemBinding.sViewsWithIds;
          // Fourteen slots, indices 0 to 13, using the id table. Each cast must match the inflated
          // type, so changing, for instance, the Guideline at slot 12 to another view type makes
          // this case throw ClassCastException at runtime.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 14, null, ElementItemBinding.sViewsWithIds);
          Guideline guideline = (Guideline) boundViews[12];
          ImageView imageView2 = (ImageView) boundViews[13];
          ImageView imageView = (ImageView) boundViews[8];
          TextView textView = (TextView) boundViews[5];
          LinearLayout linearLayout = (LinearLayout) boundViews[4];
          TextView textView6 = (TextView) boundViews[9];
          LinearLayout linearLayout2 = (LinearLayout) boundViews[10];
          TextView textView7 = (TextView) boundViews[11];
          TextView textView2 = (TextView) boundViews[7];
          AutoRedrawPlayerItemLayout playerItemLayout = (AutoRedrawPlayerItemLayout) boundViews[1];
          TextView textView3 = (TextView) boundViews[2];
          TextView textView4 = (TextView) boundViews[3];
          TextView textView5 = (TextView) boundViews[6];
          MaterialCardView cardView = (MaterialCardView) boundViews[0];
          // The constructor takes nine of the mapped views in its own order. Two LinearLayouts and
          // several TextViews share a type, so a mix-up between slots compiles and only shows up
          // as content in the wrong place.
          ElementItemBinding binding = new ElementItemBinding(null, view, imageView, textView, linearLayout, textView2,
              playerItemLayout, textView3, textView4, textView5, cardView);
          binding.mDirtyFlags = -1L;
          binding.logoView.setTag(null);
          binding.titleView.setTag(null);
          binding.infoLayout.setTag(null);
          binding.subtitleView.setTag(null);
          binding.playerLayout.setTag(null);
          binding.liveLeftView.setTag(null);
          binding.liveRightView.setTag(null);
          binding.durationView.setTag(null);
          binding.cardView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_player_list_item is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYERTIMELINEBAR: {
        if ("layout/cell_player_timeline_bar_0".equals(tag)) {
          return new FabBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_player_timeline_bar is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYERTIMELINELEGALBLOCKING: {
        if ("layout/cell_player_timeline_legal_blocking_0".equals(tag)) {
          return new FooterBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_player_timeline_legal_blocking is invalid. Received: "));
      }
      case  LAYOUT_CELLPLAYERTIMELINESPACE: {
        if ("layout/cell_player_timeline_space_0".equals(tag)) {
          return new DynamicWidthBinding2(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_player_timeline_space is invalid. Received: "));
      }
      case  LAYOUT_CELLPROGRAMLINKITEM: {
        if ("layout/cell_program_link_item_0".equals(tag)) {
          // The link cell at 34 builds ProgramDetailBindingImpl, one more member of the family the
          // header cells at 3, 6 and 24 use. Each still sits behind its own tag string.
          return new ProgramDetailBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_program_link_item is invalid. Received: "));
      }
      case  LAYOUT_CELLSTATIONOVERVIEW: {
        if ("layout/cell_station_overview_0".equals(tag)) {
          return new PlaybackStationItemBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_station_overview is invalid. Received: "));
      }
      case  LAYOUT_CELLSTATIONSORT: {
        if ("layout/cell_station_sort_0".equals(tag)) {
          return new StationTypeBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_station_sort is invalid. Received: "));
      }
      case  LAYOUT_CELLSTREAMSETTINGS: {
        if ("layout/cell_stream_settings_0".equals(tag)) {
          return new RegionalStreamsBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_stream_settings is invalid. Received: "));
      }
      case  LAYOUT_CELLSTREAMSETTINGSRADIOBUTTON: {
        if ("layout/cell_stream_settings_radio_button_0".equals(tag)) {
          return new RadioButtonBindingImpl(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cell_stream_settings_radio_button is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTALARMCLOCKACTIVE: {
        if ("layout/fragment_alarm_clock_active_0".equals(tag)) {
          Object viewsWithIds = AlarmSettingsBindingImpl.sViewsWithIds;
          // Nine slots, indices 0 to 8, with the id table. The ConstraintLayout root at slot 0 is
          // not a constructor argument and is handled only through the cast that clears its tag.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 9, null, AlarmSettingsBindingImpl.sViewsWithIds);
          AlarmAnimationView alarmAnimationView = (AlarmAnimationView) boundViews[4];
          LinearLayout linearLayout = (LinearLayout) boundViews[5];
          TextView textView = (TextView) boundViews[1];
          TextView textView2 = (TextView) boundViews[2];
          TextView textView3 = (TextView) boundViews[7];
          MaterialButton materialButton = (MaterialButton) boundViews[3];
          ImageView imageView = (ImageView) boundViews[6];
          Toolbar toolbar = (Toolbar) boundViews[8];
          AlarmSettingsBindingImpl binding = new AlarmSettingsBindingImpl(null, view, alarmAnimationView, linearLayout,
              textView, textView2, textView3, materialButton, imageView, toolbar);
          binding.mDirtyFlags = -1L;
          // Only these three views and the root have their tags cleared in this method. The other
          // mapped views are passed to the constructor and left as they are.
          binding.hourText.setTag(null);
          binding.minuteText.setTag(null);
          binding.snoozeButton.setTag(null);
          ((ConstraintLayout) boundViews[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_alarm_clock_active is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTALARMCLOCKPREFS: {
        if ("layout/fragment_alarm_clock_prefs_0".equals(tag)) {
          Object viewsWithIds = AlarmClockPrefsBindingImpl.sViewsWithIds;
          // Seven slots with the id table. The MaterialButton at slot 5 comes first in the
          // constructor call, because parameter order, not slot order, decides the argument list.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 7, null, AlarmClockPrefsBindingImpl.sViewsWithIds);
          MaterialButton materialButton = (MaterialButton) boundViews[5];
          Guideline guideline = (Guideline) boundViews[2];
          ImageView imageView = (ImageView) boundViews[1];
          Spinner spinner = (Spinner) boundViews[4];
          TextView textView = (TextView) boundViews[3];
          Toolbar toolbar = (Toolbar) boundViews[6];
          // None of the mapped child views has its tag cleared in this case. Only the
          // ConstraintLayout root does, through the cast below.
          AlarmClockPrefsBindingImpl binding = new AlarmClockPrefsBindingImpl(null, view, materialButton, imageView, spinner, textView, toolbar);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) boundViews[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_alarm_clock_prefs is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCONTACT: {
        if ("layout/fragment_contact_0".equals(tag)) {
          Object viewsWithIds = ContactBindingImpl.indexByViewId;
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 7, null, ContactBindingImpl.indexByViewId);
          PhoneCableView phoneCableView = (PhoneCableView) boundViews[3];
          LoadingView loadingView = (LoadingView) boundViews[2];
          FrameLayout frameLayout = (FrameLayout) boundViews[4];
          ImageView imageView = (ImageView) boundViews[5];
          ImageView imageView2 = (ImageView) boundViews[6];
          AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
          ContactBindingImpl binding = new ContactBindingImpl(null, view, phoneCableView, loadingView, frameLayout,
              imageView, recyclerView);
          // Tags are cleared on the loading view, the root and the grid view, in that order,
          // before setRootTag. These steps touch separate views, so their order among themselves
          // does not change the result.
          binding.dirtyFlags = -1L;
          binding.loadingView.setTag(null);
          ((ConstraintLayout) boundViews[0]).setTag(null);
          binding.gridView.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_contact is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTHELP: {
        if ("layout/fragment_help_0".equals(tag)) {
          Object includes = RecyclerToolbarBindingImpl.includedLayouts;
          // An includes table is given but no id table. Slot 2 therefore comes back as a
          // ToolbarBinding for the included layout, which is why it is cast to a binding type and
          // not to a View.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, RecyclerToolbarBindingImpl.includedLayouts, null);
          AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
          ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[2];
          RecyclerToolbarBindingImpl binding = new RecyclerToolbarBindingImpl(null, view, recyclerView, toolbarInclude);
          binding.dirtyFlags = -1L;
          ((CoordinatorLayout) boundViews[0]).setTag(null);
          binding.recyclerView.setTag(null);
          // The include's mContainingBinding is pointed back at this binding after the tags are cleared. A null
          // include is left alone and binding still succeeds.
          ViewDataBinding included = binding.toolbar;
          if (included != null) {
            included.mContainingBinding = binding;
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_help is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTHELPURL: {
        if ("layout/fragment_help_url_0".equals(tag)) {
          Object includes = SwipeRefreshBindingImpl.includedLayouts;
          // Both tables are given. Slot 1 is the toolbar include's binding, and slots 2 to 4 hold
          // views, including the web content container at 4.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 5, SwipeRefreshBindingImpl.includedLayouts, SwipeRefreshBindingImpl.indexByViewId);
          NestedScrollView scrollView = (NestedScrollView) boundViews[3];
          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[2];
          ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[1];
          EmbeddedWebContentContainer webContentContainer = (EmbeddedWebContentContainer) boundViews[4];
          SwipeRefreshBindingImpl binding = new SwipeRefreshBindingImpl(null, view, swipeRefreshLayout, toolbarInclude,
              webContentContainer);
          // No child view's tag is cleared in this case, only the CoordinatorLayout root's. The
          // include link and setRootTag follow in that order.
          binding.dirtyFlags = -1L;
          ((CoordinatorLayout) boundViews[0]).setTag(null);
          ViewDataBinding included = binding.toolbar;
          if (included != null) {
            included.mContainingBinding = binding;
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_help_url is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTHIGHLIGHT: {
        if ("layout/fragment_highlight_0".equals(tag)) {
          // Three slots. The root at slot 0 is the SwipeRefreshLayout itself and becomes
          // binding.refreshLayout, so its tag is cleared through that field.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, null, null);
          LoadingView loadingView = (LoadingView) boundViews[2];
          AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[0];
          RefreshableGridBindingImpl binding = new RefreshableGridBindingImpl(null, view, loadingView, recyclerView,
              swipeRefreshLayout);
          // All three views here are fields, the root included, so every tag is cleared through a
          // field and the case needs no cast for that step.
          binding.dirtyFlags = -1L;
          binding.loadingView.setTag(null);
          binding.recyclerView.setTag(null);
          binding.refreshLayout.setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_highlight is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTINTROLANDSCAPELARGE: {
        if ("layout/fragment_intro_landscape_large_0".equals(tag)) {
          Object viewsWithIds = IntroBindingImpl.sViewsWithIds;
          // The intro layouts at 45, 46 and 47 share one shape: four slots with the id table, the
          // icon at 1, the title at 2 and a Guideline at 3. Each still builds its own binding
          // class behind its own tag string.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 4, null, IntroBindingImpl.sViewsWithIds);
          Guideline guideline = (Guideline) boundViews[3];
          ImageView imageView = (ImageView) boundViews[1];
          TextView textView = (TextView) boundViews[2];
          IntroBindingImpl binding = new IntroBindingImpl(null, view, imageView, textView);
          binding.dirtyFlags = -1L;
          binding.iconView.setTag(null);
          binding.titleView.setTag(null);
          ((ScrollView) boundViews[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_intro_landscape_large is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTINTROLANDSCAPESMALL: {
        if ("layout/fragment_intro_landscape_small_0".equals(tag)) {
          Object viewsWithIds = IntroLayoutBindingImpl.sViewsWithIds;
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 4, null, IntroLayoutBindingImpl.sViewsWithIds);
          Guideline guideline = (Guideline) boundViews[3];
          ImageView imageView = (ImageView) boundViews[1];
          TextView textView = (TextView) boundViews[2];
          IntroLayoutBindingImpl binding = new IntroLayoutBindingImpl(null, view, imageView, textView);
          binding.dirtyFlags = -1L;
          binding.iconView.setTag(null);
          binding.titleView.setTag(null);
          ((ScrollView) boundViews[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_intro_landscape_small is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTINTROPORTRAITLARGE: {
        if ("layout/fragment_intro_portrait_large_0".equals(tag)) {
          Object viewsWithIds = IntroItemBinding.sViewsWithIds;
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 4, null, IntroItemBinding.sViewsWithIds);
          Guideline guideline = (Guideline) boundViews[3];
          ImageView imageView = (ImageView) boundViews[1];
          TextView textView = (TextView) boundViews[2];
          IntroItemBinding binding = new IntroItemBinding(null, view, imageView, textView);
          binding.dirtyFlags = -1L;
          binding.iconView.setTag(null);
          binding.titleView.setTag(null);
          ((ScrollView) boundViews[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_intro_portrait_large is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTINTROPORTRAITSMALL: {
        if ("layout/fragment_intro_portrait_small_0".equals(tag)) {
          // The portrait small variant differs from the three before it. It has three slots and no
          // id table, so there is no Guideline slot, and its fields are image and title instead of
          // iconView and titleView.
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, null, null);
          ImageView imageView = (ImageView) boundViews[1];
          TextView textView = (TextView) boundViews[2];
          IntroBinding2 binding = new IntroBinding2(null, view, imageView, textView);
          binding.dirtyFlags = -1L;
          binding.image.setTag(null);
          binding.title.setTag(null);
          ((ScrollView) boundViews[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_intro_portrait_small is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTINTROROOT: {
        if ("layout/fragment_intro_root_0".equals(tag)) {
          return new IntroViewBinding(view);
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_intro_root is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTOVERVIEW: {
        if ("layout/fragment_overview_0".equals(tag)) {
          Object includes = OverviewBinding.sIncludes;
          Object[] boundViews = ViewDataBinding.mapBindings(null, view, 8, OverviewBinding.sIncludes, OverviewBinding.sViewsWithIds);
          LinearLayout linearLayout = (LinearLayout) boundViews[2];
          // The NestableCoordinatorLayout at slot 0 is the root. It becomes binding.coordinator,
          // so its tag is cleared through that field below.
          NestableCoordinatorLayout coordinatorLayout = (NestableCoordinatorLayout) boundViews[0];
          // The ExpandablePageLayout at slot 7 is passed to the constructor but is not among the
          // views whose tags are cleared here.
          ExpandablePageLayout expandablePageLayout = (ExpandablePageLayout) boundViews[7];
          LoadingView loadingView = (LoadingView) boundViews[1];
          Object sharedIncludeRoot = boundViews[5];
          // Slot 5 is read as a plain View and wrapped with StationActionBinding.bind. The toolbar
          // include at slot 6 is different, because it already arrives as a binding. A null slot
          // gives a null sharedInclude, and OverviewBinding receives that null.
          StationActionBinding sharedInclude = sharedIncludeRoot != null ? StationActionBinding.bind((View) sharedIncludeRoot) : null;
          AutoFitInboxRecyclerView recyclerView = (AutoFitInboxRecyclerView) boundViews[4];
          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[3];
          ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[6];
          OverviewBinding binding = new OverviewBinding(null, view, linearLayout, coordinatorLayout, expandablePageLayout,
              loadingView, sharedInclude, recyclerView, swipeRefreshLayout, toolbarInclude);
          binding.mDirtyFlags = -1L;
          binding.container.setTag(null);
          binding.coordinator.setTag(null);
          binding.loadingView.setTag(null);
          binding.recyclerView.setTag(null);
          binding.refreshLayout.setTag(null);
          // Only the toolbar include is linked back through mContainingBinding. The shared include built from slot
          // 5 is not.
          ViewDataBinding included = binding.toolbar;
          if (included != null) {
            included.mContainingBinding = binding;
          }
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_overview is invalid. Received: "));
      }
      default:
        // Reached for indices above 50 and for any value not put in layoutIdToIndex. getDataBinder
        // never sends such values here, because it calls this method only for group 0.
        return null;
    }
  }

  /**
   * Builds a new list on every call, holding fresh instances of two other mappers: the data
   * binding library's base adapters mapper first, then one from a separate module package. Layout
   * ids absent from layoutIdToIndex get null from both getDataBinder methods here, so they must be
   * resolved by other mappers.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new de.br.br24.rating.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not in the table, and throws RuntimeException when the root has
   * no tag. Otherwise the tag must equal the one string for that layout: a match returns a binding
   * and a mismatch throws IllegalArgumentException. For example, fragment_play_now resolves to 52,
   * group 1, and its case here builds a PlayerListBinding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id that was never put yields 0. No put uses 0 as a value, so 0 always means the
    // layout is not this mapper's.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed on, so createBinding gets the same value getDataBinder checked
      // for null.
      final Object tag = view.getTag();
      if(tag == null) {
        // Only a known layout id can reach this throw; an unknown id returns null before the tag
        // is read. In cases that set the root's plain tag to null, a second call for the same root
        // lands here.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts 1 to 50 are bound by createBinding, the rest here.
      int group = (localizedLayoutId - 1) / 50;
      // Group 0 is handed off together with the tag already read. createBinding compares that
      // value and never reads the view's tag itself.
      if (group == 0) {
        return createBinding(view, localizedLayoutId, tag);
      }
      // Group 1 covers indices 51 to 100, but only 51 to 80 have cases, so 81 to 100 reach the
      // inner default and return null. Indices of 101 and above skip both branches and reach the
      // final return null.
      if (group == 1) {
        switch(localizedLayoutId) {
          case  LAYOUT_FRAGMENTPLAYANIMATION: {
            if ("layout/fragment_play_animation_0".equals(tag)) {
              Object includes = ToolbarOnlyBinding.sIncludes;
              // Two slots with the includes table only. Slot 0 is the FrameLayout root and slot 1
              // is the toolbar include's binding.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, ToolbarOnlyBinding.sIncludes, null);
              ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[1];
              ToolbarOnlyBinding binding = new ToolbarOnlyBinding(null, view, toolbarInclude);
              binding.mDirtyFlags = -1L;
              ((FrameLayout) boundViews[0]).setTag(null);
              ViewDataBinding included = binding.toolbarInclude;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_play_animation is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPLAYNOW: {
            if ("layout/fragment_play_now_0".equals(tag)) {
              // Two slots. The SwipeRefreshLayout root at 0 is a field, so its tag is cleared
              // through binding.refreshLayout.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, null);
              AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
              SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[0];
              PlayerListBinding binding = new PlayerListBinding(null, view, recyclerView, swipeRefreshLayout);
              binding.mDirtyFlags = -1L;
              binding.recyclerView.setTag(null);
              binding.refreshLayout.setTag(null);
              // Here the binding is stored under the dataBinding key with view.setTag(key, value),
              // where most cases call setRootTag. A keyed tag lives apart from getTag(), so the
              // setTag(null) calls above do not remove it, and it does not change the plain tag getDataBinder
              // reads.
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_play_now is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPLAYSPEEDER: {
            if ("layout/fragment_play_speeder_0".equals(tag)) {
              Object includes = SpeederIncludeBinding.sIncludes;
              // Five slots. The FrameLayout at slot 0 is the root and has its tag cleared through
              // binding.containerLayout. The toolbar include at slot 1 is linked before the keyed tag
              // is set.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 5, SpeederIncludeBinding.sIncludes, SpeederIncludeBinding.sViewsWithIds);
              TextView textView = (TextView) boundViews[3];
              FrameLayout frameLayout = (FrameLayout) boundViews[0];
              TextView textView2 = (TextView) boundViews[2];
              RadioAnimationSpeederViewContainer speederContainer = (RadioAnimationSpeederViewContainer) boundViews[4];
              ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[1];
              // The arguments run text, root, text, speeder, include. Slots 3 and 2 are both
              // TextViews, so their order must match the constructor's parameters exactly or the
              // two texts trade places with no compile error.
              SpeederIncludeBinding binding = new SpeederIncludeBinding(null, view, textView, frameLayout,
                  textView2, speederContainer, toolbarInclude);
              binding.dirtyFlags = -1L;
              binding.containerLayout.setTag(null);
              ViewDataBinding included = binding.toolbarInclude;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_play_speeder is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPLAYERTEST: {
            if ("layout/fragment_player_test_0".equals(tag)) {
              Object viewsWithIds = ColorPaletteBinding.sViewsWithIds;
              // Eight slots with the id table: the LinearLayout root at 0, the text view at 1, and
              // buttons at 2 to 7.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 8, null, ColorPaletteBinding.sViewsWithIds);
              Button button = (Button) boundViews[5];
              Button button2 = (Button) boundViews[3];
              Button button3 = (Button) boundViews[4];
              Button button4 = (Button) boundViews[6];
              Button button5 = (Button) boundViews[2];
              Button button6 = (Button) boundViews[7];
              TextView textView = (TextView) boundViews[1];
              // This binding is built from the root view plus the literal arguments 0 and null, a
              // different constructor shape from the other cases in this switch.
              ColorPaletteBinding binding = new ColorPaletteBinding(view, 0, null);
              binding.dirtyFlags = -1L;
              ((LinearLayout) boundViews[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_player_test is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPREFERENCES: {
            if ("layout/fragment_preferences_0".equals(tag)) {
              Object includes = ToolbarIncludeBinding.sIncludes;
              // Same shape as fragment_play_animation: a root at 0 and a toolbar include at 1.
              // Here the root is a CoordinatorLayout and the include field is named toolbarModel.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, ToolbarIncludeBinding.sIncludes, null);
              ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[1];
              ToolbarIncludeBinding binding = new ToolbarIncludeBinding(null, view, toolbarInclude);
              binding.dirtyFlags = -1L;
              ((CoordinatorLayout) boundViews[0]).setTag(null);
              ViewDataBinding included = binding.toolbarModel;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_preferences is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPROGRAM: {
            if ("layout/fragment_program_0".equals(tag)) {
              // The slot array comes from ProgramListBinding.mapViews, not from a mapBindings call
              // here. The slot order (root at 0, refresh layout at 1, recycler at 2, loading view
              // at 3, include at 4) is set by that method, and these casts must stay in step with
              // it.
              Object[] boundViews = ProgramListBinding.mapViews(view);
              NestableCoordinatorLayout coordinatorLayout = (NestableCoordinatorLayout) boundViews[0];
              ProgramBindingBase programInclude = (ProgramBindingBase) boundViews[4];
              LoadingView loadingView = (LoadingView) boundViews[3];
              AutoFitInboxRecyclerView recyclerView = (AutoFitInboxRecyclerView) boundViews[2];
              SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[1];
              ProgramListBinding binding = new ProgramListBinding(null, view, coordinatorLayout, programInclude,
                  loadingView, recyclerView, swipeRefreshLayout);
              binding.mDirtyFlags = -1L;
              binding.rootLayout.setTag(null);
              // The include is linked between the root's tag clear and the other tag clears. Each
              // step touches a different object, so the result does not depend on that order.
              ViewDataBinding included = binding.appBar;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              binding.loadingView.setTag(null);
              binding.recyclerView.setTag(null);
              binding.swipeRefreshLayout.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_program is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPROGRAMDETAIL: {
            if ("layout/fragment_program_detail_0".equals(tag)) {
              // One slot, so the array is indexed inline. Index 0 is both the root and the
              // recycler view, and its tag is cleared through binding.recyclerView.
              AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
              PlayerGridBinding binding = new PlayerGridBinding(null, view, recyclerView);
              binding.dirtyFlags = -1L;
              binding.recyclerView.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_program_detail is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTPROGRAMDETAILCONTAINER: {
            if ("layout/fragment_program_detail_container_0".equals(tag)) {
              Object viewsWithIds = MainActivityBinding.sViewsWithIds;
              // Five slots with the id table and the CoordinatorLayout root at 0. The tab strip at
              // slot 4 is cast to SmartTabLayout from a third-party library, whereas
              // fragment_station_container casts its tabs to the material TabLayout.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 5, null, MainActivityBinding.sViewsWithIds);
              AppBarLayout appBarLayout = (AppBarLayout) boundViews[2];
              ViewPager viewPager = (ViewPager) boundViews[1];
              SmartTabLayout tabLayout = (SmartTabLayout) boundViews[4];
              Toolbar toolbar = (Toolbar) boundViews[3];
              MainActivityBinding binding = new MainActivityBinding(null, view,
                  appBarLayout, viewPager, tabLayout, toolbar);
              // No child view's tag is cleared, only the root's through the cast below, and that
              // happens before setRootTag.
              binding.dirtyFlags = -1L;
              ((CoordinatorLayout) boundViews[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_program_detail_container is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTSPLIT: {
            if ("layout/fragment_split_0".equals(tag)) {
              Object includes = LoadingContentBinding.sIncludes;
              // Nine slots with both tables. Slot 3 comes back as ButtonCardBinding for the
              // include, and the ConstraintLayout root at 0 is cleared only through a cast.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 9, LoadingContentBinding.sIncludes, LoadingContentBinding.sViewsWithIds);
              ButtonCardBinding contentInclude = (ButtonCardBinding) boundViews[3];
              LoadingView loadingView = (LoadingView) boundViews[1];
              CardView cardView = (CardView) boundViews[2];
              ImageView imageView = (ImageView) boundViews[7];
              TextView textView = (TextView) boundViews[8];
              Barrier barrier = (Barrier) boundViews[4];
              FrameLayout frameLayout = (FrameLayout) boundViews[5];
              FrameLayout frameLayout2 = (FrameLayout) boundViews[6];
              LoadingContentBinding binding = new LoadingContentBinding(null, view, contentInclude, loadingView, cardView,
                  frameLayout, frameLayout2);
              binding.dirtyFlags = -1L;
              // The include is linked before any tag is cleared, the reverse of activity_main. The
              // steps touch different objects, so either order gives the same binding.
              ViewDataBinding included = binding.button;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              binding.loadingView.setTag(null);
              binding.cardView.setTag(null);
              ((ConstraintLayout) boundViews[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_split is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTSTATIONCONTAINER: {
            if ("layout/fragment_station_container_0".equals(tag)) {
              Object viewsWithIds = ExpandablePageBindingImpl.sViewsWithIds;
              // Eleven slots, read at indices 0 to 10. As in fragment_overview, the shared include
              // at slot 4 is a plain View wrapped with StationActionBinding.bind, and a null slot
              // passes null on.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 11, null, ExpandablePageBindingImpl.sViewsWithIds);
              AppBarLayout appBarLayout = (AppBarLayout) boundViews[6];
              LinearLayout linearLayout = (LinearLayout) boundViews[1];
              NestableCoordinatorLayout coordinatorLayout = (NestableCoordinatorLayout) boundViews[0];
              ExpandablePageLayout expandablePageLayout = (ExpandablePageLayout) boundViews[10];
              FrameLayout frameLayout = (FrameLayout) boundViews[7];
              UrlImageView urlImageView = (UrlImageView) boundViews[2];
              Object sharedIncludeRoot = boundViews[4];
              StationActionBinding sharedInclude = sharedIncludeRoot != null ? StationActionBinding.bind((View) sharedIncludeRoot) : null;
              CustomViewPager viewPager = (CustomViewPager) boundViews[5];
              TabLayout tabLayout = (TabLayout) boundViews[9];
              Toolbar toolbar = (Toolbar) boundViews[8];
              View plainView = (View) boundViews[3];
              // Twelve constructor arguments. Slot 3 is cast only to View, so any view type works
              // there, unlike the specific casts around it.
              ExpandablePageBindingImpl binding = new ExpandablePageBindingImpl(null, view, appBarLayout,
                  linearLayout, coordinatorLayout, expandablePageLayout, frameLayout, urlImageView, sharedInclude,
                  viewPager, tabLayout, toolbar, plainView);
              binding.dirtyFlags = -1L;
              binding.contentLayout.setTag(null);
              binding.coordinator.setTag(null);
              binding.image.setTag(null);
              binding.titleView.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_station_container is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTSTATIONSORT: {
            if ("layout/fragment_station_sort_0".equals(tag)) {
              Object includes = StationListBindingImpl.sIncludes;
              // Three slots with the includes table only. The NestableCoordinatorLayout root at 0
              // is the field coordinator, and this case stores the binding with the keyed setTag
              // instead of setRootTag.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, StationListBindingImpl.sIncludes, null);
              NestableCoordinatorLayout coordinatorLayout = (NestableCoordinatorLayout) boundViews[0];
              AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
              ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[2];
              StationListBindingImpl binding = new StationListBindingImpl(null, view, coordinatorLayout,
                  recyclerView, toolbarInclude);
              binding.dirtyFlags = -1L;
              binding.coordinator.setTag(null);
              binding.recyclerView.setTag(null);
              ViewDataBinding included = binding.includedToolbar;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_station_sort is invalid. Received: "));
          }
          case  LAYOUT_FRAGMENTSTREAMPREFERENCES: {
            if ("layout/fragment_stream_preferences_0".equals(tag)) {
              Object includes = PlayerBindingImpl.sIncludes;
              // Same slots as fragment_help: root at 0, recycler at 1, toolbar include at 2. This
              // class names its include field includedToolbar and its flags mDirtyFlags.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, PlayerBindingImpl.sIncludes, null);
              AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
              ToolbarBinding toolbarInclude = (ToolbarBinding) boundViews[2];
              PlayerBindingImpl binding = new PlayerBindingImpl(null, view, recyclerView,
                  toolbarInclude);
              binding.mDirtyFlags = -1L;
              ((CoordinatorLayout) boundViews[0]).setTag(null);
              binding.recyclerView.setTag(null);
              ViewDataBinding included = binding.includedToolbar;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_stream_preferences is invalid. Received: "));
          }
          case  LAYOUT_INCLUDEPROGRAMFILTERS: {
            if ("layout/include_program_filters_0".equals(tag)) {
              // The program filter chips include at 63 takes the one-argument path even though it
              // belongs to group 1.
              return new ProgramChipsBindingImpl(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for include_program_filters is invalid. Received: "));
          }
          case  LAYOUT_INCLUDESTICKYPLAYER: {
            if ("layout/include_sticky_player_0".equals(tag)) {
              Object includes = StickyPlayerBindingImpl.sIncludes;
              // Twenty-two slots, indices 0 to 21, with both tables. Slot 8 is an include and
              // comes back cast to StickyPlayerCoachmarkBinding, while every other slot is a view.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 22, StickyPlayerBindingImpl.sIncludes, StickyPlayerBindingImpl.sViewsWithIds);
              View plainView = (View) boundViews[11];
              ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[14];
              StickyPlayerCoachmarkBinding stickyPlayerInclude = (StickyPlayerCoachmarkBinding) boundViews[8];
              FrameLayout frameLayout = (FrameLayout) boundViews[12];
              UrlImageView urlImageView = (UrlImageView) boundViews[16];
              FrameLayout frameLayout2 = (FrameLayout) boundViews[13];
              MaterialCardView cardView = (MaterialCardView) boundViews[7];
              ImageView imageView = (ImageView) boundViews[20];
              FrameLayout frameLayout3 = (FrameLayout) boundViews[19];
              UrlImageView urlImageView2 = (UrlImageView) boundViews[21];
              FrameLayout frameLayout5 = (FrameLayout) boundViews[15];
              Guideline guideline = (Guideline) boundViews[17];
              LinearLayout linearLayout = (LinearLayout) boundViews[18];
              TextView textView = (TextView) boundViews[5];
              PlaybackLiveFab liveFab = (PlaybackLiveFab) boundViews[3];
              View plainView2 = (View) boundViews[1];
              CoordinatorLayout coordinatorLayout = (CoordinatorLayout) boundViews[0];
              PlaybackBottomSheetFab bottomSheetFab = (PlaybackBottomSheetFab) boundViews[2];
              ConstraintLayout constraintLayout2 = (ConstraintLayout) boundViews[9];
              FrameLayout frameLayout4 = (FrameLayout) boundViews[10];
              MarqueeForeverTextView marqueeTextView = (MarqueeForeverTextView) boundViews[4];
              MarqueeForeverTextView marqueeTextView2 = (MarqueeForeverTextView) boundViews[6];
              // The constructor takes nineteen views in an order unrelated to the slots. The view
              // at slot 11 comes first, and the CoordinatorLayout root from slot 0 is the
              // fourteenth argument. With several FrameLayouts, UrlImageViews, ConstraintLayouts
              // and plain Views, a swap compiles and only shows up at runtime.
              StickyPlayerBindingImpl binding = new StickyPlayerBindingImpl(null, view, plainView, constraintLayout,
                  stickyPlayerInclude, frameLayout, urlImageView, frameLayout2, cardView, imageView, frameLayout3,
                  urlImageView2, textView, liveFab, plainView2, coordinatorLayout, bottomSheetFab, constraintLayout2,
                  frameLayout4, marqueeTextView, marqueeTextView2);
              binding.mDirtyFlags = -1L;
              // The include at slot 8 is read back through the field miniPlayer and linked before
              // the eight tag clears.
              ViewDataBinding included = binding.miniPlayer;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              // Eight views lose their tags here, among them the CoordinatorLayout root through
              // binding.coordinatorLayout. The remaining mapped views are not touched by this
              // method.
              binding.cardView.setTag(null);
              binding.titleText.setTag(null);
              binding.liveFab.setTag(null);
              binding.dragHandle.setTag(null);
              binding.coordinatorLayout.setTag(null);
              binding.bottomSheetFab.setTag(null);
              binding.titleMarquee.setTag(null);
              binding.subtitleMarquee.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for include_sticky_player is invalid. Received: "));
          }
          case  LAYOUT_INCLUDESTICKYPLAYERCOACHMARK: {
            if ("layout/include_sticky_player_coachmark_0".equals(tag)) {
              return new StickyPlayerCoachmarkBindingImpl(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for include_sticky_player_coachmark is invalid. Received: "));
          }
          case  LAYOUT_INCLUDETOOLBAR: {
            if ("layout/include_toolbar_0".equals(tag)) {
              Object viewsWithIds = ToolbarBindingImpl.indexByViewId;
              // Two slots with the id table. The AppBarLayout root at 0 is the field appBar and is
              // cleared through it, and the Toolbar sits at slot 1.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, ToolbarBindingImpl.indexByViewId);
              AppBarLayout appBarLayout = (AppBarLayout) boundViews[0];
              Toolbar toolbar = (Toolbar) boundViews[1];
              ToolbarBindingImpl binding = new ToolbarBindingImpl(null, view, appBarLayout, toolbar);
              binding.dirtyFlags = -1L;
              binding.appBar.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for include_toolbar is invalid. Received: "));
          }
          case  LAYOUT_LAYOUTEMBEDDEDWEBCONTENTCONTAINER: {
            if ("layout/layout_embedded_web_content_container_0".equals(tag)) {
              Object includes = WebContentBindingImpl.includedLayouts;
              // Three slots with both tables. Slot 1 is the include, cast to ButtonCardBinding as
              // in fragment_split, and slot 2 is the WebView.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 3, WebContentBindingImpl.includedLayouts,
                  WebContentBindingImpl.indexByViewId);
              ButtonCardBinding contentInclude = (ButtonCardBinding) boundViews[1];
              WebView webView = (WebView) boundViews[2];
              WebContentBindingImpl binding = new WebContentBindingImpl(null, view,
                  contentInclude, webView);
              binding.dirtyFlags = -1L;
              // The include is read back as errorBinding and linked before the ConstraintLayout
              // root's tag is cleared.
              ViewDataBinding included = binding.errorBinding;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              ((ConstraintLayout) boundViews[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for layout_embedded_web_content_container is invalid. Received: "));
          }
          case  LAYOUT_NAVIGATIONGRIDITEM: {
            if ("layout/navigation_grid_item_0".equals(tag)) {
              return new ImageTextBindingImpl(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for navigation_grid_item is invalid. Received: "));
          }
          case  LAYOUT_NAVIGATIONITEM: {
            if ("layout/navigation_item_0".equals(tag)) {
              return new ClickableItemBinding(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for navigation_item is invalid. Received: "));
          }
          case  LAYOUT_NAVIGATIONTITLE: {
            if ("layout/navigation_title_0".equals(tag)) {
              // Same shape as cell_contact_title_item: two slots, a LinearLayout root at 0 and an
              // AppCompatTextView at 1. It is built into TitleTextBinding, with its flags raised
              // through a setter.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, null);
              AppCompatTextView textView = (AppCompatTextView) boundViews[1];
              TitleTextBinding binding = new TitleTextBinding(null, view, textView);
              binding.setDirtyFlags(-1L);
              ((LinearLayout) boundViews[0]).setTag(null);
              binding.textView.setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for navigation_title is invalid. Received: "));
          }
          case  LAYOUT_PLAYERBOTTOMSHEET: {
            if ("layout/player_bottom_sheet_0".equals(tag)) {
              return new PlayerBottomSheetBinding(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for player_bottom_sheet is invalid. Received: "));
          }
          case  LAYOUT_PLAYERBOTTOMSHEETEXTENDEDSKIP: {
            if ("layout/player_bottom_sheet_extended_skip_0".equals(tag)) {
              // The bottom sheet layouts at 71 to 73 each take the one-argument path with their
              // own binding class.
              return new PlayerChipBinding(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for player_bottom_sheet_extended_skip is invalid. Received: "));
          }
          case  LAYOUT_PLAYERBOTTOMSHEETHEADER: {
            if ("layout/player_bottom_sheet_header_0".equals(tag)) {
              return new PlayerCellBinding(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for player_bottom_sheet_header is invalid. Received: "));
          }
          case  LAYOUT_PLAYERCOACHMARKS: {
            if ("layout/player_coachmarks_0".equals(tag)) {
              // A single root is wrapped in a one-element array, so the same constructor serves
              // both getDataBinder methods.
              View[] rootViews = {view};
              return new PlayerControlsBinding(rootViews);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for player_coachmarks is invalid. Received: "));
          }
          case  LAYOUT_WIDGETCONFIGBUTTON: {
            if ("layout/widget_config_button_0".equals(tag)) {
              Object viewsWithIds = SingleButtonBinding.sViewsWithIds;
              // Two slots with the id table. The ConstraintLayout root at 0 is the field container
              // and the AppCompatButton sits at 1; only the root's tag is cleared.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, SingleButtonBinding.sViewsWithIds);
              ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
              AppCompatButton button = (AppCompatButton) boundViews[1];
              SingleButtonBinding binding = new SingleButtonBinding(null, view, constraintLayout, button);
              binding.mDirtyFlags = -1L;
              binding.container.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for widget_config_button is invalid. Received: "));
          }
          case  LAYOUT_WIDGETCONFIGCELL: {
            if ("layout/widget_config_cell_0".equals(tag)) {
              return new ConfigItemBinding(view);
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for widget_config_cell is invalid. Received: "));
          }
          case  LAYOUT_WIDGETCONFIGFRAGMENT: {
            if ("layout/widget_config_fragment_0".equals(tag)) {
              Object viewsWithIds = GridListBinding.sViewsWithIds;
              // Two slots with the id table. The ConstraintLayout root at 0 is cleared through a
              // cast, and the recycler at 1 keeps its tag in this method.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, GridListBinding.sViewsWithIds);
              AutoFitGridRecyclerView recyclerView = (AutoFitGridRecyclerView) boundViews[1];
              GridListBinding binding = new GridListBinding(null, view, recyclerView);
              binding.mDirtyFlags = -1L;
              ((ConstraintLayout) boundViews[0]).setTag(null);
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for widget_config_fragment is invalid. Received: "));
          }
          case  LAYOUT_WIDGETCONFIGROOT: {
            if ("layout/widget_config_root_0".equals(tag)) {
              Object includes = WidgetConfigBinding.sIncludes;
              // Four slots with both tables. The include at slot 1, cast to AbstractButtonBinding,
              // is the only view besides the root that goes to the constructor.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 4, WidgetConfigBinding.sIncludes, WidgetConfigBinding.sViewsWithIds);
              AppBarLayout appBarLayout = (AppBarLayout) boundViews[2];
              FragmentContainerView fragmentContainer = (FragmentContainerView) boundViews[3];
              AbstractButtonBinding widgetConfigInclude = (AbstractButtonBinding) boundViews[1];
              WidgetConfigBinding binding = new WidgetConfigBinding(null, view, widgetConfigInclude);
              binding.dirtyFlags = -1L;
              ((CoordinatorLayout) boundViews[0]).setTag(null);
              // The include was passed in from slot 1 and is read back through the field
              // toolbarInclude. The parent link is made only when that field is non-null.
              ViewDataBinding included = binding.toolbarInclude;
              if (included != null) {
                included.mContainingBinding = binding;
              }
              binding.setRootTag(view);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for widget_config_root is invalid. Received: "));
          }
          case  LAYOUT_WIDGETCONFIGTEXTCELL: {
            if ("layout/widget_config_text_cell_0".equals(tag)) {
              // A single slot, so index 0 is the text view and the root at once. Its tag is
              // cleared through binding.titleView.
              TextView textView = (TextView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0];
              ConfigTextBinding binding = new ConfigTextBinding(null, view, textView);
              binding.dirtyFlags = -1L;
              binding.titleView.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for widget_config_text_cell is invalid. Received: "));
          }
          case  LAYOUT_WIDGETITEMS: {
            if ("layout/widget_items_0".equals(tag)) {
              Object viewsWithIds = LayoutLinearBinding.sViewsWithIds;
              // Two slots. The LinearLayout at 0 is the root and the only view given to
              // LayoutLinearBinding.
              Object[] boundViews = ViewDataBinding.mapBindings(null, view, 2, null, LayoutLinearBinding.sViewsWithIds);
              LinearLayout linearLayout = (LinearLayout) boundViews[0];
              Button button = (Button) boundViews[1];
              LayoutLinearBinding binding = new LayoutLinearBinding(null, view, linearLayout);
              binding.dirtyFlags = -1L;
              // rootLayout is slot 0, the root, so this clears the very tag the check above
              // matched. The binding stays reachable through the keyed tag set next.
              binding.rootLayout.setTag(null);
              view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
              binding.invalidateAll();
              return binding;
            }
            throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for widget_items is invalid. Received: "));
          }
          // Reached for indices 81 to 100 in group 1, none of which are put in the table.
          default:
            return null;
        }
      }
    }
    // Reached for an unknown layout id and for any index of 101 or more. Null here tells the
    // caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Serves layouts whose binding spans several root views, and handles only player_coachmarks.
   * Every other known layout returns null here even though getDataBinder(View) would build it, for
   * example fragment_play_now at 52. A null array throws NullPointerException on views.length
   * before anything else.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before the table is consulted, so neither the tag check nor
    // either exception can be reached.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read and checked. Tags on views[1] onward play no part in
      // choosing or validating the binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With just one index served, a direct comparison takes the place of a switch.
      if (localizedLayoutId == LAYOUT_PLAYERCOACHMARKS) {
        if ("layout/player_coachmarks_0".equals(tag)) {
          // All roots are passed as given. getDataBinder(View) reaches this same constructor with a one-element
          // array.
          return new PlayerControlsBinding(views);
        }
        // Thrown for any tag other than the exact string on the first root, including a tag that
        // is not a String.
        throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for player_coachmarks is invalid. Received: "));
      }
    }
    // Also reached for known layouts other than player_coachmarks, because this overload builds
    // only that one.
    return null;
  }
}
