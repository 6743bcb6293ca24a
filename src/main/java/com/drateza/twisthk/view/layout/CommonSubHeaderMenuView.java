/*
 * Secondary header with a title, a drop-down arrow, three icon buttons, a public menu button and
 * an embedded inbox badge. Back and sub-menu taps are forwarded to a single HeaderViewListener
 * that the host sets. The home icon, the e-shop icon and the public menu are handled here
 * directly. setText both updates the title and refreshes the inbox badge.
 */
package com.drateza.twisthk.view.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.OpenUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;

public class CommonSubHeaderMenuView extends FrameLayout implements View.OnClickListener {

    private TextView title;
    private ImageView down_iv;
    private PublicInboxTipView publicInboxTipView;

    public CommonSubHeaderMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CommonSubHeaderMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonSubHeaderMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_common_sub_header_menu_layout,this);

        view.findViewById(R.id.menu_layout).setOnClickListener(this);
        view.findViewById(R.id.icon1).setOnClickListener(this);
        view.findViewById(R.id.icon2).setOnClickListener(this);
        view.findViewById(R.id.icon3).setOnClickListener(this);
        view.findViewById(R.id.public_menu).setOnClickListener(this);
        title = view.findViewById(R.id.title);
        down_iv = view.findViewById(R.id.down_iv);
        publicInboxTipView = view.findViewById(R.id.public_inbox_tip_view);

        title.setTypeface(TwistApplication.typeface_bold);
    }

    /**
     * When isShow is false the arrow is set to GONE, so it gives up its space. Each call also
     * makes the badge re-read the stored member id and unread count through setData.
     */
    public void setText(String str, boolean isShow){
        if (isShow)
            down_iv.setVisibility(VISIBLE);
        else
            down_iv.setVisibility(GONE);
        title.setText(str);
        publicInboxTipView.setData();
    }

    /**
     * Exposes the embedded badge so callers can refresh it without changing the title.
     */
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    /**
     * Taps on menu_layout and icon1 are dropped while no listener is set; the other three buttons
     * work without one. The context is cast to Activity for the public menu and for the e-shop
     * call.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_layout){
            if (listener != null)
                listener.subMenu(view);
        } else if (view.getId() == R.id.public_menu){
            PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(),view);
        } else if (view.getId() == R.id.icon1){
            if (listener != null)
                listener.goBack();
        } else if (view.getId() == R.id.icon2){
            // Passes "HOME" to EventBusUtils.ClickMenuEvent instead of going through the listener.
            new EventBusUtils().ClickMenuEvent("HOME");
        } else if (view.getId() == R.id.icon3){
            new OpenUtils().toTwistEShop((Activity) getContext());
        }
    }

    /**
     * Only one listener is held. Each setHeaderViewListener call replaces the previous one, and
     * passing null turns forwarding off.
     */
    private HeaderViewListener listener;

    public void setHeaderViewListener(HeaderViewListener listener) {
        this.listener = listener;
    }

    public interface HeaderViewListener{
        void goBack();
        void subMenu(View view);
    }
}
