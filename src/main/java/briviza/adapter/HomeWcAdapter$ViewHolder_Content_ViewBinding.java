/*
 * Binds the image and caption views of a HomeWcAdapter content row on construction and releases
 * them in unbind, which may run only once.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class HomeWcAdapter$ViewHolder_Content_ViewBinding implements Unbinder {
  private HomeWcAdapter.ViewHolder_Content target;

  @UiThread
  public HomeWcAdapter$ViewHolder_Content_ViewBinding(HomeWcAdapter.ViewHolder_Content target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field name in the
    // message.
    target.idIndexGalleryItemImage = Utils.findRequiredViewAsType(source, R.id.id_index_gallery_item_image, "field 'idIndexGalleryItemImage'", ImageView.class);
    target.idIndexGalleryItemText = Utils.findRequiredViewAsType(source, R.id.id_index_gallery_item_text, "field 'idIndexGalleryItemText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWcAdapter.ViewHolder_Content target = this.target;
    // After the first unbind target is null, so a repeat call throws rather than touching a
    // detached holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idIndexGalleryItemImage = null;
    target.idIndexGalleryItemText = null;
  }
}
