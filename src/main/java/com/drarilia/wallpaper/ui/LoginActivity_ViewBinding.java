/*
 * Looks up the nine views a LoginActivity needs by resource id under a root view, assigns them to
 * its fields, and nulls them again on unbind. Every lookup is required, so a missing id or a view
 * of the wrong class fails when the binding is built.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the login layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when that view is missing.
    target.skipText = Utils.findRequiredViewAsType(source, R.id.skip_text, "field 'skipText'", TextView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.pwdEdit = Utils.findRequiredViewAsType(source, R.id.pwd_edit, "field 'pwdEdit'", EditText.class);
    target.checkImg = Utils.findRequiredViewAsType(source, R.id.login_check, "field 'checkImg'", ImageView.class);
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.login_protocol, "field 'protocolText'", TextView.class);
    target.yinText = Utils.findRequiredViewAsType(source, R.id.login_yin, "field 'yinText'", TextView.class);
    target.agText = Utils.findRequiredViewAsType(source, R.id.login_ag, "field 'agText'", TextView.class);
    target.skipLoginText = Utils.findRequiredViewAsType(source, R.id.skip_login_Text, "field 'skipLoginText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The stored target works as a one-shot guard: it is cleared before the fields, so a second
    // unbind throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipText = null;
    target.loginText = null;
    target.phoneEdit = null;
    target.pwdEdit = null;
    target.checkImg = null;
    target.protocolText = null;
    target.yinText = null;
    target.agText = null;
    target.skipLoginText = null;
  }
}
