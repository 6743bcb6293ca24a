// Stand-in for fingerth commonadapter (com.fingerth.commonadapter): a looping PagerAdapter; page
// position p shows item p % size, so the pager can be swiped both ways from getMidPosition(). The
// count is a large multiple of the size, small enough that the pager's walk to the middle is quick.
package com.fingerth.commonadapter.pageradapter.unlimited;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fingerth.commonadapter.pageradapter.PagerHolder;

import java.util.List;

public abstract class UnlimitedSlidePagerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final List<T> mDatas;
    private final int layoutId;

    public UnlimitedSlidePagerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(PagerHolder holder, int position, T item);

    /** The middle page; the count is an even multiple of the size, so it shows the first item. */
    public int getMidPosition() {
        return getCount() / 2;
    }

    @Override
    public int getCount() {
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size() * 10000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = position % mDatas.size();
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        convert(new PagerHolder(view), realPosition, mDatas.get(realPosition));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
