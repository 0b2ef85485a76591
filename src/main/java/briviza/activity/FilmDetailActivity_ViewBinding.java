/*
 * Connects FilmDetailActivity's annotated fields and click handlers, and is the class that
 * ButterKnife.bind(this) instantiates. The constructor finds each view id under the source view,
 * casts it to the field's type, and assigns it straight onto the activity. The back and order
 * views get debounced listeners that call onViewClicked with the clicked view. unbind reverses
 * this by nulling every field and both listeners, and it may run only once per instance.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class FilmDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where a null target marks the binding as already released.
   */
  private FilmDetailActivity target;

  /**
   * Kept so unbind can remove the listener later, because the activity's own field is nulled
   * before that happens.
   */
  private View navigationBackView;

  private View filmDetailBtnOrderView;

  @UiThread
  public FilmDetailActivity_ViewBinding(FilmDetailActivity target) {
    // Uses the window's decor view as the search root, so each id must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmDetailActivity_ViewBinding(final FilmDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is
    // missing, so a layout lacking one of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and cast in one step. The call throws if the id is
    // missing or the view class does not match.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.filmDetailIvPoster = Utils.findRequiredViewAsType(source, R.id.film_detail_iv_poster, "field 'filmDetailIvPoster'", ImageView.class);
    target.filmDetailTvName = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_name, "field 'filmDetailTvName'", TextView.class);
    target.filmDetailRb = Utils.findRequiredViewAsType(source, R.id.film_detail_rb, "field 'filmDetailRb'", RatingBar.class);
    target.filmDetailTvScore = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_score, "field 'filmDetailTvScore'", TextView.class);
    target.filmDetailTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_release_time, "field 'filmDetailTvReleaseTime'", TextView.class);
    target.filmDetailTvType = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_type, "field 'filmDetailTvType'", TextView.class);
    target.filmDetailTvVersion = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_version, "field 'filmDetailTvVersion'", TextView.class);
    target.filmDetailTvArea = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_area, "field 'filmDetailTvArea'", TextView.class);
    target.filmDetailTvDuration = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_duration, "field 'filmDetailTvDuration'", TextView.class);
    target.filmDetailTvDirector = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_director, "field 'filmDetailTvDirector'", TextView.class);
    target.filmDetailTvStarring = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_starring, "field 'filmDetailTvStarring'", TextView.class);
    target.filmDetailTvPlot = Utils.findRequiredViewAsType(source, R.id.film_detail_tv_plot, "field 'filmDetailTvPlot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.film_detail_btn_order, "field 'filmDetailBtnOrder' and method 'onViewClicked'");
    target.filmDetailBtnOrder = Utils.castView(view, R.id.film_detail_btn_order, "field 'filmDetailBtnOrder'", TextView.class);
    filmDetailBtnOrderView = view;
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
    FilmDetailActivity target = this.target;
    // A second call throws, so the owner must call unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.filmDetailIvPoster = null;
    target.filmDetailTvName = null;
    target.filmDetailRb = null;
    target.filmDetailTvScore = null;
    target.filmDetailTvReleaseTime = null;
    target.filmDetailTvType = null;
    target.filmDetailTvVersion = null;
    target.filmDetailTvArea = null;
    target.filmDetailTvDuration = null;
    target.filmDetailTvDirector = null;
    target.filmDetailTvStarring = null;
    target.filmDetailTvPlot = null;
    target.filmDetailBtnOrder = null;

    // Removing the listeners drops the references these views hold to the activity through the
    // anonymous classes.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    filmDetailBtnOrderView.setOnClickListener(null);
    filmDetailBtnOrderView = null;
  }
}
