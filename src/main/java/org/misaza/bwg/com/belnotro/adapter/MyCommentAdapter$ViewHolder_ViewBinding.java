/*
 * Connects each field of MyCommentAdapter.ViewHolder to its view in an inflated comment row, and
 * clears those fields again on unbind. The constructor looks up every id in the source view and
 * casts the view to the field's declared type. The quoted field name is used in the error raised
 * when a view is missing or has the wrong type. unbind sets every field back to null and may run
 * only once for each binding.
 */
package org.misaza.bwg.com.belnotro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class MyCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.ViewHolder target;

  @UiThread
  public MyCommentAdapter$ViewHolder_ViewBinding(MyCommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    target.linDelete = Utils.findRequiredViewAsType(source, R.id.lin_delete, "field 'linDelete'", LinearLayout.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.linType = Utils.findRequiredViewAsType(source, R.id.lin_type, "field 'linType'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.relReason = Utils.findRequiredViewAsType(source, R.id.rel_reason, "field 'relReason'", RelativeLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgLiked = Utils.findRequiredViewAsType(source, R.id.img_liked, "field 'imgLiked'", ImageButton.class);
    target.readLikeCount = Utils.findRequiredViewAsType(source, R.id.read_like_count, "field 'readLikeCount'", TextView.class);
    target.linLike = Utils.findRequiredViewAsType(source, R.id.lin_like, "field 'linLike'", LinearLayout.class);
    target.imgUnpass = Utils.findRequiredViewAsType(source, R.id.img_unpass, "field 'imgUnpass'", ImageView.class);
    target.linMain = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'linMain'", RelativeLayout.class);
  }

  /**
   * Annotated so that subclasses overriding unbind must call through to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail here with an exception instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelete = null;
    target.linDelete = null;
    target.tvType2 = null;
    target.linType = null;
    target.tvTitle = null;
    target.tvState = null;
    target.tvComment = null;
    target.tvReason = null;
    target.relReason = null;
    target.img1 = null;
    target.tvTime = null;
    target.imgLiked = null;
    target.readLikeCount = null;
    target.linLike = null;
    target.imgUnpass = null;
    target.linMain = null;
  }
}
