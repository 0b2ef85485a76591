/*
 * Binds NewUplaodsActivity's navigation and upload views by id into its fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the other
 * accepts any root view. Each lookup is required, so a missing id or a view of another type makes
 * binding fail.
 */
package org.misaza.whgl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import briviza.view.AddFileGridView;

public class NewUplaodsActivity_ViewBinding implements Unbinder {
  private NewUplaodsActivity target;

  @UiThread
  public NewUplaodsActivity_ViewBinding(NewUplaodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUplaodsActivity_ViewBinding(NewUplaodsActivity target, View source) {
    this.target = target;

    target.navigationBack = Utils.findRequiredViewAsType(source, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.whglUploadScreenshots = Utils.findRequiredViewAsType(source, R.id.whgl_upload_screenshots, "field 'whglUploadScreenshots'", AddFileGridView.class);
    target.whglUploadImg = Utils.findRequiredViewAsType(source, R.id.whgl_upload_img, "field 'whglUploadImg'", AddFileGridView.class);
    target.whglUploadAudio = Utils.findRequiredViewAsType(source, R.id.whgl_upload_audio, "field 'whglUploadAudio'", AddFileGridView.class);
    target.whglUploadVideo = Utils.findRequiredViewAsType(source, R.id.whgl_upload_video, "field 'whglUploadVideo'", AddFileGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUplaodsActivity target = this.target;
    // A second unbind call throws; the target is cleared first, then every bound field is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.whglUploadScreenshots = null;
    target.whglUploadImg = null;
    target.whglUploadAudio = null;
    target.whglUploadVideo = null;
  }
}
