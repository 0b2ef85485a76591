/*
 * Finds the fragment's tab strip and pager in an inflated layout, stores them into its fields, and
 * clears them on unbind. The constructor must run first, and unbind works only once.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class CultureForPeopleFragment_ViewBinding implements Unbinder {
  private CultureForPeopleFragment target;

  @UiThread
  public CultureForPeopleFragment_ViewBinding(CultureForPeopleFragment target, View source) {
    this.target = target;

    target.culturePeopleTl = Utils.findRequiredViewAsType(source, R.id.culture_people_tl, "field 'culturePeopleTl'", TabLayout.class);
    target.culturePeopleVp = Utils.findRequiredViewAsType(source, R.id.culture_people_vp, "field 'culturePeopleVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CultureForPeopleFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.culturePeopleTl = null;
    target.culturePeopleVp = null;
  }
}
