/*
 * Connects RegisterActivity's annotated fields to views under a root view and sends taps on eight
 * of them to RegisterActivity.onClick. The constructor finds each id, casts the view to the
 * field's type and assigns it. Clickable views are also kept in fields here so unbind can detach
 * their listeners. unbind clears target first, so it works once and throws IllegalStateException
 * on a second call.
 */
package com.app.legaladvice.acty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.legaladvice.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the activity's own
   * fields are nulled.
   */
  private View rlBackView;
  private View goLoginView;
  private View tvYanzhengView;
  private View sexView;
  private View birthView;
  private View registerView;
  private View ivEyeView;
  private View ivEye2View;

  /**
   * Uses the window's decor view as the root, so every id in the content is searchable; this must
   * run after setContentView.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, with a message built from the description, when the id is absent.
    // castView fails when the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a quick double tap normally
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without click handling are found and cast in one call and need no extra field here.
    target.viewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'viewTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_login, "field 'goLogin' and method 'onClick'");
    target.goLogin = Utils.castView(view, R.id.go_login, "field 'goLogin'", TextView.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzheng, "field 'tvYanzheng' and method 'onClick'");
    target.tvYanzheng = Utils.castView(view, R.id.tv_yanzheng, "field 'tvYanzheng'", TextView.class);
    tvYanzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etLoginMsg = Utils.findRequiredViewAsType(source, R.id.et_login_msg, "field 'etLoginMsg'", EditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.tvPasswordError1 = Utils.findRequiredViewAsType(source, R.id.tv_password_error1, "field 'tvPasswordError1'", TextView.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwd_again, "field 'pwdAgain'", EditText.class);
    target.tvPasswordError2 = Utils.findRequiredViewAsType(source, R.id.tv_password_error2, "field 'tvPasswordError2'", TextView.class);
    target.realname = Utils.findRequiredViewAsType(source, R.id.realname, "field 'realname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex, "field 'sex' and method 'onClick'");
    target.sex = Utils.castView(view, R.id.sex, "field 'sex'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth, "field 'birth' and method 'onClick'");
    target.birth = Utils.castView(view, R.id.birth, "field 'birth'", TextView.class);
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye2, "field 'ivEye2' and method 'onClick'");
    target.ivEye2 = Utils.castView(view, R.id.iv_eye2, "field 'ivEye2'", ImageView.class);
    ivEye2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The radio buttons are only bound; register reads their checked state when building
    // role_symbol.
    target.gr = Utils.findRequiredViewAsType(source, R.id.gr, "field 'gr'", RadioButton.class);
    target.ls = Utils.findRequiredViewAsType(source, R.id.ls, "field 'ls'", RadioButton.class);
    target.xlzxs = Utils.findRequiredViewAsType(source, R.id.xlzxs, "field 'xlzxs'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields below be nulled after this.target is cleared.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so a repeat call hits the guard above instead of dereferencing
    // nulls.
    this.target = null;

    // After this, code in RegisterActivity that touches these fields sees null, which is why
    // onClick guards the password hints.
    target.rlBack = null;
    target.viewTop = null;
    target.goLogin = null;
    target.phone = null;
    target.tvYanzheng = null;
    target.etLoginMsg = null;
    target.pwd = null;
    target.tvPasswordError1 = null;
    target.pwdAgain = null;
    target.tvPasswordError2 = null;
    target.realname = null;
    target.sex = null;
    target.birth = null;
    target.register = null;
    target.ivEye = null;
    target.ivEye2 = null;
    target.gr = null;
    target.ls = null;
    target.xlzxs = null;

    // Setting a null listener drops the anonymous listeners, each of which holds a reference to
    // the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    tvYanzhengView.setOnClickListener(null);
    tvYanzhengView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    ivEye2View.setOnClickListener(null);
    ivEye2View = null;
  }
}
