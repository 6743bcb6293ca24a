/*
 * Localized "go back" row that forwards taps to a ClickGoBackViewListener set by its host. The
 * label stays as the layout inflates it until setText reads the "go_back" string through
 * LangUtils. So setText has to be called after creation to show the localized text, and it can be
 * called again to re-read it.
 */
package com.drateza.twisthk.view.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.utils.language.LangUtils;

public class GoBackView extends FrameLayout implements View.OnClickListener {

    private TextView go_back_tv;

    public GoBackView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GoBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_go_back,this);
        // The listener sits on the whole go_back_layout, not only on the text, so the full row
        // reacts to taps.
        view.findViewById(R.id.go_back_layout).setOnClickListener(this);
        go_back_tv = view.findViewById(R.id.go_back_tv);

        go_back_tv.setTypeface(TwistApplication.typeface);
    }

    public void setText(){
        go_back_tv.setText(LangUtils.getString("go_back"));
    }

    @Override
    public void onClick(View view) {
        // Without a listener the tap is ignored.
        if (view.getId() == R.id.go_back_layout){
            if (listener != null)
                listener.goBack();
        }
    }

    /**
     * Single listener; setting another one replaces it.
     */
    private ClickGoBackViewListener listener;

    public void setClickGoBackViewListener(ClickGoBackViewListener listener) {
        this.listener = listener;
    }

    public interface ClickGoBackViewListener{
        void goBack();
    }
}
