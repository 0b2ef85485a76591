/*
 * Binds the four views of a left-hand art visit row to a LeftViewHolder. The constructor finds
 * each view by resource id in the row view, casts it, and stores it on the holder. Calling unbind
 * sets those fields back to null.
 */
package briviza.adapter.art;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class ArtVisitAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind call, so a null value here means the
   * bindings were already released.
   */
  private ArtVisitAdapter.LeftViewHolder target;

  @UiThread
  public ArtVisitAdapter$LeftViewHolder_ViewBinding(ArtVisitAdapter.LeftViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or holds a view of
    // another type, so a layout mismatch shows up on construction, not in onBindViewHolder.
    target.idArtVisitLeftIv = Utils.findRequiredViewAsType(source, R.id.id_art_visit_left_iv, "field 'idArtVisitLeftIv'", ImageView.class);
    target.idArtVisitLeftTvTitle = Utils.findRequiredViewAsType(source, R.id.id_art_visit_left_tv_title, "field 'idArtVisitLeftTvTitle'", TextView.class);
    target.idArtVisitLeftTvTime = Utils.findRequiredViewAsType(source, R.id.id_art_visit_left_tv_time, "field 'idArtVisitLeftTvTime'", TextView.class);
    target.idArtVisitLeftTvAddress = Utils.findRequiredViewAsType(source, R.id.id_art_visit_left_tv_address, "field 'idArtVisitLeftTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtVisitAdapter.LeftViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idArtVisitLeftIv = null;
    target.idArtVisitLeftTvTitle = null;
    target.idArtVisitLeftTvTime = null;
    target.idArtVisitLeftTvAddress = null;
  }
}
