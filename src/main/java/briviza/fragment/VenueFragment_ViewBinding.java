/*
 * Connects VenueFragment's view fields to the views with matching ids in the inflated layout and
 * routes clicks on the three filter rows to onViewClicked. The constructor does every lookup and
 * listener setup at once. unbind reverses this by clearing the fragment's fields and removing the
 * listeners, and can run only once per binding.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Keeps the target and the three clickable row views so that unbind can detach exactly the
 * listeners the constructor attached.
 */
public class VenueFragment_ViewBinding implements Unbinder {
  private VenueFragment target;

  private View venueListLlFilterTimeView;

  private View venueListLlFilterView;

  private View venueListLlFilterTypeView;

  /**
   * Each findRequired call throws if the id is missing from source or has the wrong type; the
   * description string names the field, and the method where there is one, for that error.
   */
  @UiThread
  public VenueFragment_ViewBinding(final VenueFragment target, View source) {
    this.target = target;

    // view is reused for each clickable row: looked up once, cast into the field, kept for unbind,
    // then given its click listener.
    View view;
    target.venueListTvFilterTime = Utils.findRequiredViewAsType(source, R.id.venue_list_tv_filter_time, "field 'venueListTvFilterTime'", TextView.class);
    target.venueListIvFilterTime = Utils.findRequiredViewAsType(source, R.id.venue_list_iv_filter_time, "field 'venueListIvFilterTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.venue_list_ll_filter_time, "field 'venueListLlFilterTime' and method 'onViewClicked'");
    target.venueListLlFilterTime = Utils.castView(view, R.id.venue_list_ll_filter_time, "field 'venueListLlFilterTime'", LinearLayout.class);
    venueListLlFilterTimeView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks until the current click has been
    // dispatched, so a quick double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.venueListTvFilter = Utils.findRequiredViewAsType(source, R.id.venue_list_tv_filter, "field 'venueListTvFilter'", TextView.class);
    target.venueListIvFilter = Utils.findRequiredViewAsType(source, R.id.venue_list_iv_filter, "field 'venueListIvFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.venue_list_ll_filter, "field 'venueListLlFilter' and method 'onViewClicked'");
    target.venueListLlFilter = Utils.castView(view, R.id.venue_list_ll_filter, "field 'venueListLlFilter'", LinearLayout.class);
    venueListLlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.venueListTvFilterType = Utils.findRequiredViewAsType(source, R.id.venue_list_tv_filter_type, "field 'venueListTvFilterType'", TextView.class);
    target.venueListIvFilterType = Utils.findRequiredViewAsType(source, R.id.venue_list_iv_filter_type, "field 'venueListIvFilterType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.venue_list_ll_filter_type, "field 'venueListLlFilterType' and method 'onViewClicked'");
    target.venueListLlFilterType = Utils.castView(view, R.id.venue_list_ll_filter_type, "field 'venueListLlFilterType'", LinearLayout.class);
    venueListLlFilterTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.venueListRefresh = Utils.findRequiredViewAsType(source, R.id.venue_list_refresh, "field 'venueListRefresh'", SwipeToLoadLayout.class);
    target.showLine = Utils.findRequiredViewAsType(source, R.id.show_line, "field 'showLine'", ImageView.class);
    // grayLayout is typed as a plain View, so no cast is needed.
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    target.venueListLl = Utils.findRequiredViewAsType(source, R.id.venue_list_ll, "field 'venueListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.venueListTvFilterTime = null;
    target.venueListIvFilterTime = null;
    target.venueListLlFilterTime = null;
    target.venueListTvFilter = null;
    target.venueListIvFilter = null;
    target.venueListLlFilter = null;
    target.venueListTvFilterType = null;
    target.venueListIvFilterType = null;
    target.venueListLlFilterType = null;
    target.swipeTarget = null;
    target.venueListRefresh = null;
    target.showLine = null;
    target.grayLayout = null;
    target.venueListLl = null;

    // The listeners are removed from the kept row views because each one refers back to target
    // through its click callback.
    venueListLlFilterTimeView.setOnClickListener(null);
    venueListLlFilterTimeView = null;
    venueListLlFilterView.setOnClickListener(null);
    venueListLlFilterView = null;
    venueListLlFilterTypeView.setOnClickListener(null);
    venueListLlFilterTypeView = null;
  }
}
