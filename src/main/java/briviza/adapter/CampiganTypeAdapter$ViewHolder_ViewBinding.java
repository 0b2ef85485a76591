/*
 * Binds a CampiganTypeAdapter.ViewHolder to the label and container views of one row by id, and
 * unbind clears both fields again. unbind may run only once, because a second call finds no target
 * and throws.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class CampiganTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CampiganTypeAdapter.ViewHolder target;

  @UiThread
  public CampiganTypeAdapter$ViewHolder_ViewBinding(CampiganTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both views are required, so a layout lacking either id fails here at construction.
    target.itemCampiganTypeTv = Utils.findRequiredViewAsType(source, R.id.item_campigan_type_tv, "field 'itemCampiganTypeTv'", TextView.class);
    target.itemCampiganTypeLl = Utils.findRequiredViewAsType(source, R.id.item_campigan_type_ll, "field 'itemCampiganTypeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampiganTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCampiganTypeTv = null;
    target.itemCampiganTypeLl = null;
  }
}
