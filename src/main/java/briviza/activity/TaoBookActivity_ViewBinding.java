/*
 * Connects TaoBookActivity's view fields to the views in its booking layout and sends clicks on
 * four of those views to its onViewClicked method. The constructor looks up each id under a root
 * view, checks the view's type and assigns it to the activity's field. For the clickable views it
 * also keeps a reference here and attaches a click listener. unbind() may run only once: it clears
 * the activity's fields, detaches the listeners and drops the references.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class TaoBookActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private TaoBookActivity target;

    /**
     * Held only so unbind can remove the listeners from these four views; views without a click
     * handler are not kept here.
     */
    private View navigationBackView;
    private View idTaoBookTvShowTimeView;
    private View idTaoBookTvConfirmView;
    private View idTaoBookTvCancelView;

    @UiThread
    public TaoBookActivity_ViewBinding(TaoBookActivity target) {
        // Searches the window's decor view, so every id is looked up in the whole inflated
        // hierarchy; this must run after setContentView or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaoBookActivity_ViewBinding(final TaoBookActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and this description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
        // castView fails with the same description if the layout declares something other than a
        // RelativeLayout for this id.
        target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
        navigationBackView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // dispatch has finished, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four listeners call the same method, and the activity tells the views apart
                // by clickedView's id.
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call and attaches nothing.
        target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
        target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
        target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
        target.idTaoBookEtName = Utils.findRequiredViewAsType(source, R.id.id_tao_book_et_name, "field 'idTaoBookEtName'", EditText.class);
        target.idTaoBookEtPhone = Utils.findRequiredViewAsType(source, R.id.id_tao_book_et_phone, "field 'idTaoBookEtPhone'", EditText.class);
        target.idTaoBookEtMail = Utils.findRequiredViewAsType(source, R.id.id_tao_book_et_mail, "field 'idTaoBookEtMail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_tao_book_tv_show_time, "field 'idTaoBookTvShowTime' and method 'onViewClicked'");
        target.idTaoBookTvShowTime = Utils.castView(view, R.id.id_tao_book_tv_show_time, "field 'idTaoBookTvShowTime'", TextView.class);
        idTaoBookTvShowTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.idTaoBookEtNum = Utils.findRequiredViewAsType(source, R.id.id_tao_book_et_num, "field 'idTaoBookEtNum'", EditText.class);
        target.idTaoBookEtAddress = Utils.findRequiredViewAsType(source, R.id.id_tao_book_et_address, "field 'idTaoBookEtAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.id_tao_book_tv_confirm, "field 'idTaoBookTvConfirm' and method 'onViewClicked'");
        target.idTaoBookTvConfirm = Utils.castView(view, R.id.id_tao_book_tv_confirm, "field 'idTaoBookTvConfirm'", TextView.class);
        idTaoBookTvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tao_book_tv_cancel, "field 'idTaoBookTvCancel' and method 'onViewClicked'");
        target.idTaoBookTvCancel = Utils.castView(view, R.id.id_tao_book_tv_cancel, "field 'idTaoBookTvCancel'", TextView.class);
        idTaoBookTvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaoBookActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field lets the view tree be released even while the activity object
        // is still referenced.
        target.navigationBack = null;
        target.navigationTitle = null;
        target.navigationRightBtn = null;
        target.navigationRightImage = null;
        target.idTaoBookEtName = null;
        target.idTaoBookEtPhone = null;
        target.idTaoBookEtMail = null;
        target.idTaoBookTvShowTime = null;
        target.idTaoBookEtNum = null;
        target.idTaoBookEtAddress = null;
        target.idTaoBookTvConfirm = null;
        target.idTaoBookTvCancel = null;

        // Each listener captures the activity, so it is detached before the view reference is
        // dropped.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        idTaoBookTvShowTimeView.setOnClickListener(null);
        idTaoBookTvShowTimeView = null;
        idTaoBookTvConfirmView.setOnClickListener(null);
        idTaoBookTvConfirmView = null;
        idTaoBookTvCancelView.setOnClickListener(null);
        idTaoBookTvCancelView = null;
    }
}
