/*
 * Binds the views found under source to AccountSignFragment's fields and sends clicks on five
 * views to onViewClicked, and unbind undoes it. The constructor finds each view with
 * Utils.findRequiredViewAsType or Utils.findRequiredView, which fail when a view is missing or of
 * the wrong type, and keeps each clickable view in a field so unbind can detach its listener.
 * unbind may run only once: it clears target first, then nulls each bound field and each kept
 * view.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;

public class AccountSignFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which marks the bindings as cleared.
   */
  private AccountSignFragment target;

  /**
   * Views with click listeners are kept here only so unbind can remove those listeners.
   */
  private View view2131231137;

  private View view2131231235;

  private View view2131230996;

  private View view2131231040;

  private View view2131231039;

  /**
   * Runs on the UI thread. submit and learnMoreTv are both fields and click targets, so each is
   * found once, cast and stored; public_menu, menu_home and menu_cart are click targets only and
   * get no field.
   */
  @UiThread
  public AccountSignFragment_ViewBinding(final AccountSignFragment target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.signTypeSelectBox = Utils.findRequiredViewAsType(source, R.id.sign_type_select_box, "field 'signTypeSelectBox'", TwistSelectBoxTextView.class);
    target.signInWithTv = Utils.findRequiredViewAsType(source, R.id.sign_in_with_tv, "field 'signInWithTv'", TextView.class);
    target.toEnjoy = Utils.findRequiredViewAsType(source, R.id.to_enjoy, "field 'toEnjoy'", TextView.class);
    target.passwordTitle = Utils.findRequiredViewAsType(source, R.id.password_title, "field 'passwordTitle'", TextView.class);
    target.eMailEt = Utils.findRequiredViewAsType(source, R.id.e_mail_et, "field 'eMailEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.forgotPasswordTv1 = Utils.findRequiredViewAsType(source, R.id.forgot_password_tv1, "field 'forgotPasswordTv1'", TextView.class);
    target.forgotPasswordTv2 = Utils.findRequiredViewAsType(source, R.id.forgot_password_tv2, "field 'forgotPasswordTv2'", TextView.class);
    target.forgotPasswordTv3 = Utils.findRequiredViewAsType(source, R.id.forgot_password_tv3, "field 'forgotPasswordTv3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131231235 = view;
    // DebouncingOnClickListener ignores repeat clicks that come too quickly, so a fast double tap
    // on submit does not start two sign-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.register_tv, "field 'registerTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.learn_more_tv, "field 'learnMoreTv' and method 'onViewClicked'");
    target.learnMoreTv = Utils.castView(view, R.id.learn_more_tv, "field 'learnMoreTv'", TextView.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", LinearLayout.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'accountTitle'", TextView.class);
    target.areaCodeSelectBox = Utils.findRequiredViewAsType(source, R.id.area_code_select_box, "field 'areaCodeSelectBox'", CodeSelectBoxTextView.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // No field for public_menu; only its listener is set and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.signTypeSelectBox = null;
    target.signInWithTv = null;
    target.toEnjoy = null;
    target.passwordTitle = null;
    target.eMailEt = null;
    target.passwordEt = null;
    target.forgotPasswordTv1 = null;
    target.forgotPasswordTv2 = null;
    target.forgotPasswordTv3 = null;
    target.submit = null;
    target.registerTv = null;
    target.learnMoreTv = null;
    target.scrollLayout = null;
    target.accountTitle = null;
    target.areaCodeSelectBox = null;
    target.publicInboxTipView = null;

    // Removing each listener breaks the path from the view back to the fragment, which each
    // anonymous listener holds through target.
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
  }
}
