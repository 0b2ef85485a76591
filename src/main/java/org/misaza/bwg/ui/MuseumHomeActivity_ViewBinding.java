/*
 * Connects MuseumHomeActivity's views by id. The constructor looks up six views, stores them in
 * the activity's fields, and gives four of them debounced click listeners that all forward to
 * target.onClick. The four clickable views are also kept here so that unbind() can detach their
 * listeners. Every lookup is required, so the layout must already be in place. unbind() may run
 * only once, and it leaves the activity's view fields null.
 */
package org.misaza.bwg.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

/**
 * Binds MuseumHomeActivity's title bar, museum list and QR button by id and routes the back,
 * language, search and QR clicks to onClick; unbind() reverses this.
 */
public class MuseumHomeActivity_ViewBinding implements Unbinder {
  private MuseumHomeActivity target;

  private View btnBwgBackView;

  private View btnSwitchLanguageView;

  private View btnBwgSearchView;

  private View museumQrCodeView;

  @UiThread
  public MuseumHomeActivity_ViewBinding(MuseumHomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuseumHomeActivity_ViewBinding(final MuseumHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, and castView checks the
    // widget class. A layout that uses another widget type therefore fails here, not later.
    view = Utils.findRequiredView(source, R.id.btn_bwg_back, "field 'btnBwgBack' and method 'onClick'");
    target.btnBwgBack = Utils.castView(view, R.id.btn_bwg_back, "field 'btnBwgBack'", ImageButton.class);
    btnBwgBackView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been
    // dispatched. All four views share target.onClick, which must tell them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_language, "field 'btnSwitchLanguage' and method 'onClick'");
    target.btnSwitchLanguage = Utils.castView(view, R.id.btn_switch_language, "field 'btnSwitchLanguage'", TextView.class);
    btnSwitchLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tvTitle and museumRecycler get no listener, so no view reference is kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bwg_search, "field 'btnBwgSearch' and method 'onClick'");
    target.btnBwgSearch = Utils.castView(view, R.id.btn_bwg_search, "field 'btnBwgSearch'", ImageButton.class);
    btnBwgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.museumRecycler = Utils.findRequiredViewAsType(source, R.id.museum_recycler, "field 'museumRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.museum_qr_code, "field 'museumQrCode' and method 'onClick'");
    target.museumQrCode = Utils.castView(view, R.id.museum_qr_code, "field 'museumQrCode'", ImageView.class);
    museumQrCodeView = view;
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
    MuseumHomeActivity target = this.target;
    // target was nulled by the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBwgBack = null;
    target.btnSwitchLanguage = null;
    target.tvTitle = null;
    target.btnBwgSearch = null;
    target.museumRecycler = null;
    target.museumQrCode = null;

    // Removing the listeners drops the reference to the activity that each anonymous listener
    // captured.
    btnBwgBackView.setOnClickListener(null);
    btnBwgBackView = null;
    btnSwitchLanguageView.setOnClickListener(null);
    btnSwitchLanguageView = null;
    btnBwgSearchView.setOnClickListener(null);
    btnBwgSearchView = null;
    museumQrCodeView.setOnClickListener(null);
    museumQrCodeView = null;
  }
}
