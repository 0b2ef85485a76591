/*
 * Binds the four views of a right-hand art visit row to a RightViewHolder. The constructor finds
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

public class ArtVisitAdapter$RightViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind call, so a null value here means the
   * bindings were already released.
   */
  private ArtVisitAdapter.RightViewHolder target;

  @UiThread
  public ArtVisitAdapter$RightViewHolder_ViewBinding(ArtVisitAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or holds a view of
    // another type, so a layout mismatch shows up on construction, not in onBindViewHolder.
    target.idArtVisitRightIv = Utils.findRequiredViewAsType(source, R.id.id_art_visit_right_iv, "field 'idArtVisitRightIv'", ImageView.class);
    target.idArtVisitRightTvTitle = Utils.findRequiredViewAsType(source, R.id.id_art_visit_right_tv_title, "field 'idArtVisitRightTvTitle'", TextView.class);
    target.idArtVisitRightTvTime = Utils.findRequiredViewAsType(source, R.id.id_art_visit_right_tv_time, "field 'idArtVisitRightTvTime'", TextView.class);
    target.idArtVisitRightTvAddress = Utils.findRequiredViewAsType(source, R.id.id_art_visit_right_tv_address, "field 'idArtVisitRightTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtVisitAdapter.RightViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idArtVisitRightIv = null;
    target.idArtVisitRightTvTitle = null;
    target.idArtVisitRightTvTime = null;
    target.idArtVisitRightTvAddress = null;
  }
}
