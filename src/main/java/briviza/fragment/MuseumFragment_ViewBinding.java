/*
 * Connects MuseumFragment's annotated fields and click handler to the views under a given root
 * view. The constructor finds each view by id, assigns it to the fragment, and gives the language,
 * search and scan views listeners that call onViewClicked. unbind later clears those fields and
 * listeners, and may succeed only once.
 */
package briviza.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class MuseumFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the sign that bindings are already cleared.
   */
  private MuseumFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View topLanguageView;
  private View topSearchView;
  private View scanView;

  @UiThread
  public MuseumFragment_ViewBinding(final MuseumFragment target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has a different type, and the
    // error names the field described in the string.
    target.idMuseumTopTitle = Utils.findRequiredViewAsType(source, R.id.id_museum_top_title, "field 'idMuseumTopTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_museum_top_language, "field 'idMuseumTopLanguage' and method 'onViewClicked'");
    target.idMuseumTopLanguage = Utils.castView(view, R.id.id_museum_top_language, "field 'idMuseumTopLanguage'", TextView.class);
    topLanguageView = view;
    // DebouncingOnClickListener drops further clicks until it resets, so a quick double tap does
    // not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_museum_top_search, "field 'idMuseumTopSearch' and method 'onViewClicked'");
    target.idMuseumTopSearch = Utils.castView(view, R.id.id_museum_top_search, "field 'idMuseumTopSearch'", ImageView.class);
    topSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idMuseumBigBg = Utils.findRequiredViewAsType(source, R.id.id_museum_big_bg, "field 'idMuseumBigBg'", ImageView.class);
    target.idMuseumBigBg2 = Utils.findRequiredViewAsType(source, R.id.id_museum_big_bg_2, "field 'idMuseumBigBg2'", ImageView.class);
    target.idMuseumRvCard = Utils.findRequiredViewAsType(source, R.id.id_museum_rv_card, "field 'idMuseumRvCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_museum_scan, "field 'idMuseumScan' and method 'onViewClicked'");
    target.idMuseumScan = Utils.castView(view, R.id.id_museum_scan, "field 'idMuseumScan'", ImageView.class);
    scanView = view;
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
    MuseumFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idMuseumTopTitle = null;
    target.idMuseumTopLanguage = null;
    target.idMuseumTopSearch = null;
    target.idMuseumBigBg = null;
    target.idMuseumBigBg2 = null;
    target.idMuseumRvCard = null;
    target.idMuseumScan = null;

    // Removing the listeners releases the anonymous listeners' references to the fragment.
    topLanguageView.setOnClickListener(null);
    topLanguageView = null;
    topSearchView.setOnClickListener(null);
    topSearchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
