package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;

import com.drateza.twisthk.R;

/**
 * Blank account page, used when the Asia Miles answer is missing.
 */
public class EmptyAMView extends BaseAMView {

    public EmptyAMView(Activity activity) {
        super(activity, R.layout.view_am_empty);
    }
}
