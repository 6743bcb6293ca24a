/*
 * Shows two translated rule lines and an underlined terms link. Tapping the link posts a menu
 * event through EventBusUtils to switch to the terms page.
 */
package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.utils.EventBusUtils;

/**
 * Asia Miles redemption rules, with a link to the full terms page.
 */
public class TcAMView extends BaseAMView {

    public TcAMView(Activity activity) {
        super(activity, R.layout.view_am_tc);
        text(R.id.tv1, "each_member_can_only_redeem");
        text(R.id.tv2, "points_can_only");
        TextView tac = text(R.id.tac, "tac");
        // OR keeps the existing paint flags and adds the underline.
        tac.setPaintFlags(tac.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string must match the menu key exactly.
                new EventBusUtils().ClickMenuEvent("TERM & CONDITIONS");
            }
        });
    }
}
