// Stand-in for fingerth commonadapter (com.fingerth.commonadapter): holder for one pager page.
package com.fingerth.commonadapter.pageradapter;

import android.util.SparseArray;
import android.view.View;

public class PagerHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View pageView;

    public PagerHolder(View pageView) {
        this.pageView = pageView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = pageView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
