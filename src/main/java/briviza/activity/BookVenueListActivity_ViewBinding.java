/*
 * Binds BookVenueListActivity's back button, tab layout and fragment container by id, and routes
 * back-button clicks to the activity's no-argument onViewClicked. unbind nulls those fields and
 * detaches the listener, and it throws if the bindings were already cleared.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

import com.flyco.tablayout.CommonTabLayout;

public class BookVenueListActivity_ViewBinding implements Unbinder {
  private BookVenueListActivity target;

  /**
   * The view whose click listener unbind has to remove.
   */
  private View venueListBackView;

  @UiThread
  public BookVenueListActivity_ViewBinding(BookVenueListActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookVenueListActivity_ViewBinding(final BookVenueListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.venue_list_back, "field 'venueListBack' and method 'onViewClicked'");
    target.venueListBack = Utils.castView(view, R.id.venue_list_back, "field 'venueListBack'", RelativeLayout.class);
    venueListBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // No view is passed, matching the activity's no-argument onViewClicked.
        target.onViewClicked();
      }
    });
    target.idTabView = Utils.findRequiredViewAsType(source, R.id.id_tab_view, "field 'idTabView'", CommonTabLayout.class);
    target.flChange = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'flChange'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookVenueListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueListBack = null;
    target.idTabView = null;
    target.flChange = null;

    venueListBackView.setOnClickListener(null);
    venueListBackView = null;
  }
}
