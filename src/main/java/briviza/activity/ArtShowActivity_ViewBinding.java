/*
 * Connects ArtShowActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id under the given root and assigns it straight into
 * the activity's package-visible fields. It also attaches debounced click listeners to the back
 * row and the order button, and both forward to onViewClicked. unbind reverses this by clearing
 * the target, nulling every field and detaching both listeners, so it may run only once.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.MyListView;

public class ArtShowActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null target marks the bindings as cleared.
   */
  private ArtShowActivity target;

  /**
   * Kept so unbind can remove the listener set in the constructor.
   */
  private View navigationBackView;

  /**
   * Kept for the same reason as navigationBackView, for the order button.
   */
  private View idArtEventTvOrderView;

  @UiThread
  public ArtShowActivity_ViewBinding(ArtShowActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtShowActivity_ViewBinding(final ArtShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used where the raw View is also needed for the listener;
    // the description string names the field and method in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // Forwards to onViewClicked, which tells the two clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each lookup fails with an error if the id is absent or the view has another type, so all of
    // these views must exist in the layout.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.idArtEventHeadImg = Utils.findRequiredViewAsType(source, R.id.id_art_event_head_img, "field 'idArtEventHeadImg'", ImageView.class);
    target.idArtEventTvTitle = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_title, "field 'idArtEventTvTitle'", TextView.class);
    target.idArtEventTvTime = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_time, "field 'idArtEventTvTime'", TextView.class);
    target.idArtEventTvAddress = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_address, "field 'idArtEventTvAddress'", TextView.class);
    target.idArtEventTvType = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_type, "field 'idArtEventTvType'", TextView.class);
    target.idArtEventTvTxtDetail = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_txt_detail, "field 'idArtEventTvTxtDetail'", TextView.class);
    target.idArtEventWv = Utils.findRequiredViewAsType(source, R.id.id_art_event_wv, "field 'idArtEventWv'", WebView.class);
    target.idArtEventTvNotesContent = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_notes_content, "field 'idArtEventTvNotesContent'", TextView.class);
    target.idArtEventLlNotes = Utils.findRequiredViewAsType(source, R.id.id_art_event_ll_notes, "field 'idArtEventLlNotes'", LinearLayout.class);
    target.idArtEventTvSignTime = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_sign_time, "field 'idArtEventTvSignTime'", TextView.class);
    target.idArtEventTvPeopleNumber = Utils.findRequiredViewAsType(source, R.id.id_art_event_tv_people_number, "field 'idArtEventTvPeopleNumber'", TextView.class);
    target.idArtEventLlSignUp = Utils.findRequiredViewAsType(source, R.id.id_art_event_ll_sign_up, "field 'idArtEventLlSignUp'", LinearLayout.class);
    target.idArtEventLv = Utils.findRequiredViewAsType(source, R.id.id_art_event_lv, "field 'idArtEventLv'", MyListView.class);
    target.idArtEventLlNoComments = Utils.findRequiredViewAsType(source, R.id.id_art_event_ll_no_comments, "field 'idArtEventLlNoComments'", LinearLayout.class);
    target.idArtEventLlComment = Utils.findRequiredViewAsType(source, R.id.id_art_event_ll_comment, "field 'idArtEventLlComment'", LinearLayout.class);
    // The order button is bound the same way as the back row: field, stored view, and a listener
    // into onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_art_event_tv_order, "field 'idArtEventTvOrder' and method 'onViewClicked'");
    target.idArtEventTvOrder = Utils.castView(view, R.id.id_art_event_tv_order, "field 'idArtEventTvOrder'", TextView.class);
    idArtEventTvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idArtEventLlIntro = Utils.findRequiredViewAsType(source, R.id.id_art_event_ll_intro, "field 'idArtEventLlIntro'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtShowActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.idArtEventHeadImg = null;
    target.idArtEventTvTitle = null;
    target.idArtEventTvTime = null;
    target.idArtEventTvAddress = null;
    target.idArtEventTvType = null;
    target.idArtEventTvTxtDetail = null;
    target.idArtEventWv = null;
    target.idArtEventTvNotesContent = null;
    target.idArtEventLlNotes = null;
    target.idArtEventTvSignTime = null;
    target.idArtEventTvPeopleNumber = null;
    target.idArtEventLlSignUp = null;
    target.idArtEventLv = null;
    target.idArtEventLlNoComments = null;
    target.idArtEventLlComment = null;
    target.idArtEventTvOrder = null;
    target.idArtEventLlIntro = null;

    // Listeners are removed through the stored views, because the matching target fields were
    // already nulled above.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    idArtEventTvOrderView.setOnClickListener(null);
    idArtEventTvOrderView = null;
  }
}
