/*
 * Connects the fragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The search and filter views also get debounced click listeners that forward to
 * onViewClicked. unbind reverses this: it nulls the fields, removes both listeners and clears the
 * target, so a second call throws.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.flyco.tablayout.SlidingTabLayout;

public class ArtTogetherFragment_ViewBinding implements Unbinder {
  private ArtTogetherFragment target;

  /**
   * Held only so that unbind can remove the click listeners after the target's fields are cleared.
   */
  private View idArtTopSearchView;

  private View idArtBtnFilterView;

  /**
   * A missing view, or one of the wrong type, fails here through Utils, and the quoted field
   * description goes into the error message.
   */
  @UiThread
  public ArtTogetherFragment_ViewBinding(final ArtTogetherFragment target, View source) {
    this.target = target;

    View view;
    target.idArtTopTitle = Utils.findRequiredViewAsType(source, R.id.id_art_top_title, "field 'idArtTopTitle'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.id_art_top_search, "field 'idArtTopSearch' and method 'onViewClicked'");
    target.idArtTopSearch = Utils.castView(view, R.id.id_art_top_search, "field 'idArtTopSearch'", ImageView.class);
    idArtTopSearchView = view;
    // DebouncingOnClickListener drops a click that comes too soon after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idArtTab = Utils.findRequiredViewAsType(source, R.id.id_art_tab, "field 'idArtTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.id_art_btn_filter, "field 'idArtBtnFilter' and method 'onViewClicked'");
    target.idArtBtnFilter = Utils.castView(view, R.id.id_art_btn_filter, "field 'idArtBtnFilter'", LinearLayout.class);
    idArtBtnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idArtViewpager = Utils.findRequiredViewAsType(source, R.id.id_art_viewpager, "field 'idArtViewpager'", ViewPager.class);
    target.idArtTopLl = Utils.findRequiredViewAsType(source, R.id.id_art_top_ll, "field 'idArtTopLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtTogetherFragment target = this.target;
    // Because target is cleared just below, a repeated unbind fails here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idArtTopTitle = null;
    target.idArtTopSearch = null;
    target.idArtTab = null;
    target.idArtBtnFilter = null;
    target.idArtViewpager = null;
    target.idArtTopLl = null;

    idArtTopSearchView.setOnClickListener(null);
    idArtTopSearchView = null;
    idArtBtnFilterView.setOnClickListener(null);
    idArtBtnFilterView = null;
  }
}
