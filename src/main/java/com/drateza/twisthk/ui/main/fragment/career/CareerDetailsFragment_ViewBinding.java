/*
 * Links CareerDetailsFragment's six view fields to the views of a given root on construction, and
 * nulls them again on unbind. Each lookup throws if the id is missing or the view has the wrong
 * type, so the layout must contain all six views. unbind can run once: it clears target first, so
 * a second call throws "Bindings already cleared."
 */
package com.drateza.twisthk.ui.main.fragment.career;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;

public class CareerDetailsFragment_ViewBinding implements Unbinder {
  private CareerDetailsFragment target;

  @UiThread
  public CareerDetailsFragment_ViewBinding(CareerDetailsFragment target, View source) {
    this.target = target;

    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.jobDetails = Utils.findRequiredViewAsType(source, R.id.job_details, "field 'jobDetails'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.jobTitle = Utils.findRequiredViewAsType(source, R.id.job_title, "field 'jobTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareerDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail fast.
    this.target = null;

    target.pic = null;
    target.jobDetails = null;
    target.date = null;
    target.subHeaderView = null;
    target.webView = null;
    target.jobTitle = null;
  }
}
