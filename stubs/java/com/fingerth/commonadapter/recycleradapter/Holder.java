// Stand-in for fingerth commonadapter (com.fingerth.commonadapter): RecyclerView holder with a view cache.
package com.fingerth.commonadapter.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class Holder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public Holder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
