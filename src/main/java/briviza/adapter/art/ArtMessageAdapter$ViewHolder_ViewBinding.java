/*
 * Butter Knife binding for the row holder of ArtMessageAdapter. The constructor assigns the cover
 * image and the title and time text views from the inflated row, and unbind sets them back to
 * null.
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

public class ArtMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtMessageAdapter.ViewHolder target;

  @UiThread
  public ArtMessageAdapter$ViewHolder_ViewBinding(ArtMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the row lacks the id or the view found there
    // has a different type.
    target.itemArtVerticalIv = Utils.findRequiredViewAsType(source, R.id.item_art_vertical_iv, "field 'itemArtVerticalIv'", ImageView.class);
    target.itemArtVerticalTvTitle = Utils.findRequiredViewAsType(source, R.id.item_art_vertical_tv_title, "field 'itemArtVerticalTvTitle'", TextView.class);
    target.itemArtVerticalTvTime = Utils.findRequiredViewAsType(source, R.id.item_art_vertical_tv_time, "field 'itemArtVerticalTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtMessageAdapter.ViewHolder target = this.target;
    // target is set to null by the first unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemArtVerticalIv = null;
    target.itemArtVerticalTvTitle = null;
    target.itemArtVerticalTvTime = null;
  }
}
