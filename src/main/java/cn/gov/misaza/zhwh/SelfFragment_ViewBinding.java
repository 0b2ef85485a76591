/*
 * The constructor fills 29 view fields of SelfFragment from source by id, each checked against its
 * expected type. For 20 of them it also installs a debouncing click listener that calls the
 * fragment's single onClick. It keeps those 20 views in its own fields, because unbind clears the
 * fragment's fields first and must still reach each view to remove its listener. target doubles as
 * the bound flag, so unbind may run once. A missing id stops the constructor with an error and
 * leaves the earlier fields set.
 */
package cn.gov.misaza.zhwh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belnotro.util.CircularImage;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds SelfFragment's views and sends clicks on its entries to onClick. unbind undoes all of it.
 */
public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  private SelfFragment target;

  /**
   * These twenty fields hold the clickable views apart from the fragment, so their listeners can
   * be removed even after the fragment's references are nulled.
   */
  private View btnLoginView;
  private View btnLogoutView;
  private View btnMySignupView;
  private View btnMyCollectView;
  private View relPublicView;
  private View btnMyNewsView;
  private View btnSettingView;
  private View btnManagerView;
  private View tvFeedBackView;
  private View tvAboutView;
  private View tvClearView;
  private View btnBookActivityView;
  private View btnBookTaoView;
  private View btnMyMemoryView;
  private View btnMyCommentView;
  private View relMapView;
  private View btnMyselfArtCommentView;
  private View btnMyselfVenueCommentView;
  private View btnMyOrderView;
  private View btnMyFollowView;

  /**
   * Marked for the UI thread, since it touches views and sets listeners.
   */
  @UiThread
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable entry takes three steps: find the view by id, cast it into the fragment's
    // field with the type named here, then keep it locally and attach a listener.
    view = Utils.findRequiredView(source, R.id.btn_book_activity, "field 'btnBookActivity' and method 'onClick'");
    target.btnBookActivity = Utils.castView(view, R.id.btn_book_activity, "field 'btnBookActivity'", LinearLayout.class);
    btnBookActivityView = view;
    // The debouncing listener ignores a click that comes too soon after the last one, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every entry calls this same onClick, which receives the clicked view so the entries can
        // be told apart.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book_tao, "field 'btnBookTao' and method 'onClick'");
    target.btnBookTao = Utils.castView(view, R.id.btn_book_tao, "field 'btnBookTao'", LinearLayout.class);
    btnBookTaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These two are only bound into fields. unbind nulls them but has no listener to remove.
    target.tvWeixin1 = Utils.findRequiredViewAsType(source, R.id.tv_weixin1, "field 'tvWeixin1'", TextView.class);
    target.tvWeixin2 = Utils.findRequiredViewAsType(source, R.id.tv_weixin2, "field 'tvWeixin2'", TextView.class);
    // relMap and relPublic are cast to RelativeLayout; any other view type at either id makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.rel_map, "field 'relMap' and method 'onClick'");
    target.relMap = Utils.castView(view, R.id.rel_map, "field 'relMap'", RelativeLayout.class);
    relMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The same pattern repeats for each clickable id below; only the id, field name and expected
    // type change.
    view = Utils.findRequiredView(source, R.id.rel_public, "field 'relPublic' and method 'onClick'");
    target.relPublic = Utils.castView(view, R.id.rel_public, "field 'relPublic'", RelativeLayout.class);
    relPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_order, "field 'btnMyOrder' and method 'onClick'");
    target.btnMyOrder = Utils.castView(view, R.id.btn_my_order, "field 'btnMyOrder'", LinearLayout.class);
    btnMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btnSetting is bound as an ImageView, unlike the other clickable entries, which are layouts
    // or TextViews.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These four TextViews, like layoutTop below, are bound without listeners.
    target.tvIsMapGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_is_map_guanzhu, "field 'tvIsMapGuanzhu'", TextView.class);
    target.tvMapGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_map_guanzhu, "field 'tvMapGuanzhu'", TextView.class);
    target.tvIsPublicGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_is_public_guanzhu, "field 'tvIsPublicGuanzhu'", TextView.class);
    target.tvPublicGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_public_guanzhu, "field 'tvPublicGuanzhu'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    // The view at im_avatar must be a CircularImage, or the typed lookup throws.
    target.imAvatar = Utils.findRequiredViewAsType(source, R.id.im_avatar, "field 'imAvatar'", CircularImage.class);
    // Login and logout both get listeners whatever is shown; nothing here hides either one.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onClick'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", TextView.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // relLogin gets a field only, no listener.
    target.relLogin = Utils.findRequiredViewAsType(source, R.id.rel_login, "field 'relLogin'", RelativeLayout.class);
    // tvFeedBack, tvClear and tvAbout are wired like the layout entries. The cast to TextView also
    // accepts any subclass, such as a Button.
    view = Utils.findRequiredView(source, R.id.tv_feed_back, "field 'tvFeedBack' and method 'onClick'");
    target.tvFeedBack = Utils.castView(view, R.id.tv_feed_back, "field 'tvFeedBack'", TextView.class);
    tvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two comment entries here are LinearLayouts, while btnMyMemory and btnMyComment below are
    // RelativeLayouts.
    view = Utils.findRequiredView(source, R.id.btn_myself_art_comment, "field 'btnMyselfArtComment' and method 'onClick'");
    target.btnMyselfArtComment = Utils.castView(view, R.id.btn_myself_art_comment, "field 'btnMyselfArtComment'", LinearLayout.class);
    btnMyselfArtCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myself_venue_comment, "field 'btnMyselfVenueComment' and method 'onClick'");
    target.btnMyselfVenueComment = Utils.castView(view, R.id.btn_myself_venue_comment, "field 'btnMyselfVenueComment'", LinearLayout.class);
    btnMyselfVenueCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_memory, "field 'btnMyMemory' and method 'onClick'");
    target.btnMyMemory = Utils.castView(view, R.id.btn_my_memory, "field 'btnMyMemory'", RelativeLayout.class);
    btnMyMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_comment, "field 'btnMyComment' and method 'onClick'");
    target.btnMyComment = Utils.castView(view, R.id.btn_my_comment, "field 'btnMyComment'", RelativeLayout.class);
    btnMyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_news, "field 'btnMyNews' and method 'onClick'");
    target.btnMyNews = Utils.castView(view, R.id.btn_my_news, "field 'btnMyNews'", TextView.class);
    btnMyNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_follow, "field 'btnMyFollow' and method 'onClick'");
    target.btnMyFollow = Utils.castView(view, R.id.btn_my_follow, "field 'btnMyFollow'", LinearLayout.class);
    btnMyFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_signup, "field 'btnMySignup' and method 'onClick'");
    target.btnMySignup = Utils.castView(view, R.id.btn_my_signup, "field 'btnMySignup'", LinearLayout.class);
    btnMySignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_collect, "field 'btnMyCollect' and method 'onClick'");
    target.btnMyCollect = Utils.castView(view, R.id.btn_my_collect, "field 'btnMyCollect'", LinearLayout.class);
    btnMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last binding. If every id above was found, all 29 fragment fields are set when
    // the constructor returns.
    view = Utils.findRequiredView(source, R.id.btn_manager, "field 'btnManager' and method 'onClick'");
    target.btnManager = Utils.castView(view, R.id.btn_manager, "field 'btnManager'", TextView.class);
    btnManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the fields can still be reached after this.target is cleared.
    SelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so if one of them throws, a repeat call still throws at the
    // check instead of running again.
    this.target = null;

    // All 29 fragment fields are nulled, including the nine that never got a listener, so the
    // fragment holds no views after unbind.
    target.btnBookActivity = null;
    target.btnBookTao = null;
    target.tvWeixin1 = null;
    target.tvWeixin2 = null;
    target.relMap = null;
    target.relPublic = null;
    target.btnMyOrder = null;
    target.btnSetting = null;
    target.tvIsMapGuanzhu = null;
    target.tvMapGuanzhu = null;
    target.tvIsPublicGuanzhu = null;
    target.tvPublicGuanzhu = null;
    target.layoutTop = null;
    target.imAvatar = null;
    target.btnLogin = null;
    target.btnLogout = null;
    target.relLogin = null;
    target.tvFeedBack = null;
    target.tvClear = null;
    target.tvAbout = null;
    target.btnMyselfArtComment = null;
    target.btnMyselfVenueComment = null;
    target.btnMyMemory = null;
    target.btnMyComment = null;
    target.btnMyNews = null;
    target.btnMyFollow = null;
    target.btnMySignup = null;
    target.btnMyCollect = null;
    target.btnManager = null;

    // Each listener is removed before its field is nulled. The anonymous listener captures the
    // fragment, so leaving it on the view would keep the fragment reachable through that view.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnMySignupView.setOnClickListener(null);
    btnMySignupView = null;
    btnMyCollectView.setOnClickListener(null);
    btnMyCollectView = null;
    relPublicView.setOnClickListener(null);
    relPublicView = null;
    btnMyNewsView.setOnClickListener(null);
    btnMyNewsView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnManagerView.setOnClickListener(null);
    btnManagerView = null;
    tvFeedBackView.setOnClickListener(null);
    tvFeedBackView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    // Removal runs in a different order from binding; each pair stands alone, so the order has no
    // effect.
    btnBookActivityView.setOnClickListener(null);
    btnBookActivityView = null;
    btnBookTaoView.setOnClickListener(null);
    btnBookTaoView = null;
    btnMyMemoryView.setOnClickListener(null);
    btnMyMemoryView = null;
    btnMyCommentView.setOnClickListener(null);
    btnMyCommentView = null;
    relMapView.setOnClickListener(null);
    relMapView = null;
    btnMyselfArtCommentView.setOnClickListener(null);
    btnMyselfArtCommentView = null;
    btnMyselfVenueCommentView.setOnClickListener(null);
    btnMyselfVenueCommentView = null;
    btnMyOrderView.setOnClickListener(null);
    btnMyOrderView = null;
    btnMyFollowView.setOnClickListener(null);
    btnMyFollowView = null;
  }
}
