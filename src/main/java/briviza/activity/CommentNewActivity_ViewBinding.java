/*
 * Connects CommentNewActivity's annotated view fields and click handlers to a view tree, and
 * undoes that in unbind. The constructor looks up each required id, casts it to the field's type
 * and assigns it. The back button and the submit button both forward clicks to onViewClicked,
 * which tells them apart by id. unbind nulls the fields and removes the listeners; it works once
 * only.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;
import cn.psycho.mypickphotolib.view.AddPhotosGridView;

public class CommentNewActivity_ViewBinding implements Unbinder {
  private CommentNewActivity target;

  private View navigationBackView;

  private View commentNewBtnView;

  @UiThread
  public CommentNewActivity_ViewBinding(CommentNewActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentNewActivity_ViewBinding(final CommentNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws with this text naming the field and the handler, rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // ButterKnife's debouncing listener drops a click that follows too quickly after another,
    // which keeps a double tap on submit from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.commentNewIv = Utils.findRequiredViewAsType(source, R.id.comment_new_iv, "field 'commentNewIv'", ImageView.class);
    target.commentNewTvTitle = Utils.findRequiredViewAsType(source, R.id.comment_new_tv_title, "field 'commentNewTvTitle'", TextView.class);
    target.commentNewRb = Utils.findRequiredViewAsType(source, R.id.comment_new_rb, "field 'commentNewRb'", RatingBar.class);
    target.commentNewTvStars = Utils.findRequiredViewAsType(source, R.id.comment_new_tv_stars, "field 'commentNewTvStars'", TextView.class);
    target.commentNewEtContent = Utils.findRequiredViewAsType(source, R.id.comment_new_et_content, "field 'commentNewEtContent'", EditText.class);
    target.commentNewGv = Utils.findRequiredViewAsType(source, R.id.comment_new_gv, "field 'commentNewGv'", AddPhotosGridView.class);
    view = Utils.findRequiredView(source, R.id.comment_new_btn, "field 'commentNewBtn' and method 'onViewClicked'");
    target.commentNewBtn = Utils.castView(view, R.id.comment_new_btn, "field 'commentNewBtn'", TextView.class);
    // Kept so unbind can detach this view's listener even after the activity's fields are nulled.
    commentNewBtnView = view;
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
    CommentNewActivity target = this.target;
    // A second unbind throws, because `target` is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.commentNewIv = null;
    target.commentNewTvTitle = null;
    target.commentNewRb = null;
    target.commentNewTvStars = null;
    target.commentNewEtContent = null;
    target.commentNewGv = null;
    target.commentNewBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    commentNewBtnView.setOnClickListener(null);
    commentNewBtnView = null;
  }
}
