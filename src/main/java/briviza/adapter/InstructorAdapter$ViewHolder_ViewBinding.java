/*
 * Attaches the nine views of an instructor row, an avatar image and eight text fields, to
 * InstructorAdapter.ViewHolder and detaches them again. The constructor runs when the holder calls
 * ButterKnife.bind with its item view. unbind clears the stored target first and then every field,
 * and can be called only once.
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

public class InstructorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InstructorAdapter.ViewHolder target;

  @UiThread
  public InstructorAdapter$ViewHolder_ViewBinding(InstructorAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout has no view with that id, or if the view is not of
    // the requested type. The quoted field name appears in that error. A layout edit that drops an
    // id therefore fails when the holder is created, not when a row is bound.
    target.itemCulturePeopleAvatar = Utils.findRequiredViewAsType(source, R.id.item_culture_people_avatar, "field 'itemCulturePeopleAvatar'", ImageView.class);
    target.itemCulturePeopleName = Utils.findRequiredViewAsType(source, R.id.item_culture_people_name, "field 'itemCulturePeopleName'", TextView.class);
    target.itemCulturePeopleSex = Utils.findRequiredViewAsType(source, R.id.item_culture_people_sex, "field 'itemCulturePeopleSex'", TextView.class);
    target.itemCulturePeopleType = Utils.findRequiredViewAsType(source, R.id.item_culture_people_type, "field 'itemCulturePeopleType'", TextView.class);
    target.itemCulturePeopleAge = Utils.findRequiredViewAsType(source, R.id.item_culture_people_age, "field 'itemCulturePeopleAge'", TextView.class);
    target.itemCulturePeopleLevel = Utils.findRequiredViewAsType(source, R.id.item_culture_people_level, "field 'itemCulturePeopleLevel'", TextView.class);
    target.itemCulturePeoplePhone = Utils.findRequiredViewAsType(source, R.id.item_culture_people_phone, "field 'itemCulturePeoplePhone'", TextView.class);
    target.itemCulturePeopleJob = Utils.findRequiredViewAsType(source, R.id.item_culture_people_job, "field 'itemCulturePeopleJob'", TextView.class);
    target.itemCulturePeopleRemark = Utils.findRequiredViewAsType(source, R.id.item_culture_people_remark, "field 'itemCulturePeopleRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstructorAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.itemCulturePeopleAvatar = null;
    target.itemCulturePeopleName = null;
    target.itemCulturePeopleSex = null;
    target.itemCulturePeopleType = null;
    target.itemCulturePeopleAge = null;
    target.itemCulturePeopleLevel = null;
    target.itemCulturePeoplePhone = null;
    target.itemCulturePeopleJob = null;
    target.itemCulturePeopleRemark = null;
  }
}
