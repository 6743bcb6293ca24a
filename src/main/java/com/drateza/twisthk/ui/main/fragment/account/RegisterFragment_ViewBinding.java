/*
 * Binds the views of the registration layout onto the fields of a RegisterFragment and connects
 * the confirm button to its onViewClicked handler. The constructor looks up each view in the given
 * source view and stores it in the target. unbind later nulls each of those fields and detaches
 * the click listener. The two must run in that order, and unbind may run only once per binding,
 * because the binding keeps the target and the confirm view between the two calls.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.BirthdayTextView;
import com.drateza.twisthk.view.layout.ChooseCountryView;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and cleared at the start of
   * unbind, so null here means the bindings were already released.
   */
  private RegisterFragment target;

  /**
   * Keeps the confirm view after binding so unbind can remove the click listener set on it. No
   * other view gets a listener here.
   */
  private View view7f080078;

  /**
   * Must run on the main thread, as the annotation states. Each lookup searches source by id and
   * throws if the id is absent or the view has another type, naming the quoted field in the
   * message. The layout must therefore contain every id listed, or construction stops at the first
   * missing one with the earlier fields already set.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // Reused only for the confirm button, which needs both a field and a click listener.
    View view;
    target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
    target.registrationTv = Utils.findRequiredViewAsType(source, R.id.registration_tv, "field 'registrationTv'", TextView.class);
    target.registrationTipTv = Utils.findRequiredViewAsType(source, R.id.registration_tip_tv, "field 'registrationTipTv'", TextView.class);
    target.eMailTitle = Utils.findRequiredViewAsType(source, R.id.e_mail_title, "field 'eMailTitle'", TextView.class);
    target.eMailEt = Utils.findRequiredViewAsType(source, R.id.e_mail_et, "field 'eMailEt'", EditText.class);
    target.mobileTitle = Utils.findRequiredViewAsType(source, R.id.mobile_title, "field 'mobileTitle'", TextView.class);
    target.mobileCodeSelectBox = Utils.findRequiredViewAsType(source, R.id.mobile_code_select_box, "field 'mobileCodeSelectBox'", CodeSelectBoxTextView.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
    target.passwordTitle = Utils.findRequiredViewAsType(source, R.id.password_title, "field 'passwordTitle'", TextView.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.confirmPasswordTitle = Utils.findRequiredViewAsType(source, R.id.confirm_password_title, "field 'confirmPasswordTitle'", TextView.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", EditText.class);
    target.givenNameTitle = Utils.findRequiredViewAsType(source, R.id.given_name_title, "field 'givenNameTitle'", TextView.class);
    target.givenNameEt = Utils.findRequiredViewAsType(source, R.id.given_name_et, "field 'givenNameEt'", EditText.class);
    target.familyNameTitle = Utils.findRequiredViewAsType(source, R.id.family_name_title, "field 'familyNameTitle'", TextView.class);
    target.familyNameEt = Utils.findRequiredViewAsType(source, R.id.family_name_et, "field 'familyNameEt'", EditText.class);
    // The confirm button is first found as a plain View so that the same reference can be cast
    // into the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view7f080078 = view;
    // DebouncingOnClickListener drops further clicks that arrive before the pending one has been
    // handled, so a quick double tap calls onViewClicked once. The clicked view is passed on so
    // the handler can tell it apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.birthdayTitle = Utils.findRequiredViewAsType(source, R.id.birthday_title, "field 'birthdayTitle'", TextView.class);
    target.mathBox = Utils.findRequiredViewAsType(source, R.id.math_box, "field 'mathBox'", BirthdayTextView.class);
    target.genderTitle = Utils.findRequiredViewAsType(source, R.id.gender_title, "field 'genderTitle'", TextView.class);
    target.genderBox = Utils.findRequiredViewAsType(source, R.id.gender_box, "field 'genderBox'", TwistSelectBoxTextView.class);
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", TextView.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    target.addressEt2 = Utils.findRequiredViewAsType(source, R.id.address_et2, "field 'addressEt2'", EditText.class);
    target.addressEt3 = Utils.findRequiredViewAsType(source, R.id.address_et3, "field 'addressEt3'", EditText.class);
    target.postalZipCodeTitle = Utils.findRequiredViewAsType(source, R.id.postal_zip_code_title, "field 'postalZipCodeTitle'", TextView.class);
    target.postalZipCodeEt = Utils.findRequiredViewAsType(source, R.id.postal_zip_code_et, "field 'postalZipCodeEt'", EditText.class);
    target.receivePromotionalCheckBox = Utils.findRequiredViewAsType(source, R.id.receive_promotional_check_box, "field 'receivePromotionalCheckBox'", CheckBox.class);
    target.receivePromotionalTv = Utils.findRequiredViewAsType(source, R.id.receive_promotional_tv, "field 'receivePromotionalTv'", TextView.class);
    target.agreeTv = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    target.registerToTwistCheckBox = Utils.findRequiredViewAsType(source, R.id.register_to_twist_check_box, "field 'registerToTwistCheckBox'", CheckBox.class);
    target.registerToTwistTv = Utils.findRequiredViewAsType(source, R.id.register_to_twist_tv, "field 'registerToTwistTv'", TextView.class);
    target.registerToTwistLayout = Utils.findRequiredViewAsType(source, R.id.register_to_twist_layout, "field 'registerToTwistLayout'", LinearLayout.class);
    target.chooseCountryView = Utils.findRequiredViewAsType(source, R.id.choose_country_view, "field 'chooseCountryView'", ChooseCountryView.class);
    target.enterReferrerMembershipNo = Utils.findRequiredViewAsType(source, R.id.enter_referrer_membership_no, "field 'enterReferrerMembershipNo'", TextView.class);
    target.referrerMembershipNo = Utils.findRequiredViewAsType(source, R.id.referrer_membership_no, "field 'referrerMembershipNo'", TextView.class);
    target.referrerMembershipNoEt = Utils.findRequiredViewAsType(source, R.id.referrer_membership_no_et, "field 'referrerMembershipNoEt'", EditText.class);
  }

  /**
   * CallSuper requires any subclass that overrides this to call this version, which clears the
   * fragment's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call fails here instead of doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the fragment even if a later line
    // throws.
    this.target = null;

    // After this the fragment no longer holds its destroyed views, and any later use of these
    // fields in the fragment sees null.
    target.subHeaderView = null;
    target.registrationTv = null;
    target.registrationTipTv = null;
    target.eMailTitle = null;
    target.eMailEt = null;
    target.mobileTitle = null;
    target.mobileCodeSelectBox = null;
    target.mobileEt = null;
    target.passwordTitle = null;
    target.passwordEt = null;
    target.confirmPasswordTitle = null;
    target.confirmPasswordEt = null;
    target.givenNameTitle = null;
    target.givenNameEt = null;
    target.familyNameTitle = null;
    target.familyNameEt = null;
    target.confirm = null;
    target.birthdayTitle = null;
    target.mathBox = null;
    target.genderTitle = null;
    target.genderBox = null;
    target.addressTitle = null;
    target.addressEt = null;
    target.addressEt2 = null;
    target.addressEt3 = null;
    target.postalZipCodeTitle = null;
    target.postalZipCodeEt = null;
    target.receivePromotionalCheckBox = null;
    target.receivePromotionalTv = null;
    target.agreeTv = null;
    target.registerToTwistCheckBox = null;
    target.registerToTwistTv = null;
    target.registerToTwistLayout = null;
    target.chooseCountryView = null;
    target.enterReferrerMembershipNo = null;
    target.referrerMembershipNo = null;
    target.referrerMembershipNoEt = null;

    // Removing the listener drops the link from the button back to the fragment through the
    // anonymous listener. The stored view is then cleared as well.
    view7f080078.setOnClickListener(null);
    view7f080078 = null;
  }
}
