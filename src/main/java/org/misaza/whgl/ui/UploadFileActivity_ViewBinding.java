/*
 * Binds the upload screen's layout views into fields of UploadFileActivity and routes clicks on
 * the back area and the two upload buttons to its onViewClicked method. The constructor looks up
 * each view by id and casts it to the field's type. Where a click is handled, it also attaches a
 * debouncing listener. unbind later nulls those fields and removes the listeners, so it must run
 * after the constructor and only once.
 */
package org.misaza.whgl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class UploadFileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private UploadFileActivity target;

    /**
     * Kept so unbind can detach the listeners set in the constructor after the target's own fields
     * have been nulled.
     */
    private View viewNavigationBack;
    private View viewBtnUploadImage;
    private View viewBtnUploadVideo;

    @UiThread
    public UploadFileActivity_ViewBinding(UploadFileActivity target) {
        // Uses the window's decor view as the search root, so each id may sit anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadFileActivity_ViewBinding(final UploadFileActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView throws when the id is absent and names the field and
        // method in the message, so a layout change shows up here at bind time.
        view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
        target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
        viewNavigationBack = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
        target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
        target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_upload_image, "field 'btnUploadImage' and method 'onViewClicked'");
        target.btnUploadImage = Utils.castView(view, R.id.btn_upload_image, "field 'btnUploadImage'", TextView.class);
        viewBtnUploadImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload_video, "field 'btnUploadVideo' and method 'onViewClicked'");
        target.btnUploadVideo = Utils.castView(view, R.id.btn_upload_video, "field 'btnUploadVideo'", TextView.class);
        viewBtnUploadVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rvResources = Utils.findRequiredViewAsType(source, R.id.rv_resources, "field 'rvResources'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadFileActivity target = this.target;
        // A second unbind fails here instead of reaching the listener views below, which the first
        // call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBack = null;
        target.navigationTitle = null;
        target.navigationRightBtn = null;
        target.navigationRightImage = null;
        target.btnUploadImage = null;
        target.btnUploadVideo = null;
        target.rvResources = null;

        viewNavigationBack.setOnClickListener(null);
        viewNavigationBack = null;
        viewBtnUploadImage.setOnClickListener(null);
        viewBtnUploadImage = null;
        viewBtnUploadVideo.setOnClickListener(null);
        viewBtnUploadVideo = null;
    }
}
