/*
 * Looks up the views of a ForgottenPasswordFragment under a layout root, stores them in the
 * fragment's fields and sends clicks on the submit view to the fragment's onViewClicked. The
 * constructor must run before the fragment touches those fields. unbind clears them again and may
 * run only once, because a second call finds target null and throws IllegalStateException.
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
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;

public class ForgottenPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private ForgottenPasswordFragment target;

  /**
   * Keeps the submit view after the fragment's field is cleared, so that unbind can still detach
   * its click listener.
   */
  private View view7f080203;

  @UiThread
  public ForgottenPasswordFragment_ViewBinding(final ForgottenPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches under source for the id. The quoted string names the field in the error
    // raised when the view is absent or has the wrong type.
    target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
    target.forgottenPasswordTv = Utils.findRequiredViewAsType(source, R.id.forgotten_password_tv, "field 'forgottenPasswordTv'", TextView.class);
    target.eMailEt = Utils.findRequiredViewAsType(source, R.id.e_mail_et, "field 'eMailEt'", EditText.class);
    // Submit is found once as a plain View because it serves both as a field and as the click
    // source; castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view7f080203 = view;
    // The debouncing listener keeps quick repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkPassword = Utils.findRequiredViewAsType(source, R.id.check_password, "field 'checkPassword'", TextView.class);
    target.inputEmailMobileLayout = Utils.findRequiredViewAsType(source, R.id.input_email_mobile_layout, "field 'inputEmailMobileLayout'", LinearLayout.class);
    target.resetPasswordLayout = Utils.findRequiredViewAsType(source, R.id.reset_password_layout, "field 'resetPasswordLayout'", LinearLayout.class);
    target.typeSelectBox = Utils.findRequiredViewAsType(source, R.id.type_select_box, "field 'typeSelectBox'", TwistSelectBoxTextView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'accountTitle'", TextView.class);
    target.areaCodeSelectBox = Utils.findRequiredViewAsType(source, R.id.area_code_select_box, "field 'areaCodeSelectBox'", CodeSelectBoxTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgottenPasswordFragment target = this.target;
    // Clearing this.target before the fields makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subHeaderView = null;
    target.forgottenPasswordTv = null;
    target.eMailEt = null;
    target.submit = null;
    target.checkPassword = null;
    target.inputEmailMobileLayout = null;
    target.resetPasswordLayout = null;
    target.typeSelectBox = null;
    target.accountTitle = null;
    target.areaCodeSelectBox = null;

    // The anonymous listener captures target, so it is removed here; otherwise the view would keep
    // the fragment reachable after unbind.
    view7f080203.setOnClickListener(null);
    view7f080203 = null;
  }
}
