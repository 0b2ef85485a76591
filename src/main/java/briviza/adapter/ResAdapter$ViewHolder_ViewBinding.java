/*
 * Butter Knife binding for the row holder of ResAdapter. The constructor fills the holder's three
 * image views from the inflated row, and unbind clears them again so the holder no longer refers
 * to those views.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class ResAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ResAdapter.ViewHolder target;

  @UiThread
  public ResAdapter$ViewHolder_ViewBinding(ResAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id or the view
    // found there is not an ImageView.
    target.itemResImage = Utils.findRequiredViewAsType(source, R.id.item_res_image, "field 'itemResImage'", ImageView.class);
    target.itemResDelete = Utils.findRequiredViewAsType(source, R.id.item_res_delete, "field 'itemResDelete'", ImageView.class);
    target.itemResPlay = Utils.findRequiredViewAsType(source, R.id.item_res_play, "field 'itemResPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResAdapter.ViewHolder target = this.target;
    // target is cleared by the first unbind, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemResImage = null;
    target.itemResDelete = null;
    target.itemResPlay = null;
  }
}
