/*
 * Wires a DetailsFragment to its inflated layout. The constructor looks up each required view
 * under source by its resource id, casts it to the field's type and stores it on the fragment. It
 * gives fifteen views a debouncing click listener, and every one of them calls the fragment's
 * single onViewClicked handler, which must tell the clicks apart by view id. The clickable views
 * are also kept in this object's own fields so that unbind can detach their listeners later.
 * unbind may run only once after construction; it nulls the fragment's view fields and removes the
 * listeners, so the views no longer point back to the fragment.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;

public class DetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DetailsFragment target;

  /**
   * Each clickable view whose listener this binding set is stored here. Most of them, from the
   * public menu down to the cart menu, have no field on the fragment, so without these references
   * unbind could not reach them to clear their listeners.
   */
  private View givenNameEditView;

  private View familyNameEditView;

  private View passwordEditView;

  private View addressEditView;

  private View recipientEditView;

  private View recipientRemoveView;

  private View publicMenuView;

  private View personalDetailsLayoutView;

  private View deliveryAddressLayoutView;

  private View deliveryAddressAddView;

  private View menuHomeView;

  private View whatsAppView;

  private View facebookView;

  private View viaEmailView;

  private View menuCartView;

  /**
   * Must run on the UI thread after the fragment's layout has been inflated into source. Each
   * lookup fails if the id is missing or the view has the wrong type, and the quoted description
   * names the field or handler involved. The layout and the fragment's fields therefore have to
   * stay in step.
   */
  @UiThread
  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    // Reused holder that carries each clickable view through its lookup, optional cast and
    // listener setup before the next one overwrites it.
    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CommonHeaderMenuView.class);
    target.personalDetails = Utils.findRequiredViewAsType(source, R.id.personal_details, "field 'personalDetails'", TextView.class);
    target.personalDetailsIv = Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'personalDetailsIv'", ImageView.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'deliveryAddress'", TextView.class);
    target.deliveryAddressIv = Utils.findRequiredViewAsType(source, R.id.delivery_address_iv, "field 'deliveryAddressIv'", ImageView.class);
    target.membershipNo = Utils.findRequiredViewAsType(source, R.id.membership_no, "field 'membershipNo'", TextView.class);
    target.membershipNoValue = Utils.findRequiredViewAsType(source, R.id.membership_no_value, "field 'membershipNoValue'", TextView.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddress'", TextView.class);
    target.emailAddressValue = Utils.findRequiredViewAsType(source, R.id.email_address_value, "field 'emailAddressValue'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.mobileValue = Utils.findRequiredViewAsType(source, R.id.mobile_value, "field 'mobileValue'", TextView.class);
    target.givenName = Utils.findRequiredViewAsType(source, R.id.given_name, "field 'givenName'", TextView.class);
    // A clickable field takes two steps: a plain lookup whose description names both the field and
    // the handler, then a cast to TextView. A failure message therefore says which role the view
    // was bound for.
    view = Utils.findRequiredView(source, R.id.given_name_edit, "field 'givenNameEdit' and method 'onViewClicked'");
    target.givenNameEdit = Utils.castView(view, R.id.given_name_edit, "field 'givenNameEdit'", TextView.class);
    // Kept separately because unbind nulls the fragment's field before it clears listeners, and it
    // still needs this view at that point.
    givenNameEditView = view;
    // The debouncing listener lets a rapid double tap run the handler once. The clicked view is
    // passed through unchanged so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.givenNameValue = Utils.findRequiredViewAsType(source, R.id.given_name_value, "field 'givenNameValue'", TextView.class);
    target.familyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'familyName'", TextView.class);
    // Same pattern as the given-name edit view: looked up, cast to TextView, stored on the
    // fragment and here, then wired to the shared handler.
    view = Utils.findRequiredView(source, R.id.family_name_edit, "field 'familyNameEdit' and method 'onViewClicked'");
    target.familyNameEdit = Utils.castView(view, R.id.family_name_edit, "field 'familyNameEdit'", TextView.class);
    familyNameEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.familyNameValue = Utils.findRequiredViewAsType(source, R.id.family_name_value, "field 'familyNameValue'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_edit, "field 'passwordEdit' and method 'onViewClicked'");
    target.passwordEdit = Utils.castView(view, R.id.password_edit, "field 'passwordEdit'", TextView.class);
    passwordEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordValue = Utils.findRequiredViewAsType(source, R.id.password_value, "field 'passwordValue'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.birthdayValue = Utils.findRequiredViewAsType(source, R.id.birthday_value, "field 'birthdayValue'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_edit, "field 'addressEdit' and method 'onViewClicked'");
    target.addressEdit = Utils.castView(view, R.id.address_edit, "field 'addressEdit'", TextView.class);
    addressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressValue = Utils.findRequiredViewAsType(source, R.id.address_value, "field 'addressValue'", TextView.class);
    target.personalDetailsGroup = Utils.findRequiredViewAsType(source, R.id.personal_details_group, "field 'personalDetailsGroup'", LinearLayout.class);
    // The select box uses the project's own TwistSelectBoxTextView type, so the cast fails if the
    // layout declares a plain view under this id.
    target.deliveryAddressSelectBox = Utils.findRequiredViewAsType(source, R.id.delivery_address_select_box, "field 'deliveryAddressSelectBox'", TwistSelectBoxTextView.class);
    target.recipient = Utils.findRequiredViewAsType(source, R.id.recipient, "field 'recipient'", TextView.class);
    target.recipientAddress = Utils.findRequiredViewAsType(source, R.id.recipient_address, "field 'recipientAddress'", TextView.class);
    target.recipientAddressValue = Utils.findRequiredViewAsType(source, R.id.recipient_address_value, "field 'recipientAddressValue'", TextView.class);
    target.recipientMobile = Utils.findRequiredViewAsType(source, R.id.recipient_mobile, "field 'recipientMobile'", TextView.class);
    target.recipientMobileValue = Utils.findRequiredViewAsType(source, R.id.recipient_mobile_value, "field 'recipientMobileValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recipient_edit, "field 'recipientEdit' and method 'onViewClicked'");
    target.recipientEdit = Utils.castView(view, R.id.recipient_edit, "field 'recipientEdit'", TextView.class);
    recipientEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remove action shares the handler with the edit action next to it, so the fragment tells
    // them apart only by id.
    view = Utils.findRequiredView(source, R.id.recipient_remove, "field 'recipientRemove' and method 'onViewClicked'");
    target.recipientRemove = Utils.castView(view, R.id.recipient_remove, "field 'recipientRemove'", TextView.class);
    recipientRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recipientValue = Utils.findRequiredViewAsType(source, R.id.recipient_value, "field 'recipientValue'", TextView.class);
    target.deliveryAddressGroup = Utils.findRequiredViewAsType(source, R.id.delivery_address_group, "field 'deliveryAddressGroup'", LinearLayout.class);
    target.addressDescLayout = Utils.findRequiredViewAsType(source, R.id.address_desc_layout, "field 'addressDescLayout'", LinearLayout.class);
    target.friendReferralVia = Utils.findRequiredViewAsType(source, R.id.friend_referral_via, "field 'friendReferralVia'", TextView.class);
    target.publicInboxTipView = Utils.findRequiredViewAsType(source, R.id.public_inbox_tip_view, "field 'publicInboxTipView'", PublicInboxTipView.class);
    // From here on the views have a click handler but no fragment field. They are looked up
    // without a cast and referenced only by this binding.
    view = Utils.findRequiredView(source, R.id.public_menu, "method 'onViewClicked'");
    publicMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_details_layout, "method 'onViewClicked'");
    personalDetailsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_address_layout, "method 'onViewClicked'");
    deliveryAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_address_add, "method 'onViewClicked'");
    deliveryAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onViewClicked'");
    menuHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three sharing targets (WhatsApp, Facebook, e-mail) are wired the same way as the menu
    // items and reach the same handler.
    view = Utils.findRequiredView(source, R.id.whats_app, "method 'onViewClicked'");
    whatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "method 'onViewClicked'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.via_email, "method 'onViewClicked'");
    viaEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_cart, "method 'onViewClicked'");
    menuCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsFragment target = this.target;
    // A second call to unbind ends here with an IllegalStateException, and no field is touched
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its view hierarchy without holding on to it. Code in
    // the fragment that reads them after unbind will see null.
    target.headerView = null;
    target.personalDetails = null;
    target.personalDetailsIv = null;
    target.deliveryAddress = null;
    target.deliveryAddressIv = null;
    target.membershipNo = null;
    target.membershipNoValue = null;
    target.emailAddress = null;
    target.emailAddressValue = null;
    target.mobile = null;
    target.mobileValue = null;
    target.givenName = null;
    target.givenNameEdit = null;
    target.givenNameValue = null;
    target.familyName = null;
    target.familyNameEdit = null;
    target.familyNameValue = null;
    target.password = null;
    target.passwordEdit = null;
    target.passwordValue = null;
    target.birthday = null;
    target.birthdayValue = null;
    target.address = null;
    target.addressEdit = null;
    target.addressValue = null;
    target.personalDetailsGroup = null;
    target.deliveryAddressSelectBox = null;
    target.recipient = null;
    target.recipientAddress = null;
    target.recipientAddressValue = null;
    target.recipientMobile = null;
    target.recipientMobileValue = null;
    target.recipientEdit = null;
    target.recipientRemove = null;
    target.recipientValue = null;
    target.deliveryAddressGroup = null;
    target.addressDescLayout = null;
    target.friendReferralVia = null;
    target.publicInboxTipView = null;

    // Each anonymous listener captures the fragment, so removing it cuts the link from the view
    // tree back to the fragment. The local reference is then dropped as well.
    givenNameEditView.setOnClickListener(null);
    givenNameEditView = null;
    familyNameEditView.setOnClickListener(null);
    familyNameEditView = null;
    passwordEditView.setOnClickListener(null);
    passwordEditView = null;
    addressEditView.setOnClickListener(null);
    addressEditView = null;
    recipientEditView.setOnClickListener(null);
    recipientEditView = null;
    recipientRemoveView.setOnClickListener(null);
    recipientRemoveView = null;
    publicMenuView.setOnClickListener(null);
    publicMenuView = null;
    personalDetailsLayoutView.setOnClickListener(null);
    personalDetailsLayoutView = null;
    deliveryAddressLayoutView.setOnClickListener(null);
    deliveryAddressLayoutView = null;
    deliveryAddressAddView.setOnClickListener(null);
    deliveryAddressAddView = null;
    menuHomeView.setOnClickListener(null);
    menuHomeView = null;
    whatsAppView.setOnClickListener(null);
    whatsAppView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    viaEmailView.setOnClickListener(null);
    viaEmailView = null;
    menuCartView.setOnClickListener(null);
    menuCartView = null;
  }
}
