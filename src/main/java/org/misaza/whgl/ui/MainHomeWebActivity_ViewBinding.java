/*
 * Wires MainHomeWebActivity's views by ID. The constructor looks up five required views, stores
 * them in the activity's fields, and routes clicks on the back and close bars to
 * target.onViewClicked through a debouncing listener. unbind reverses this by clearing the fields
 * and the two click listeners, and it may run only once. The one-argument form binds against the
 * window's decor view, so the content view must already be set.
 */
package org.misaza.whgl.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class MainHomeWebActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the guard against a second unbind.
     */
    private MainHomeWebActivity target;

    /**
     * Kept so unbind can remove the listeners it set.
     */
    private View viewLinTopBack;
    private View viewLinTopClose;

    @UiThread
    public MainHomeWebActivity_ViewBinding(MainHomeWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainHomeWebActivity_ViewBinding(final MainHomeWebActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the ID is absent; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.lin_top_back, "field 'linTopBack' and method 'onViewClicked'");
        target.linTopBack = Utils.castView(view, R.id.lin_top_back, "field 'linTopBack'", LinearLayout.class);
        viewLinTopBack = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lin_top_close, "field 'linTopClose' and method 'onViewClicked'");
        target.linTopClose = Utils.castView(view, R.id.lin_top_close, "field 'linTopClose'", LinearLayout.class);
        viewLinTopClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.whglHomeWeb = Utils.findRequiredViewAsType(source, R.id.whgl_home_web, "field 'whglHomeWeb'", WebView.class);
        target.linTopTextBack = Utils.findRequiredViewAsType(source, R.id.lin_top_text_back, "field 'linTopTextBack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHomeWebActivity target = this.target;
        // A second call fails here instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linTopBack = null;
        target.tvTopTitle = null;
        target.linTopClose = null;
        target.whglHomeWeb = null;
        target.linTopTextBack = null;

        // Removing the listeners drops the views' references to the activity.
        viewLinTopBack.setOnClickListener(null);
        viewLinTopBack = null;
        viewLinTopClose.setOnClickListener(null);
        viewLinTopClose = null;
    }
}
