/*
 * Inbox badge that stays hidden while no member id is stored. Otherwise it shows the stored unread
 * count, and a tap posts an "INBOX" menu event through EventBusUtils. Nothing is decided until
 * setData runs; CommonSubHeaderMenuView calls it from its setText.
 */
package com.drateza.twisthk.view.layout;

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
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;

public class PublicInboxTipView extends FrameLayout {

    private ImageView iv;
    private TextView tv;
    private View groupView;

    public PublicInboxTipView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PublicInboxTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PublicInboxTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_public_inbox_tip,this);
        groupView = view.findViewById(R.id.group_view);
        iv = view.findViewById(R.id.iv);
        tv = view.findViewById(R.id.tv);

        tv.setTypeface(TwistApplication.typeface);
    }

    /**
     * Hidden when StaticUtils.valueIsEmpty reports the stored member id as empty. INVISIBLE rather
     * than GONE keeps the badge's space, so neighbouring header items do not shift.
     */
    public void setData(){
        if (StaticUtils.valueIsEmpty(true,new ShareUtils().getMemberId())){
            setVisibility(INVISIBLE);
        }else {
            setVisibility(VISIBLE);
            int unread = new ShareUtils().getInboxUnread();
            // Only a positive count is shown: 3 gives the text "3". A count of 0 or less hides the
            // number text, while the badge itself stays visible.
            if (unread > 0){
                tv.setVisibility(VISIBLE);
                tv.setText(""+unread);
            }else {
                tv.setVisibility(GONE);
            }
            // A new listener is created on every call and replaces the previous one, so repeated
            // calls still leave just one handler.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new EventBusUtils().ClickMenuEvent("INBOX");
                }
            });
        }
    }

}
