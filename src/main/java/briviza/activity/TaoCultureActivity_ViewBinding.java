/*
 * Assigns TaoCultureActivity's view fields from its detail layout and routes clicks on the back
 * and order views to onViewClicked. Construction looks up every id under a root view and checks
 * its type. For the two clickable views it also stores the view and attaches a listener. unbind()
 * reverses this once: it clears the activity's fields, removes the two listeners and forgets the
 * views, and it throws if called again.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class TaoCultureActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here marks the bindings as already released.
     */
    private TaoCultureActivity target;

    /**
     * Only the two views with click handlers are retained, so their listeners can be removed in
     * unbind.
     */
    private View navigationBackView;
    private View idTaoCultureTvOrderView;

    @UiThread
    public TaoCultureActivity_ViewBinding(TaoCultureActivity target) {
        // Falls back to the decor view of the activity's window, so this must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaoCultureActivity_ViewBinding(final TaoCultureActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if navigation_back is missing from the layout.
        view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
        target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
        navigationBackView = view;
        // The debouncing listener ignores a second tap that arrives before the first click's
        // dispatch has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The back and order views share onViewClicked, which chooses what to do by the
                // clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
        target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
        target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
        // Each remaining field is a required lookup plus a type check; any missing or mistyped id
        // throws during construction.
        target.idTaoCultureImg = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_img, "field 'idTaoCultureImg'", ImageView.class);
        target.idTaoCultureTvTitle = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_tv_title, "field 'idTaoCultureTvTitle'", TextView.class);
        target.idTaoCultureTvTeam = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_tv_team, "field 'idTaoCultureTvTeam'", TextView.class);
        target.idTaoCultureTvDuration = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_tv_duration, "field 'idTaoCultureTvDuration'", TextView.class);
        target.idTaoCultureTvPrice = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_tv_price, "field 'idTaoCultureTvPrice'", TextView.class);
        target.idTaoCultureTvContactPeople = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_tv_contact_people, "field 'idTaoCultureTvContactPeople'", TextView.class);
        target.idTaoCultureTvContactTel = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_tv_contact_tel, "field 'idTaoCultureTvContactTel'", TextView.class);
        // The three WebViews are bound like the other views; SetUi later configures and loads each
        // of them.
        target.idTaoCultureWvContent = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_wv_content, "field 'idTaoCultureWvContent'", WebView.class);
        target.idTaoCultureWvTeam = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_wv_team, "field 'idTaoCultureWvTeam'", WebView.class);
        target.idTaoCultureWvNotice = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_wv_notice, "field 'idTaoCultureWvNotice'", WebView.class);
        view = Utils.findRequiredView(source, R.id.id_tao_culture_tv_order, "field 'idTaoCultureTvOrder' and method 'onViewClicked'");
        target.idTaoCultureTvOrder = Utils.castView(view, R.id.id_tao_culture_tv_order, "field 'idTaoCultureTvOrder'", TextView.class);
        idTaoCultureTvOrderView = view;
        // The order view gets its own listener instance, so unbind can detach it separately.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llTeamIntro = Utils.findRequiredViewAsType(source, R.id.ll_team_intro, "field 'llTeamIntro'", LinearLayout.class);
        target.idTaoCultureContentIntroTxt = Utils.findRequiredViewAsType(source, R.id.id_tao_culture_content_intro_txt, "field 'idTaoCultureContentIntroTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaoCultureActivity target = this.target;
        // Calling unbind a second time finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing every field lets the views be reclaimed even if the activity object survives.
        target.navigationBack = null;
        target.navigationTitle = null;
        target.navigationRightBtn = null;
        target.navigationRightImage = null;
        target.idTaoCultureImg = null;
        target.idTaoCultureTvTitle = null;
        target.idTaoCultureTvTeam = null;
        target.idTaoCultureTvDuration = null;
        target.idTaoCultureTvPrice = null;
        target.idTaoCultureTvContactPeople = null;
        target.idTaoCultureTvContactTel = null;
        target.idTaoCultureWvContent = null;
        target.idTaoCultureWvTeam = null;
        target.idTaoCultureWvNotice = null;
        target.idTaoCultureTvOrder = null;
        target.llTeamIntro = null;
        target.idTaoCultureContentIntroTxt = null;

        // Detaching the listeners drops their hold on the activity before the view references are
        // cleared.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        idTaoCultureTvOrderView.setOnClickListener(null);
        idTaoCultureTvOrderView = null;
    }
}
