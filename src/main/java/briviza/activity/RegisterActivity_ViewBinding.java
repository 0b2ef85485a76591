/*
 * Connects RegisterActivity to its layout. The constructor binds four input fields and a code
 * label without listeners, and three tap targets (back, the get-code area and the register button)
 * with debouncing listeners that pass the tapped view to onViewClicked. Those three views are also
 * kept here so that unbind can detach their listeners after it nulls the activity's fields. unbind
 * works once and throws if it is called again.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

/**
 * Looks up RegisterActivity's views by id and routes taps on the back, get-code and register views to
 * onViewClicked. unbind undoes both.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard at the start of unbind depends on this.
   */
  private RegisterActivity target;

  /**
   * Each of the three View fields is kept only so that unbind can reach the view once the
   * activity's field for it is cleared.
   */
  private View registerIvBackView;

  private View registerBtnGetCodeView;

  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The four text inputs are bound first and carry no listener; findRequiredViewAsType throws if
    // an id is missing or its view is not an EditText.
    target.registerEtPhone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'registerEtPhone'", EditText.class);
    target.registerEtCode = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'registerEtCode'", EditText.class);
    target.registerEtPwd = Utils.findRequiredViewAsType(source, R.id.register_et_pwd, "field 'registerEtPwd'", EditText.class);
    target.registerEtPwdAgain = Utils.findRequiredViewAsType(source, R.id.register_et_pwd_again, "field 'registerEtPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_iv_back, "field 'registerIvBack' and method 'onViewClicked'");
    target.registerIvBack = Utils.castView(view, R.id.register_iv_back, "field 'registerIvBack'", ImageButton.class);
    registerIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The get-code label and the get-code area are two different views: the TextView is only
    // bound, while taps are caught on the LinearLayout register_btn_get_code.
    target.registerTvGetCode = Utils.findRequiredViewAsType(source, R.id.register_tv_get_code, "field 'registerTvGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn_get_code, "field 'registerBtnGetCode' and method 'onViewClicked'");
    target.registerBtnGetCode = Utils.castView(view, R.id.register_btn_get_code, "field 'registerBtnGetCode'", LinearLayout.class);
    registerBtnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", TextView.class);
    registerBtnView = view;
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
    // The local copy lets the fields be cleared after this.target is nulled, which marks the
    // binding as spent before any cleanup runs.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEtPhone = null;
    target.registerEtCode = null;
    target.registerEtPwd = null;
    target.registerEtPwdAgain = null;
    target.registerIvBack = null;
    target.registerTvGetCode = null;
    target.registerBtnGetCode = null;
    target.registerBtn = null;

    // Clearing the listeners drops each view's reference to its anonymous listener and, through
    // that listener, to the activity.
    registerIvBackView.setOnClickListener(null);
    registerIvBackView = null;
    registerBtnGetCodeView.setOnClickListener(null);
    registerBtnGetCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
