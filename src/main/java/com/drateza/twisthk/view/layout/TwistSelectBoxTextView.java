/*
 * Drop-down select box. setText supplies the option list and an optional preselected index. A tap
 * on the box opens a PopupWindow listing each NameIdModel name, and picking a row updates the
 * label, the stored index and the callback. getText reports the placeholder as an empty string and
 * getCurrentSelectIndex gives the position, while the callback receives the model's id. The popup
 * takes this view's width and is lifted up when too little room is left below the box.
 */
package com.drateza.twisthk.view.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class TwistSelectBoxTextView extends FrameLayout implements View.OnClickListener {

    private TextView tv;
    private List<NameIdModel> models;
    private SelectBoxCallback callback;
    /**
     * Position in models of the shown item, or -1 until something is chosen.
     */
    private int currentSelectIndex = -1;

    public TwistSelectBoxTextView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TwistSelectBoxTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TwistSelectBoxTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_twist_select_box_text_view,this);
        view.findViewById(R.id.box_layout).setOnClickListener(this);
        tv = view.findViewById(R.id.tv);

        tv.setTypeface(TwistApplication.typeface);
    }

    /**
     * The list is stored even when i is out of range; then the placeholder is shown and
     * currentSelectIndex keeps its earlier value. Example: for a three-item list, i = 2 shows the
     * third name, while i = 3 or -1 shows the placeholder.
     */
    public void setText(List<NameIdModel> m, int i){
        models = m;
        if (i > -1&&models != null&&models.size() > i) {
            currentSelectIndex = i;
            tv.setText(models.get(i).name);
        }else {
            tv.setText(LangUtils.getString("please_select").trim());
        }
    }

    public void setTextSize(float size){
        tv.setTextSize(size);
    }

    public void setBoldTypeface(){
        tv.setTypeface(TwistApplication.typeface_bold);
    }

    public void setSelectBoxCallback(SelectBoxCallback callback) {
        this.callback = callback;
    }

    /**
     * Same placeholder check as CountryTextView: "" is returned only for three exact literal
     * strings.
     */
    public String getText(){
        String text = tv.getText().toString();
        if (TextUtils.equals("请选择",text)||TextUtils.equals("請選擇",text)||TextUtils.equals("PLEASE SELECT",text)){
            return  "";
        }else{
            return text;
        }
    }

    public int getCurrentSelectIndex() {
        return currentSelectIndex;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.box_layout){
            // A null or empty list never opens the popup.
            if (models != null&&models.size() > 0) {
                showMenu(getContext(), view);
            }
        }
    }

    private void showMenu(final Context context, View expandTv) {
        final View popuView = LayoutInflater.from(context).inflate(R.layout.pop_twist_select_box_text_view, null);
        // The popup takes this view's current width, so the list lines up with the box.
        final PopupWindow popWnd = new PopupWindow(popuView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView lv = popuView.findViewById(R.id.lv);

        // Tapping the popup's root layout dismisses it.
        popuView.findViewById(R.id.layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
            }
        });

        CommonAdapter adapter = new CommonAdapter<NameIdModel>(context,models,R.layout.item_select_box_text_view) {
            @Override
            public void convert(ViewHolder holder, int position, NameIdModel model) {
                TextView tv = (TextView) holder.getView(R.id.tv);
                tv.setTypeface(TwistApplication.typeface);
                tv.setText(model.name);
            }
        };
        lv.setAdapter(adapter);

        // The callback gets the model's id, not the row position; the position is kept in
        // currentSelectIndex.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popWnd.dismiss();
                tv.setText(models.get(i).name);
                currentSelectIndex = i;
                if (callback != null)
                    callback.selectId(models.get(i).id);
            }
        });

        // Focusable plus outside-touchable, together with a background drawable, lets a touch
        // outside the popup or the back key dismiss it. ColorDrawable(0) keeps that background
        // transparent.
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0));
        popWnd.setAnimationStyle(R.style.anim_menu_top);

        // shift the popup up when there is too little room below the anchor
        int[] location = new int[2];
        expandTv.getLocationOnScreen(location);
        // editH is getSysHeight minus getNavigationBarHeight minus the anchor's on-screen top y.
        // Example: 1920 minus 96 minus 1700 gives 124. With popH at 360 (120dp at 3x density), the
        // offset is 124 minus 360, so the popup is shown 236 px higher than a plain drop-down.
        int editH = StaticUtils.getSysHeight((Activity) context) - StaticUtils.getNavigationBarHeight(context) - location[1];
        int popH = StaticUtils.dp2px(context, 120);
        if (editH < popH){
            popWnd.showAsDropDown(expandTv, 0, -popH + editH);
        }else {
            popWnd.showAsDropDown(expandTv);
        }
    }

    public interface SelectBoxCallback{
        void selectId(int id);
    }
}
