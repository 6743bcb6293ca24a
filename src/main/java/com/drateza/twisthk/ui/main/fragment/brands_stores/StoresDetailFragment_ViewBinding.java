/*
 * Binds the fragment's view fields to the layout. The constructor finds each required view by id
 * and assigns it, failing with the field name in the message if a view is missing or has the wrong
 * type. The map image also gets a click listener that forwards to onViewClicked. unbind clears all
 * fields and that listener, and it can run only once.
 */
package com.drateza.twisthk.ui.main.fragment.brands_stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;

public class StoresDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind call is detected.
   */
  private StoresDetailFragment target;

  /**
   * Holds the map view so unbind can detach its click listener after the fragment's field is
   * cleared.
   */
  private View view7f080133;

  @UiThread
  public StoresDetailFragment_ViewBinding(final StoresDetailFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.twistTv = Utils.findRequiredViewAsType(source, R.id.twist_tv, "field 'twistTv'", TextView.class);
    target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
    // Fetched as a plain View and then cast separately, because the same view serves as both a
    // field and a click target.
    view = Utils.findRequiredView(source, R.id.map_pic, "field 'mapPic' and method 'onViewClicked'");
    target.mapPic = Utils.castView(view, R.id.map_pic, "field 'mapPic'", ImageView.class);
    view7f080133 = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.distanceLayout = Utils.findRequiredViewAsType(source, R.id.distance_layout, "field 'distanceLayout'", LinearLayout.class);
    target.distanceTitle = Utils.findRequiredViewAsType(source, R.id.distance_title, "field 'distanceTitle'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'pointGroup'", LinearLayout.class);
    target.vpLayout = Utils.findRequiredViewAsType(source, R.id.vp_layout, "field 'vpLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoresDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.time = null;
    target.phone = null;
    target.twistTv = null;
    target.subHeaderView = null;
    target.mapPic = null;
    target.distance = null;
    target.distanceLayout = null;
    target.distanceTitle = null;
    target.vp = null;
    target.pointGroup = null;
    target.vpLayout = null;

    // Dropping the listener releases its reference to the fragment.
    view7f080133.setOnClickListener(null);
    view7f080133 = null;
  }
}
