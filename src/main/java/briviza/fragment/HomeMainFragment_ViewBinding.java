/*
 * Connects a home-screen fragment to its inflated layout. The constructor finds each required view
 * by id, casts it into the matching fragment field, and attaches a debouncing click listener that
 * forwards to the fragment's single onViewClicked handler. Views that get a listener are also kept
 * in private fields, so unbind can detach those listeners and drop every reference. The
 * constructor runs on the UI thread with an inflated source, and a missing or wrongly typed view
 * makes it fail.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.youth.banner.Banner;

import briviza.view.MyGridView;

public class HomeMainFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled here; it becomes null after unbind, which is how
   * a repeated unbind is detected.
   */
  private HomeMainFragment target;

  /**
   * Each of these holds a view that a click listener was set on. They are kept apart from the
   * fragment's fields so unbind can still reach them, including the three "more" views that have
   * no fragment field.
   */
  private View homeFilmTvMoreView;
  private View homeBookTvMoreView;
  private View homeQuickBookView;
  private View homeQuickVenueView;
  private View homeQuickActivityView;
  private View homeQuickTaoView;
  private View idHomeTopSearchView;
  private View homeFilmRlView;
  private View homeBookRlView;
  private View homeVenueRlView;
  private View homeBookgoodLlBookView;
  private View homeBookgoodLlPlanView;
  private View homeBookgoodLlBuyView;
  private View homeBookgoodLlScanView;
  private View homeMuseumTvMoreView;
  private View homeVenueTvMoreView;
  private View homeWcxTvMoreView;

  /**
   * Each lookup stands alone, so their order has no effect on the result. Every id must still be
   * present in source, or the call throws and the remaining fields are left unset.
   */
  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    // This reused holder lets each clickable view be fetched untyped once, then both cast into a
    // fragment field and remembered for listener removal.
    View view;
    // Views without a listener are fetched and cast in one step. The description string only
    // appears in the error message if the lookup fails.
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.recyclerHomeArtHorizontal = Utils.findRequiredViewAsType(source, R.id.recycler_home_art_horizontal, "field 'recyclerHomeArtHorizontal'", RecyclerView.class);
    target.homeFilmGv = Utils.findRequiredViewAsType(source, R.id.home_film_gv, "field 'homeFilmGv'", MyGridView.class);
    target.recyclerWc = Utils.findRequiredViewAsType(source, R.id.recycler_wcx, "field 'recyclerWc'", RecyclerView.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.home_film_tv_more, "field 'homeFilmTvMore' and method 'onViewClicked'");
    // castView checks the runtime type against ImageView. If the layout switches to another widget
    // type, this throws instead of assigning a wrong type.
    target.homeFilmTvMore = Utils.castView(view, R.id.home_film_tv_more, "field 'homeFilmTvMore'", ImageView.class);
    homeFilmTvMoreView = view;
    // DebouncingOnClickListener shares one enabled flag across its instances and re-enables it on
    // a later main-thread message. Until then, a second tap on any bound view is dropped, so a
    // rapid double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every click handler calls the same method, so onViewClicked has to tell the views apart
        // by clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    target.homeBookGv = Utils.findRequiredViewAsType(source, R.id.home_book_gv, "field 'homeBookGv'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.home_book_tv_more, "field 'homeBookTvMore' and method 'onViewClicked'");
    // Unlike homeFilmTvMore, this "more" view is cast to TextView.
    target.homeBookTvMore = Utils.castView(view, R.id.home_book_tv_more, "field 'homeBookTvMore'", TextView.class);
    homeBookTvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // No listener is attached to these, so unbind only nulls their fragment fields.
    target.homeVenueLl = Utils.findRequiredViewAsType(source, R.id.home_venue_ll, "field 'homeVenueLl'", LinearLayout.class);
    target.homeVenueRv = Utils.findRequiredViewAsType(source, R.id.home_venue_rv, "field 'homeVenueRv'", RecyclerView.class);
    target.listHomeArtVertical = Utils.findRequiredViewAsType(source, R.id.list_home_art_vertical, "field 'listHomeArtVertical'", ListView.class);
    target.homeCultureRecycler = Utils.findRequiredViewAsType(source, R.id.home_culture_recycler, "field 'homeCultureRecycler'", RecyclerView.class);
    target.recyclerMuseum = Utils.findRequiredViewAsType(source, R.id.recycler_museum, "field 'recyclerMuseum'", RecyclerView.class);
    // Each of the four quick-entry text views gets its own listener instance, but all of them end
    // in the same call.
    view = Utils.findRequiredView(source, R.id.home_quick_book, "field 'homeQuickBook' and method 'onViewClicked'");
    target.homeQuickBook = Utils.castView(view, R.id.home_quick_book, "field 'homeQuickBook'", TextView.class);
    homeQuickBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_quick_venue, "field 'homeQuickVenue' and method 'onViewClicked'");
    target.homeQuickVenue = Utils.castView(view, R.id.home_quick_venue, "field 'homeQuickVenue'", TextView.class);
    homeQuickVenueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_quick_activity, "field 'homeQuickActivity' and method 'onViewClicked'");
    target.homeQuickActivity = Utils.castView(view, R.id.home_quick_activity, "field 'homeQuickActivity'", TextView.class);
    homeQuickActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_quick_tao, "field 'homeQuickTao' and method 'onViewClicked'");
    target.homeQuickTao = Utils.castView(view, R.id.home_quick_tao, "field 'homeQuickTao'", TextView.class);
    homeQuickTaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_home_top_search, "field 'idHomeTopSearch' and method 'onViewClicked'");
    target.idHomeTopSearch = Utils.castView(view, R.id.id_home_top_search, "field 'idHomeTopSearch'", ImageView.class);
    idHomeTopSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The scroll view and the refresh layout are bound as separate fields; nothing here checks how
    // they are nested.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.idHomeRefresh = Utils.findRequiredViewAsType(source, R.id.id_home_refresh, "field 'idHomeRefresh'", SwipeToLoadLayout.class);
    target.homeBookLl = Utils.findRequiredViewAsType(source, R.id.home_book_ll, "field 'homeBookLl'", LinearLayout.class);
    target.idHomeTopRv = Utils.findRequiredViewAsType(source, R.id.id_home_top_rv, "field 'idHomeTopRv'", RecyclerView.class);
    // The listener sits on the RelativeLayout itself, so a click anywhere on it that no clickable
    // child takes reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.home_film_rl, "field 'homeFilmRl' and method 'onViewClicked'");
    target.homeFilmRl = Utils.castView(view, R.id.home_film_rl, "field 'homeFilmRl'", RelativeLayout.class);
    homeFilmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_book_rl, "field 'homeBookRl' and method 'onViewClicked'");
    target.homeBookRl = Utils.castView(view, R.id.home_book_rl, "field 'homeBookRl'", RelativeLayout.class);
    homeBookRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_venue_rl, "field 'homeVenueRl' and method 'onViewClicked'");
    target.homeVenueRl = Utils.castView(view, R.id.home_venue_rl, "field 'homeVenueRl'", RelativeLayout.class);
    homeVenueRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The four bookgood containers follow the same pattern, with LinearLayout as the required
    // type.
    view = Utils.findRequiredView(source, R.id.home_bookgood_ll_book, "field 'homeBookgoodLlBook' and method 'onViewClicked'");
    target.homeBookgoodLlBook = Utils.castView(view, R.id.home_bookgood_ll_book, "field 'homeBookgoodLlBook'", LinearLayout.class);
    homeBookgoodLlBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bookgood_ll_plan, "field 'homeBookgoodLlPlan' and method 'onViewClicked'");
    target.homeBookgoodLlPlan = Utils.castView(view, R.id.home_bookgood_ll_plan, "field 'homeBookgoodLlPlan'", LinearLayout.class);
    homeBookgoodLlPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bookgood_ll_buy, "field 'homeBookgoodLlBuy' and method 'onViewClicked'");
    target.homeBookgoodLlBuy = Utils.castView(view, R.id.home_bookgood_ll_buy, "field 'homeBookgoodLlBuy'", LinearLayout.class);
    homeBookgoodLlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_bookgood_ll_scan, "field 'homeBookgoodLlScan' and method 'onViewClicked'");
    target.homeBookgoodLlScan = Utils.castView(view, R.id.home_bookgood_ll_scan, "field 'homeBookgoodLlScan'", LinearLayout.class);
    homeBookgoodLlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This is only a method binding: the view is never cast or stored in the fragment, just kept
    // here so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.home_museum_tv_more, "method 'onViewClicked'");
    homeMuseumTvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_venue_tv_more, "method 'onViewClicked'");
    homeVenueTvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_wcx_tv_more, "method 'onViewClicked'");
    homeWcxTvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainFragment target = this.target;
    // Without this check, a repeated call would reach the second pass and hit view fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target at the start is what makes any later call take the throw above.
    this.target = null;

    // Dropping these references lets the views be collected once the fragment's view hierarchy is
    // gone, even while the fragment object itself stays alive.
    target.bannerHome = null;
    target.recyclerHomeArtHorizontal = null;
    target.homeFilmGv = null;
    target.recyclerWc = null;
    target.homeFilmTvMore = null;
    target.homeBookGv = null;
    target.homeBookTvMore = null;
    target.homeVenueLl = null;
    target.homeVenueRv = null;
    target.listHomeArtVertical = null;
    target.homeCultureRecycler = null;
    target.recyclerMuseum = null;
    target.homeQuickBook = null;
    target.homeQuickVenue = null;
    target.homeQuickActivity = null;
    target.homeQuickTao = null;
    target.idHomeTopSearch = null;
    target.swipeTarget = null;
    target.idHomeRefresh = null;
    target.homeBookLl = null;
    target.idHomeTopRv = null;
    target.homeFilmRl = null;
    target.homeBookRl = null;
    target.homeVenueRl = null;
    target.homeBookgoodLlBook = null;
    target.homeBookgoodLlPlan = null;
    target.homeBookgoodLlBuy = null;
    target.homeBookgoodLlScan = null;

    // Each anonymous listener captured the final target parameter, so removing it breaks the link
    // from the view back to the fragment.
    homeFilmTvMoreView.setOnClickListener(null);
    homeFilmTvMoreView = null;
    homeBookTvMoreView.setOnClickListener(null);
    homeBookTvMoreView = null;
    homeQuickBookView.setOnClickListener(null);
    homeQuickBookView = null;
    homeQuickVenueView.setOnClickListener(null);
    homeQuickVenueView = null;
    homeQuickActivityView.setOnClickListener(null);
    homeQuickActivityView = null;
    homeQuickTaoView.setOnClickListener(null);
    homeQuickTaoView = null;
    idHomeTopSearchView.setOnClickListener(null);
    idHomeTopSearchView = null;
    homeFilmRlView.setOnClickListener(null);
    homeFilmRlView = null;
    homeBookRlView.setOnClickListener(null);
    homeBookRlView = null;
    homeVenueRlView.setOnClickListener(null);
    homeVenueRlView = null;
    homeBookgoodLlBookView.setOnClickListener(null);
    homeBookgoodLlBookView = null;
    homeBookgoodLlPlanView.setOnClickListener(null);
    homeBookgoodLlPlanView = null;
    homeBookgoodLlBuyView.setOnClickListener(null);
    homeBookgoodLlBuyView = null;
    homeBookgoodLlScanView.setOnClickListener(null);
    homeBookgoodLlScanView = null;
    // The three method-only views were never in fragment fields, so this is their only cleanup.
    homeMuseumTvMoreView.setOnClickListener(null);
    homeMuseumTvMoreView = null;
    homeVenueTvMoreView.setOnClickListener(null);
    homeVenueTvMoreView = null;
    // After this the binding holds no references and cannot be reused.
    homeWcxTvMoreView.setOnClickListener(null);
    homeWcxTvMoreView = null;
  }
}
