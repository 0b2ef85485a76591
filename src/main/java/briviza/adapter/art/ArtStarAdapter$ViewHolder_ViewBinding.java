/*
 * Binds the three views of an ArtStarAdapter row into its ViewHolder: a polygon-shaped avatar and
 * two text views. unbind nulls them again so the holder stops referencing them.
 */
package briviza.adapter.art;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import net.grobas.view.PolygonImageView;

public class ArtStarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtStarAdapter.ViewHolder target;

  @UiThread
  public ArtStarAdapter$ViewHolder_ViewBinding(ArtStarAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id makes this lookup throw with the field name in the message, so the row layout
    // must contain all three ids.
    target.idArtStarIvAvatar = Utils.findRequiredViewAsType(source, R.id.id_art_star_iv_avatar, "field 'idArtStarIvAvatar'", PolygonImageView.class);
    target.idArtStarTvNameJob = Utils.findRequiredViewAsType(source, R.id.id_art_star_tv_name_job, "field 'idArtStarTvNameJob'", TextView.class);
    target.idArtStarTvIntro = Utils.findRequiredViewAsType(source, R.id.id_art_star_tv_intro, "field 'idArtStarTvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtStarAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idArtStarIvAvatar = null;
    target.idArtStarTvNameJob = null;
    target.idArtStarTvIntro = null;
  }
}
