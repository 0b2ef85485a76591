/*
 * Binds the five views of an art-show list row into the fields of ArtShowAdapter.ViewHolder and
 * later releases them. The holder's constructor creates this object through ButterKnife.bind, and
 * unbind is the only way to clear those fields again.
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

public class ArtShowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtShowAdapter.ViewHolder target;

  @UiThread
  public ArtShowAdapter$ViewHolder_ViewBinding(ArtShowAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the child of source by id and checks its type. If the id is absent, the
    // lookup throws, and the quoted field name appears in that error message.
    target.idArtShowIv = Utils.findRequiredViewAsType(source, R.id.id_art_show_iv, "field 'idArtShowIv'", ImageView.class);
    target.idArtShowTvTitle = Utils.findRequiredViewAsType(source, R.id.id_art_show_tv_title, "field 'idArtShowTvTitle'", TextView.class);
    target.idArtShowTvAddress = Utils.findRequiredViewAsType(source, R.id.id_art_show_tv_address, "field 'idArtShowTvAddress'", TextView.class);
    target.idArtShowTvTime = Utils.findRequiredViewAsType(source, R.id.id_art_show_tv_time, "field 'idArtShowTvTime'", TextView.class);
    target.idArtShowTvIntro = Utils.findRequiredViewAsType(source, R.id.id_art_show_tv_intro, "field 'idArtShowTvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtShowAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idArtShowIv = null;
    target.idArtShowTvTitle = null;
    target.idArtShowTvAddress = null;
    target.idArtShowTvTime = null;
    target.idArtShowTvIntro = null;
  }
}
