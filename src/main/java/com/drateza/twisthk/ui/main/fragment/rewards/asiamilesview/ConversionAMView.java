/*
 * Shows how many Asia Miles the member's points are worth. The constructor labels the note, then
 * fetches the detail and fills in the conversion line when the answer arrives.
 */
package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.RewardsDetailBean;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.language.LangUtils;

/**
 * How many Asia Miles the member's points convert to.
 */
public class ConversionAMView extends BaseAMView {

    public ConversionAMView(Activity activity) {
        super(activity, R.layout.view_am_conversion);
        final TextView conversionTv = text(R.id.conversion_tv, null);
        text(R.id.note_tv, "Only_the_net_purchase_amount_on");
        getAsiaMilesDetail(new CommonNetworkUtils.CallBack<RewardsDetailBean.Detail>() {
            @Override
            public void onResponse(RewardsDetailBean.Detail detail) {
                // If the answer is missing or either figure is null, the line stays blank.
                // Otherwise replace swaps every {X} and {Y} in the translated template for the
                // strings exactly as sent, so "1,000" stays "1,000".
                if (detail != null && detail.points != null && detail.earned != null) {
                    conversionTv.setText(LangUtils.getString("rewards_asia_miles_str")
                            .replace("{X}", detail.points).replace("{Y}", detail.earned));
                }
            }
        });
    }
}
