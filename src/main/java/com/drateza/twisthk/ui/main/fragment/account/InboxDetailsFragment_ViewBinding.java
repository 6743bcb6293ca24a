/*
 * Looks up the header, text and image views of an InboxDetailsFragment under a layout root and
 * stores them in its fields. unbind sets them to null again. It can run only once, because the
 * cleared target makes a second call throw IllegalStateException.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drateza.twisthk.R;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;

public class InboxDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check in unbind relies on this.
   */
  private InboxDetailsFragment target;

  @UiThread
  public InboxDetailsFragment_ViewBinding(InboxDetailsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent under source
    // or the view has the wrong type.
    target.subHeaderView = Utils.findRequiredViewAsType(source, R.id.sub_header_view, "field 'subHeaderView'", CommonSubHeaderMenuView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.inboxTitle = Utils.findRequiredViewAsType(source, R.id.inbox_title, "field 'inboxTitle'", TextView.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call stops at the check above.
    this.target = null;

    target.subHeaderView = null;
    target.pic = null;
    target.des = null;
    target.date = null;
    target.inboxTitle = null;
    target.qr = null;
  }
}
