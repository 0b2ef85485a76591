/*
 * Connects VenueInfoActivity's view fields to views found under a root view and routes clicks on
 * the back and phone views to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind undoes the work: it nulls every field and removes both
 * click listeners. The Utils lookups throw when an id is missing or a view has the wrong type, and
 * the message names the field involved.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.flyco.tablayout.CommonTabLayout;

import briviza.view.MyListView;

public class VenueInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  private VenueInfoActivity target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View navigationBackView;

  private View venueInfoLlPhoneView;

  @UiThread
  public VenueInfoActivity_ViewBinding(VenueInfoActivity target) {
    // The decor view is the root of the whole window, so any id from the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueInfoActivity_ViewBinding(final VenueInfoActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View and then cast, because the uncast reference is also
    // needed for the listener.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These fields only need a lookup and a type check, because they carry no listener.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.venueInfoWeek = Utils.findRequiredViewAsType(source, R.id.venue_info_week, "field 'venueInfoWeek'", LinearLayout.class);
    target.venueInfoKindCtl = Utils.findRequiredViewAsType(source, R.id.venue_info_kind_ctl, "field 'venueInfoKindCtl'", CommonTabLayout.class);
    target.venueInfoFl = Utils.findRequiredViewAsType(source, R.id.venue_info_fl, "field 'venueInfoFl'", FrameLayout.class);
    target.venueInfoLlOtherDevice = Utils.findRequiredViewAsType(source, R.id.venue_info_ll_other_device, "field 'venueInfoLlOtherDevice'", LinearLayout.class);
    target.venueInfoLlOtherService = Utils.findRequiredViewAsType(source, R.id.venue_info_ll_other_service, "field 'venueInfoLlOtherService'", LinearLayout.class);
    target.venueInfoIvImage = Utils.findRequiredViewAsType(source, R.id.venue_info_iv_image, "field 'venueInfoIvImage'", ImageView.class);
    target.venueInfoTvName = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_name, "field 'venueInfoTvName'", TextView.class);
    target.venueInfoTvPrice = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_price, "field 'venueInfoTvPrice'", TextView.class);
    target.venueInfoLlTips = Utils.findRequiredViewAsType(source, R.id.venue_info_ll_tips, "field 'venueInfoLlTips'", LinearLayout.class);
    target.venueInfoTvTips = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_tips, "field 'venueInfoTvTips'", TextView.class);
    target.venueInfoTvAddress = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_address, "field 'venueInfoTvAddress'", TextView.class);
    target.venueInfoTvDevice = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_device, "field 'venueInfoTvDevice'", TextView.class);
    target.venueInfoTvOtherService = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_other_service, "field 'venueInfoTvOtherService'", TextView.class);
    target.venueInfoIvOtherLine = Utils.findRequiredViewAsType(source, R.id.venue_info_iv_other_line, "field 'venueInfoIvOtherLine'", ImageView.class);
    target.venueInfoWebIntro = Utils.findRequiredViewAsType(source, R.id.venue_info_web_intro, "field 'venueInfoWebIntro'", WebView.class);
    target.venueInfoLlIntro = Utils.findRequiredViewAsType(source, R.id.venue_info_ll_intro, "field 'venueInfoLlIntro'", LinearLayout.class);
    target.venueInfoLvComment = Utils.findRequiredViewAsType(source, R.id.venue_info_lv_comment, "field 'venueInfoLvComment'", MyListView.class);
    target.venueInfoLlNoComments = Utils.findRequiredViewAsType(source, R.id.venue_info_ll_no_comments, "field 'venueInfoLlNoComments'", LinearLayout.class);
    target.myScroll = Utils.findRequiredViewAsType(source, R.id.my_scroll, "field 'myScroll'", ScrollView.class);
    target.culturePeopleRefresh = Utils.findRequiredViewAsType(source, R.id.culture_people_refresh, "field 'culturePeopleRefresh'", RecyclerView.class);
    target.venueInfoLlInstructors = Utils.findRequiredViewAsType(source, R.id.venue_info_ll_instructors, "field 'venueInfoLlInstructors'", LinearLayout.class);
    target.venueInfoTvPhone = Utils.findRequiredViewAsType(source, R.id.venue_info_tv_phone, "field 'venueInfoTvPhone'", TextView.class);
    // The phone row uses the same pattern as the back view, and onViewClicked tells the two apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.venue_info_ll_phone, "field 'venueInfoLlPhone' and method 'onViewClicked'");
    target.venueInfoLlPhone = Utils.castView(view, R.id.venue_info_ll_phone, "field 'venueInfoLlPhone'", LinearLayout.class);
    venueInfoLlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.venueInfoPhoneLine = Utils.findRequiredViewAsType(source, R.id.venue_info_phone_line, "field 'venueInfoPhoneLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueInfoActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.venueInfoWeek = null;
    target.venueInfoKindCtl = null;
    target.venueInfoFl = null;
    target.venueInfoLlOtherDevice = null;
    target.venueInfoLlOtherService = null;
    target.venueInfoIvImage = null;
    target.venueInfoTvName = null;
    target.venueInfoTvPrice = null;
    target.venueInfoLlTips = null;
    target.venueInfoTvTips = null;
    target.venueInfoTvAddress = null;
    target.venueInfoTvDevice = null;
    target.venueInfoTvOtherService = null;
    target.venueInfoIvOtherLine = null;
    target.venueInfoWebIntro = null;
    target.venueInfoLlIntro = null;
    target.venueInfoLvComment = null;
    target.venueInfoLlNoComments = null;
    target.myScroll = null;
    target.culturePeopleRefresh = null;
    target.venueInfoLlInstructors = null;
    target.venueInfoTvPhone = null;
    target.venueInfoLlPhone = null;
    target.venueInfoPhoneLine = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    venueInfoLlPhoneView.setOnClickListener(null);
    venueInfoLlPhoneView = null;
  }
}
