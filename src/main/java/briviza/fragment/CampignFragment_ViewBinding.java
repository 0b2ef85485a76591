/*
 * Looks up four required views by id in the inflated layout, checks their types and stores them on
 * the fragment. No click listeners are bound, so unbind only nulls those fields and clears the
 * target, and a second call throws.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class CampignFragment_ViewBinding implements Unbinder {
  private CampignFragment target;

  @UiThread
  public CampignFragment_ViewBinding(CampignFragment target, View source) {
    this.target = target;

    target.campgainLlSearch = Utils.findRequiredViewAsType(source, R.id.campgain_ll_search, "field 'campgainLlSearch'", LinearLayout.class);
    target.campgainRvType = Utils.findRequiredViewAsType(source, R.id.campgain_rv_type, "field 'campgainRvType'", RecyclerView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.campgainListRefresh = Utils.findRequiredViewAsType(source, R.id.campgain_list_refresh, "field 'campgainListRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampignFragment target = this.target;
    // The target is cleared just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campgainLlSearch = null;
    target.campgainRvType = null;
    target.swipeTarget = null;
    target.campgainListRefresh = null;
  }
}
