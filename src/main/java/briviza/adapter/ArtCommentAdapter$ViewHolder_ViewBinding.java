/*
 * Connects an ArtCommentAdapter.ViewHolder to the views of one inflated row and later lets go of
 * them. The constructor looks up each of the eleven views by id inside source and stores it in the
 * matching holder field. unbind clears those same fields so the holder no longer points at the
 * row. The constructor runs first and unbind at most once after it; calling unbind again throws.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.MyGridView;

public class ArtCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtCommentAdapter.ViewHolder target;

  @UiThread
  public ArtCommentAdapter$ViewHolder_ViewBinding(ArtCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source. The quoted field text is what
    // the library reports when a view is missing, so a layout without one of these ids fails here
    // rather than on first use.
    target.itemArtCommentIv = Utils.findRequiredViewAsType(source, R.id.item_art_comment_iv, "field 'itemArtCommentIv'", ImageView.class);
    target.itemArtCommentTvTitle = Utils.findRequiredViewAsType(source, R.id.item_art_comment_tv_title, "field 'itemArtCommentTvTitle'", TextView.class);
    target.itemArtCommentTvType = Utils.findRequiredViewAsType(source, R.id.item_art_comment_tv_type, "field 'itemArtCommentTvType'", TextView.class);
    target.itemArtCommentRb = Utils.findRequiredViewAsType(source, R.id.item_art_comment_rb, "field 'itemArtCommentRb'", RatingBar.class);
    target.itemArtCommentTvTime = Utils.findRequiredViewAsType(source, R.id.item_art_comment_tv_time, "field 'itemArtCommentTvTime'", TextView.class);
    target.itemArtCommentTvContent = Utils.findRequiredViewAsType(source, R.id.item_art_comment_tv_content, "field 'itemArtCommentTvContent'", TextView.class);
    target.itemArtCommentGvPhoto = Utils.findRequiredViewAsType(source, R.id.item_art_comment_gv_photo, "field 'itemArtCommentGvPhoto'", MyGridView.class);
    target.itemArtCommentTvStatus = Utils.findRequiredViewAsType(source, R.id.item_art_comment_tv_status, "field 'itemArtCommentTvStatus'", TextView.class);
    target.itemArtCommentLlFill = Utils.findRequiredViewAsType(source, R.id.item_art_comment_ll_fill, "field 'itemArtCommentLlFill'", LinearLayout.class);
    target.itemArtCommentTvReason = Utils.findRequiredViewAsType(source, R.id.item_art_comment_tv_reason, "field 'itemArtCommentTvReason'", TextView.class);
    target.itemArtCommentRlFill = Utils.findRequiredViewAsType(source, R.id.item_art_comment_rl_fill, "field 'itemArtCommentRlFill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtCommentAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the binding itself keeps no reference
    // to the holder.
    this.target = null;

    target.itemArtCommentIv = null;
    target.itemArtCommentTvTitle = null;
    target.itemArtCommentTvType = null;
    target.itemArtCommentRb = null;
    target.itemArtCommentTvTime = null;
    target.itemArtCommentTvContent = null;
    target.itemArtCommentGvPhoto = null;
    target.itemArtCommentTvStatus = null;
    target.itemArtCommentLlFill = null;
    target.itemArtCommentTvReason = null;
    target.itemArtCommentRlFill = null;
  }
}
