/*
 * Binds the login screen's views to fields on NewLoginActivity and sends clicks on eleven of them
 * to the activity's onViewClicked, then undoes all of it in unbind. The constructor finds each
 * view by resource id under a source view, checks its type, and stores it on the target. For each
 * clickable view it also keeps a private reference, so that unbind can detach the listener later.
 * Two forms share the one click handler: a phone and code form, and a readcode number and password
 * form. unbind may run only once after construction, and a second call throws.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

public class NewLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, held until unbind; null marks the bindings as already cleared.
   */
  private NewLoginActivity target;

  /**
   * These private references to the eleven clickable views are kept apart from the target's fields
   * because unbind nulls those fields before it removes the listeners.
   */
  private View navigationBackView;

  private View navigationRightBtnView;

  private View phoneLoginLlCodeView;

  private View phoneLoginBtnView;

  private View phoneLoginTvRegisterView;

  private View readcodeLoginBtnView;

  private View readcodeLoginTvRegisterView;

  private View phoneLoginIbPhoneClearView;

  private View phoneLoginIbCodeClearView;

  private View readcodeLoginIbNumberClearView;

  private View readcodeLoginIbPwdClearView;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(final NewLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is missing under source; the description string names both
    // the field and the handler so the message points at the binding that broke.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    // Checks that the found view is a RelativeLayout before it is assigned, and throws with the
    // field description if it is not.
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // The debouncing listener filters out repeat clicks that arrive in quick succession, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view here uses this one method, so onViewClicked has to tell them apart
        // by clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views that have no click handler are looked up and cast in one call, and no private
    // reference is kept for them because unbind only has to null the target field.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation_right_btn, "field 'navigationRightBtn' and method 'onViewClicked'");
    target.navigationRightBtn = Utils.castView(view, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    navigationRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", LinearLayout.class);
    target.phoneLoginEtPhone = Utils.findRequiredViewAsType(source, R.id.phone_login_et_phone, "field 'phoneLoginEtPhone'", EditText.class);
    target.phoneLoginTvGetCode = Utils.findRequiredViewAsType(source, R.id.phone_login_tv_get_code, "field 'phoneLoginTvGetCode'", TextView.class);
    // The click is bound on the phoneLoginLlCode row rather than on phoneLoginTvGetCode, which is
    // bound just above without a listener, so taps on the row reach the handler.
    view = Utils.findRequiredView(source, R.id.phone_login_ll_code, "field 'phoneLoginLlCode' and method 'onViewClicked'");
    target.phoneLoginLlCode = Utils.castView(view, R.id.phone_login_ll_code, "field 'phoneLoginLlCode'", LinearLayout.class);
    phoneLoginLlCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.phoneLoginEtCode = Utils.findRequiredViewAsType(source, R.id.phone_login_et_code, "field 'phoneLoginEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_login_btn, "field 'phoneLoginBtn' and method 'onViewClicked'");
    target.phoneLoginBtn = Utils.castView(view, R.id.phone_login_btn, "field 'phoneLoginBtn'", TextView.class);
    phoneLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_tv_register, "field 'phoneLoginTvRegister' and method 'onViewClicked'");
    target.phoneLoginTvRegister = Utils.castView(view, R.id.phone_login_tv_register, "field 'phoneLoginTvRegister'", TextView.class);
    phoneLoginTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two form containers, this one and readcodeLoginLl further down, are only bound as fields
    // and take no clicks.
    target.phoneLoginLl = Utils.findRequiredViewAsType(source, R.id.phone_login_ll, "field 'phoneLoginLl'", LinearLayout.class);
    target.readcodeLoginEtNumber = Utils.findRequiredViewAsType(source, R.id.readcode_login_et_number, "field 'readcodeLoginEtNumber'", EditText.class);
    target.readcodeLoginEtPwd = Utils.findRequiredViewAsType(source, R.id.readcode_login_et_pwd, "field 'readcodeLoginEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.readcode_login_btn, "field 'readcodeLoginBtn' and method 'onViewClicked'");
    target.readcodeLoginBtn = Utils.castView(view, R.id.readcode_login_btn, "field 'readcodeLoginBtn'", TextView.class);
    readcodeLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.readcode_login_tv_register, "field 'readcodeLoginTvRegister' and method 'onViewClicked'");
    target.readcodeLoginTvRegister = Utils.castView(view, R.id.readcode_login_tv_register, "field 'readcodeLoginTvRegister'", TextView.class);
    readcodeLoginTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.readcodeLoginLl = Utils.findRequiredViewAsType(source, R.id.readcode_login_ll, "field 'readcodeLoginLl'", LinearLayout.class);
    // If any lookup throws partway through, the fields assigned before it stay set on the target
    // while the later ones stay unset.
    view = Utils.findRequiredView(source, R.id.phone_login_ib_phone_clear, "field 'phoneLoginIbPhoneClear' and method 'onViewClicked'");
    target.phoneLoginIbPhoneClear = Utils.castView(view, R.id.phone_login_ib_phone_clear, "field 'phoneLoginIbPhoneClear'", ImageButton.class);
    phoneLoginIbPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_ib_code_clear, "field 'phoneLoginIbCodeClear' and method 'onViewClicked'");
    target.phoneLoginIbCodeClear = Utils.castView(view, R.id.phone_login_ib_code_clear, "field 'phoneLoginIbCodeClear'", ImageButton.class);
    phoneLoginIbCodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.readcode_login_ib_number_clear, "field 'readcodeLoginIbNumberClear' and method 'onViewClicked'");
    target.readcodeLoginIbNumberClear = Utils.castView(view, R.id.readcode_login_ib_number_clear, "field 'readcodeLoginIbNumberClear'", ImageButton.class);
    readcodeLoginIbNumberClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.readcode_login_ib_pwd_clear, "field 'readcodeLoginIbPwdClear' and method 'onViewClicked'");
    target.readcodeLoginIbPwdClear = Utils.castView(view, R.id.readcode_login_ib_pwd_clear, "field 'readcodeLoginIbPwdClear'", ImageButton.class);
    readcodeLoginIbPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation so that these fields and
   * listeners are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work so that the guard above catches a repeated call
    // even if a later step throws.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so the views are not
    // reached through the activity after unbinding.
    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.loginPhone = null;
    target.phoneLoginEtPhone = null;
    target.phoneLoginTvGetCode = null;
    target.phoneLoginLlCode = null;
    target.phoneLoginEtCode = null;
    target.phoneLoginBtn = null;
    target.phoneLoginTvRegister = null;
    target.phoneLoginLl = null;
    target.readcodeLoginEtNumber = null;
    target.readcodeLoginEtPwd = null;
    target.readcodeLoginBtn = null;
    target.readcodeLoginTvRegister = null;
    target.readcodeLoginLl = null;
    target.phoneLoginIbPhoneClear = null;
    target.phoneLoginIbCodeClear = null;
    target.readcodeLoginIbNumberClear = null;
    target.readcodeLoginIbPwdClear = null;

    // Each anonymous listener captures target, so the listener is removed from its view before the
    // stored reference is dropped; otherwise the view would still reach the activity through it.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    navigationRightBtnView.setOnClickListener(null);
    navigationRightBtnView = null;
    phoneLoginLlCodeView.setOnClickListener(null);
    phoneLoginLlCodeView = null;
    phoneLoginBtnView.setOnClickListener(null);
    phoneLoginBtnView = null;
    phoneLoginTvRegisterView.setOnClickListener(null);
    phoneLoginTvRegisterView = null;
    readcodeLoginBtnView.setOnClickListener(null);
    readcodeLoginBtnView = null;
    readcodeLoginTvRegisterView.setOnClickListener(null);
    readcodeLoginTvRegisterView = null;
    phoneLoginIbPhoneClearView.setOnClickListener(null);
    phoneLoginIbPhoneClearView = null;
    phoneLoginIbCodeClearView.setOnClickListener(null);
    phoneLoginIbCodeClearView = null;
    readcodeLoginIbNumberClearView.setOnClickListener(null);
    readcodeLoginIbNumberClearView = null;
    readcodeLoginIbPwdClearView.setOnClickListener(null);
    readcodeLoginIbPwdClearView = null;
  }
}
