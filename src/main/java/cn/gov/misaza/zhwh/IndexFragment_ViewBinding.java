/*
 * The constructor looks up four views in source by id and writes them into IndexFragment's fields,
 * and hooks the three tiles' clicks to its onClick. unbind may run only once; it clears those
 * fields and removes the listeners.
 */
package cn.gov.misaza.zhwh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

/**
 * Binds IndexFragment's banner and three tiles by id and routes the tiles' clicks to onClick;
 * unbind() reverses this.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private IndexFragment target;

  /**
   * Each clickable view is kept here too, so unbind can remove its listener after the target's
   * fields are cleared.
   */
  private View indexCultureView;

  private View indexEventView;

  private View indexMuseumView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // The string only names the field in the error raised when no view of that id and type exists.
    target.indexBanner = Utils.findRequiredViewAsType(source, R.id.index_banner, "field 'indexBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.index_culture, "field 'indexCulture' and method 'onClick'");
    target.indexCulture = Utils.castView(view, R.id.index_culture, "field 'indexCulture'", ImageView.class);
    indexCultureView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three tiles call the same onClick, which receives the clicked view to tell them
        // apart.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_event, "field 'indexEvent' and method 'onClick'");
    target.indexEvent = Utils.castView(view, R.id.index_event, "field 'indexEvent'", ImageView.class);
    indexEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.index_museum, "field 'indexMuseum' and method 'onClick'");
    target.indexMuseum = Utils.castView(view, R.id.index_museum, "field 'indexMuseum'", ImageView.class);
    indexMuseumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBanner = null;
    target.indexCulture = null;
    target.indexEvent = null;
    target.indexMuseum = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    indexCultureView.setOnClickListener(null);
    indexCultureView = null;
    indexEventView.setOnClickListener(null);
    indexEventView = null;
    indexMuseumView.setOnClickListener(null);
    indexMuseumView = null;
  }
}
