/*
 * Wires LoginActivity to its layout: the constructor finds each required view under a source view,
 * casts it into the activity's field, and gives seven of them a debouncing listener that forwards
 * the tapped view to the activity's onViewClicked. Those seven views are also kept in this
 * object's own fields, because unbind needs them to detach the listeners after it has nulled the
 * activity's fields. The binding must be built once the views are in the window, and unbind can
 * run only once; a second call throws.
 */
package briviza.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.misaza.zhwh.R;

/**
 * Looks up LoginActivity's views by id and routes taps on the back, WeChat, clear, login and register
 * views to onViewClicked. unbind undoes both.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private LoginActivity target;

  /**
   * Each View field below holds one clickable view so unbind can still reach it to clear its
   * listener after the activity's own field for that view has been nulled.
   */
  private View loginIvBackView;

  private View loginIvWeChatView;

  private View loginTvWeChatView;

  private View loginIbPhoneClearView;

  private View loginIbPasswordClearView;

  private View loginBtnView;

  private View loginLlGoRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity's decor view as the search root, so every id looked up below must already
    // be in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description string, when the id is absent; castView throws the same way if the view is not
    // an ImageButton.
    view = Utils.findRequiredView(source, R.id.login_iv_back, "field 'loginIvBack' and method 'onViewClicked'");
    target.loginIvBack = Utils.castView(view, R.id.login_iv_back, "field 'loginIvBack'", ImageButton.class);
    loginIvBackView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not run onViewClicked twice. All seven listeners call the same method,
    // which has to tell the views apart by the clickedView it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The WeChat icon and the WeChat label are separate views with separate listeners, and both
    // end in onViewClicked.
    view = Utils.findRequiredView(source, R.id.login_iv_WeChat, "field 'loginIvWeChat' and method 'onViewClicked'");
    target.loginIvWeChat = Utils.castView(view, R.id.login_iv_WeChat, "field 'loginIvWeChat'", ImageView.class);
    loginIvWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_WeChat, "field 'loginTvWeChat' and method 'onViewClicked'");
    target.loginTvWeChat = Utils.castView(view, R.id.login_tv_WeChat, "field 'loginTvWeChat'", TextView.class);
    loginTvWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The phone and password fields get no listener, so no View field keeps them and unbind only
    // nulls the activity's fields for them.
    target.loginEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'loginEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_ib_phone_clear, "field 'loginIbPhoneClear' and method 'onViewClicked'");
    target.loginIbPhoneClear = Utils.castView(view, R.id.login_ib_phone_clear, "field 'loginIbPhoneClear'", ImageButton.class);
    loginIbPhoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_ib_password_clear, "field 'loginIbPasswordClear' and method 'onViewClicked'");
    target.loginIbPasswordClear = Utils.castView(view, R.id.login_ib_password_clear, "field 'loginIbPasswordClear'", ImageButton.class);
    loginIbPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_ll_go_register, "field 'loginLlGoRegister' and method 'onViewClicked'");
    target.loginLlGoRegister = Utils.castView(view, R.id.login_ll_go_register, "field 'loginLlGoRegister'", LinearLayout.class);
    loginLlGoRegisterView = view;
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
    // Reads the target into a local before nulling this.target, so the binding is marked as spent
    // first and the activity's fields can still be cleared afterwards.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginIvBack = null;
    target.loginIvWeChat = null;
    target.loginTvWeChat = null;
    target.loginEtPhone = null;
    target.loginIbPhoneClear = null;
    target.loginEtPassword = null;
    target.loginIbPasswordClear = null;
    target.loginBtn = null;
    target.loginLlGoRegister = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity; the View field is then nulled so this binding no longer keeps the view alive.
    loginIvBackView.setOnClickListener(null);
    loginIvBackView = null;
    loginIvWeChatView.setOnClickListener(null);
    loginIvWeChatView = null;
    loginTvWeChatView.setOnClickListener(null);
    loginTvWeChatView = null;
    loginIbPhoneClearView.setOnClickListener(null);
    loginIbPhoneClearView = null;
    loginIbPasswordClearView.setOnClickListener(null);
    loginIbPasswordClearView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginLlGoRegisterView.setOnClickListener(null);
    loginLlGoRegisterView = null;
  }
}
