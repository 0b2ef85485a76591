/*
 * Connects NewRegisterActivity to its layout. Each view id is looked up under a root view, cast to
 * the field's type and stored in the activity's field, and the nine clickable ids get a listener
 * that forwards to onViewClicked. The binding keeps its own reference to each clickable view, so
 * unbind can remove the listeners after it has set the activity's fields to null. unbind works
 * once; a second call throws.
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

public class NewRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private NewRegisterActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove the listeners; views bound
   * without a listener are not kept here.
   */
  private View navigationBackView;
  private View idRegisterIbPhoneClearView;
  private View idRegisterLlGetCodeView;
  private View idRegisterIbCodeClearView;
  private View idRegisterIbNicknameClearView;
  private View idRegisterIbReadNumberClearView;
  private View idRegisterIbReadPwdClearView;
  private View idRegisterBtnView;
  private View idRegisterTvIntroReadView;

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * For a clickable view, one findRequiredView result is both cast into the field and given the
   * listener; plain views use findRequiredViewAsType, which does the lookup and cast in one step.
   */
  @UiThread
  public NewRegisterActivity_ViewBinding(final NewRegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the click method and appears in the error raised
    // when the id is missing from the layout or has the wrong type.
    view = Utils.findRequiredView(source, R.id.navigation_back, "field 'navigationBack' and method 'onViewClicked'");
    target.navigationBack = Utils.castView(view, R.id.navigation_back, "field 'navigationBack'", RelativeLayout.class);
    navigationBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a rapid repeat click before calling doClick,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click binding are only looked up and cast.
    target.navigationTitle = Utils.findRequiredViewAsType(source, R.id.navigation_title, "field 'navigationTitle'", TextView.class);
    target.navigationRightBtn = Utils.findRequiredViewAsType(source, R.id.navigation_right_btn, "field 'navigationRightBtn'", TextView.class);
    target.navigationRightImage = Utils.findRequiredViewAsType(source, R.id.navigation_right_image, "field 'navigationRightImage'", ImageView.class);
    target.idRegisterEtPhone = Utils.findRequiredViewAsType(source, R.id.id_register_et_phone, "field 'idRegisterEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_register_ib_phone_clear, "field 'idRegisterIbPhoneClear' and method 'onViewClicked'");
    target.idRegisterIbPhoneClear = Utils.castView(view, R.id.id_register_ib_phone_clear, "field 'idRegisterIbPhoneClear'", ImageButton.class);
    idRegisterIbPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idRegisterTvGetCode = Utils.findRequiredViewAsType(source, R.id.id_register_tv_get_code, "field 'idRegisterTvGetCode'", TextView.class);
    // The listener stays attached during the countdown; the activity's setClickable(false) on this
    // view is what stops clicks from reaching it.
    view = Utils.findRequiredView(source, R.id.id_register_ll_get_code, "field 'idRegisterLlGetCode' and method 'onViewClicked'");
    target.idRegisterLlGetCode = Utils.castView(view, R.id.id_register_ll_get_code, "field 'idRegisterLlGetCode'", LinearLayout.class);
    idRegisterLlGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idRegisterEtCode = Utils.findRequiredViewAsType(source, R.id.id_register_et_code, "field 'idRegisterEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_register_ib_code_clear, "field 'idRegisterIbCodeClear' and method 'onViewClicked'");
    target.idRegisterIbCodeClear = Utils.castView(view, R.id.id_register_ib_code_clear, "field 'idRegisterIbCodeClear'", ImageButton.class);
    idRegisterIbCodeClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idRegisterEtNickname = Utils.findRequiredViewAsType(source, R.id.id_register_et_nickname, "field 'idRegisterEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_register_ib_nickname_clear, "field 'idRegisterIbNicknameClear' and method 'onViewClicked'");
    target.idRegisterIbNicknameClear = Utils.castView(view, R.id.id_register_ib_nickname_clear, "field 'idRegisterIbNicknameClear'", ImageButton.class);
    idRegisterIbNicknameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idRegisterEtReadNumber = Utils.findRequiredViewAsType(source, R.id.id_register_et_read_number, "field 'idRegisterEtReadNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_register_ib_read_number_clear, "field 'idRegisterIbReadNumberClear' and method 'onViewClicked'");
    target.idRegisterIbReadNumberClear = Utils.castView(view, R.id.id_register_ib_read_number_clear, "field 'idRegisterIbReadNumberClear'", ImageButton.class);
    idRegisterIbReadNumberClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.idRegisterEtReadPwd = Utils.findRequiredViewAsType(source, R.id.id_register_et_read_pwd, "field 'idRegisterEtReadPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_register_ib_read_pwd_clear, "field 'idRegisterIbReadPwdClear' and method 'onViewClicked'");
    target.idRegisterIbReadPwdClear = Utils.castView(view, R.id.id_register_ib_read_pwd_clear, "field 'idRegisterIbReadPwdClear'", ImageButton.class);
    idRegisterIbReadPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_register_btn, "field 'idRegisterBtn' and method 'onViewClicked'");
    target.idRegisterBtn = Utils.castView(view, R.id.id_register_btn, "field 'idRegisterBtn'", TextView.class);
    idRegisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The intro text gets the same listener as the others, so its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.id_register_tv_intro_read, "field 'idRegisterTvIntroRead' and method 'onViewClicked'");
    target.idRegisterTvIntroRead = Utils.castView(view, R.id.id_register_tv_intro_read, "field 'idRegisterTvIntroRead'", TextView.class);
    idRegisterTvIntroReadView = view;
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
    NewRegisterActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call fails here and never
    // touches the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is used for the field resets that follow.
    this.target = null;

    target.navigationBack = null;
    target.navigationTitle = null;
    target.navigationRightBtn = null;
    target.navigationRightImage = null;
    target.idRegisterEtPhone = null;
    target.idRegisterIbPhoneClear = null;
    target.idRegisterTvGetCode = null;
    target.idRegisterLlGetCode = null;
    target.idRegisterEtCode = null;
    target.idRegisterIbCodeClear = null;
    target.idRegisterEtNickname = null;
    target.idRegisterIbNicknameClear = null;
    target.idRegisterEtReadNumber = null;
    target.idRegisterIbReadNumberClear = null;
    target.idRegisterEtReadPwd = null;
    target.idRegisterIbReadPwdClear = null;
    target.idRegisterBtn = null;
    target.idRegisterTvIntroRead = null;

    // Listeners are removed through the binding's own view references, because the activity's
    // fields were just set to null; this also drops each listener's captured reference to the
    // activity.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    idRegisterIbPhoneClearView.setOnClickListener(null);
    idRegisterIbPhoneClearView = null;
    idRegisterLlGetCodeView.setOnClickListener(null);
    idRegisterLlGetCodeView = null;
    idRegisterIbCodeClearView.setOnClickListener(null);
    idRegisterIbCodeClearView = null;
    idRegisterIbNicknameClearView.setOnClickListener(null);
    idRegisterIbNicknameClearView = null;
    idRegisterIbReadNumberClearView.setOnClickListener(null);
    idRegisterIbReadNumberClearView = null;
    idRegisterIbReadPwdClearView.setOnClickListener(null);
    idRegisterIbReadPwdClearView = null;
    idRegisterBtnView.setOnClickListener(null);
    idRegisterBtnView = null;
    idRegisterTvIntroReadView.setOnClickListener(null);
    idRegisterTvIntroReadView = null;
  }
}
