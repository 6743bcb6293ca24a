/*
 * Shows the member's linked Asia Miles account. The constructor puts the translated labels in
 * place, and setValue copies the member number and names from the bean's data, which must not be
 * null.
 */
package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.AsiaMilesBean;

/**
 * The linked Asia Miles account.
 */
public class AccountAMView extends BaseAMView {

    public AccountAMView(Activity activity) {
        super(activity, R.layout.view_am_account);
        text(R.id.member_no_title, "membership_no");
        text(R.id.given_name_title, "given_name");
        text(R.id.family_name_title, "family_name");
    }

    @Override
    public void setValue(AsiaMilesBean bean) {
        // A null key leaves the text alone, so text() here only finds the view and sets the font.
        text(R.id.member_no_value, null).setText(bean.data.memberNo);
        text(R.id.given_name_value, null).setText(bean.data.givenName);
        text(R.id.family_name_value, null).setText(bean.data.familyName);
    }
}
