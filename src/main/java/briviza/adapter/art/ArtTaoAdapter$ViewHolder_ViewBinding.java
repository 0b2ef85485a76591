/*
 * Binds the seven views of an ArtTaoAdapter row into its ViewHolder: a cover image, a title, an
 * order view and four detail lines. unbind clears them all again. ButterKnife.bind creates this
 * object in the holder's constructor.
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

public class ArtTaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtTaoAdapter.ViewHolder target;

  @UiThread
  public ArtTaoAdapter$ViewHolder_ViewBinding(ArtTaoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.idArtTaoIv = Utils.findRequiredViewAsType(source, R.id.id_art_tao_iv, "field 'idArtTaoIv'", ImageView.class);
    target.idArtTaoTvTitle = Utils.findRequiredViewAsType(source, R.id.id_art_tao_tv_title, "field 'idArtTaoTvTitle'", TextView.class);
    // The order view is looked up as a TextView, so the layout view with this id must be a
    // TextView or a subclass such as Button, or the type check throws.
    target.idArtTaoBtnOrder = Utils.findRequiredViewAsType(source, R.id.id_art_tao_btn_order, "field 'idArtTaoBtnOrder'", TextView.class);
    target.idArtTaoTvTeam = Utils.findRequiredViewAsType(source, R.id.id_art_tao_tv_team, "field 'idArtTaoTvTeam'", TextView.class);
    target.idArtTaoTvTime = Utils.findRequiredViewAsType(source, R.id.id_art_tao_tv_time, "field 'idArtTaoTvTime'", TextView.class);
    target.idArtTaoTvPrice = Utils.findRequiredViewAsType(source, R.id.id_art_tao_tv_price, "field 'idArtTaoTvPrice'", TextView.class);
    target.idArtTaoTvOrg = Utils.findRequiredViewAsType(source, R.id.id_art_tao_tv_org, "field 'idArtTaoTvOrg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtTaoAdapter.ViewHolder target = this.target;
    // target also serves as the bound flag: null means the holder was already unbound, and calling
    // unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idArtTaoIv = null;
    target.idArtTaoTvTitle = null;
    target.idArtTaoBtnOrder = null;
    target.idArtTaoTvTeam = null;
    target.idArtTaoTvTime = null;
    target.idArtTaoTvPrice = null;
    target.idArtTaoTvOrg = null;
  }
}
