/*
 * Binds the name and time text fields of a program item holder to views in the inflated row and
 * clears them on unbind. The constructor throws if either id is missing or not a TextView. A
 * second unbind throws because the target is already null.
 */
package briviza.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class ProgramContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramContentAdapter.ViewHolder target;

  @UiThread
  public ProgramContentAdapter$ViewHolder_ViewBinding(ProgramContentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemProgramContentName = Utils.findRequiredViewAsType(source, R.id.item_program_content_name, "field 'itemProgramContentName'", TextView.class);
    target.itemProgramContentTime = Utils.findRequiredViewAsType(source, R.id.item_program_content_time, "field 'itemProgramContentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramContentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemProgramContentName = null;
    target.itemProgramContentTime = null;
  }
}
