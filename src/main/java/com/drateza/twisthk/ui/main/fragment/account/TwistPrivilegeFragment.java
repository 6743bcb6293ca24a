/*
 * Shows the privileges of three membership tiers, basic, grand and platinum, using text fetched
 * from the server. initView sets fonts and calls setLang, which sets localized headings and starts
 * the request in getIntroduce. The reply is kept in privilegeBean and spread over the tier views
 * by initTwistPrivilege. Tapping a tier row toggles its detail section, and pull-to-refresh
 * collapses all three sections before running setLang again. The int "parentId" argument picks the
 * main tab this page belongs to and drives both initThisTab and goBack, including the close
 * triggered by the two event handlers.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.TwistPrivilegeBean;
import com.drateza.twisthk.event.ToMemberTierEvent;
import com.drateza.twisthk.event.ToSignEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwistPrivilegeFragment extends BaseFragment implements CommonSubHeaderMenuView.HeaderViewListener {
    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.twist_privilege)
    TextView twistPrivilege;
    @BindView(R.id.basic_tv)
    TextView basicTv;
    @BindView(R.id.basic_more_tv1)
    TextView basicMoreTv1;
    @BindView(R.id.basic_more_tv2)
    TextView basicMoreTv2;
    @BindView(R.id.basic_more_layout)
    LinearLayout basicMoreLayout;
    @BindView(R.id.grand_tv)
    TextView grandTv;
    @BindView(R.id.grand_more_tv1)
    TextView grandMoreTv1;
    @BindView(R.id.grand_more_tv2)
    TextView grandMoreTv2;
    @BindView(R.id.grand_more_tv3)
    TextView grandMoreTv3;
    @BindView(R.id.grand_more_tv4)
    TextView grandMoreTv4;
    @BindView(R.id.grand_more_tv5)
    TextView grandMoreTv5;
    @BindView(R.id.grand_more_layout)
    LinearLayout grandMoreLayout;
    @BindView(R.id.platinum_tv)
    TextView platinumTv;
    @BindView(R.id.platinum_more_tv1)
    TextView platinumMoreTv1;
    @BindView(R.id.platinum_more_tv2)
    TextView platinumMoreTv2;
    @BindView(R.id.platinum_more_tv3)
    TextView platinumMoreTv3;
    @BindView(R.id.platinum_more_tv4)
    TextView platinumMoreTv4;
    @BindView(R.id.platinum_more_tv5)
    TextView platinumMoreTv5;
    @BindView(R.id.platinum_more_layout)
    LinearLayout platinumMoreLayout;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Last reply body from the server, or null when the reply had no body. Only initTwistPrivilege
     * reads it.
     */
    private TwistPrivilegeBean privilegeBean;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_twist_privilege;
    }

    /**
     * Reports the parent tab from "parentId" only when it is one of the three known tabs. No
     * arguments, or any other value, gives -1.
     */
    @Override
    public int initThisTab() {
        if (getArguments() != null) {
            if (getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_ACCOUNT) {
                return MainTabFragmentAdapter.TAB_ACCOUNT;
            } else if (getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER) {
                return MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER;
            } else if (getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_E_CARD) {
                return MainTabFragmentAdapter.TAB_E_CARD;
            }
        }
        return -1;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Delegates to the header, so the inbox tip used is the one inside subHeaderView.
     */
    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    /**
     * Every line here uses a bound field, so this must run after binding. setLang at the end
     * starts the first network load, whose callbacks end the refresh on refreshLayout.
     */
    @Override
    public void initView() {
        initSmartRefreshLayout();
        twistPrivilege.setTypeface(TwistApplication.typeface);
        basicTv.setTypeface(TwistApplication.typeface);
        basicMoreTv1.setTypeface(TwistApplication.typeface);
        basicMoreTv2.setTypeface(TwistApplication.typeface);
        grandTv.setTypeface(TwistApplication.typeface);
        grandMoreTv1.setTypeface(TwistApplication.typeface);
        grandMoreTv2.setTypeface(TwistApplication.typeface);
        grandMoreTv3.setTypeface(TwistApplication.typeface);
        grandMoreTv4.setTypeface(TwistApplication.typeface);
        grandMoreTv5.setTypeface(TwistApplication.typeface);
        platinumTv.setTypeface(TwistApplication.typeface);
        platinumMoreTv1.setTypeface(TwistApplication.typeface);
        platinumMoreTv2.setTypeface(TwistApplication.typeface);
        platinumMoreTv3.setTypeface(TwistApplication.typeface);
        platinumMoreTv4.setTypeface(TwistApplication.typeface);
        platinumMoreTv5.setTypeface(TwistApplication.typeface);

        setLang();
        subHeaderView.setHeaderViewListener(this);
    }

    /**
     * Each call also starts a new fetch, so a call from initView or from onRefresh reloads the
     * tier text.
     */
    @Override
    public void setLang() {
        subHeaderView.setText(LangUtils.getString("account"), true);
        twistPrivilege.setText(LangUtils.getString("twist_privilege"));

        getIntroduce();
    }

    /**
     * Each tier row toggles only its own detail layout, so opening one does not close the others.
     */
    @OnClick({R.id.basic_layout, R.id.grand_layout, R.id.platinum_layout,R.id.public_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.basic_layout:
                // Only GONE counts as closed, so a section that is VISIBLE or INVISIBLE is set to
                // GONE.
                if (basicMoreLayout.getVisibility() == View.GONE) {
                    basicMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    basicMoreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.grand_layout:
                if (grandMoreLayout.getVisibility() == View.GONE) {
                    grandMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    grandMoreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.platinum_layout:
                if (platinumMoreLayout.getVisibility() == View.GONE) {
                    platinumMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    platinumMoreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.public_menu:
                // Casts the context to Activity, so the fragment must be attached to an Activity
                // when the menu is tapped.
                PopupWindowUtils.getInstances().showPublicMenu(((Activity) getContext()), view);
                break;
        }

    }

    @Override
    public void goBack() {
        goBack(true);
    }

    /**
     * Closes the parent tab named by "parentId". With no arguments or an unknown value nothing
     * happens and the page stays open.
     */
    @Override
    public void goBack(boolean animate) {
        if (getArguments() != null) {
            if (getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_ACCOUNT) {
                tabActivity.closeFragment(MainTabFragmentAdapter.TAB_ACCOUNT, animate);
            } else if (getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER) {
                tabActivity.closeFragment(MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER, animate);
            } else if (getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_E_CARD) {
                tabActivity.closeFragment(MainTabFragmentAdapter.TAB_E_CARD, animate);
            }
        }
    }

    @Override
    public void subMenu(View view) {
        PopupWindowUtils.getInstances().showAccountMenu(((Activity) getContext()), view);

    }

    /**
     * Collapses all three sections so the reloaded text appears folded, then setLang refetches.
     * The refresh spinner is ended later in the request's callbacks through finishRefresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        basicMoreLayout.setVisibility(View.GONE);
        grandMoreLayout.setVisibility(View.GONE);
        platinumMoreLayout.setVisibility(View.GONE);
        setLang();
    }

    /**
     * Sends the request asynchronously through the shared Retrofit instance. On Android, Retrofit
     * delivers the callbacks on the main thread, so they may touch views directly, but the views
     * may already be gone by then.
     */
    private void getIntroduce() {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getIntroduce(MapUtils.getMap()).enqueue(new Callback<TwistPrivilegeBean>() {
            @Override
            public void onResponse(Call<TwistPrivilegeBean> call, Response<TwistPrivilegeBean> response) {
                // A reply that arrives after the views are unbound is dropped without touching
                // views or ending the refresh animation; a hidden page still takes it.
                if (getView() == null) {
                    return;
                }
                // Any exception from ending the refresh is only printed, so the reply is still
                // applied below.
                try {
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // body() is null for an unsuccessful HTTP status, and initTwistPrivilege treats
                // that like an empty reply, blanking all tier text.
                privilegeBean = response.body();
                initTwistPrivilege();
            }

            @Override
            public void onFailure(Call<TwistPrivilegeBean> call, Throwable t) {
                // Failures are handled only while the fragment is visible. Otherwise the refresh
                // animation is not ended and no toast is shown.
                if (!isVisible()) {
                    return;
                }
                try {
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showNetError(getContext());
            }
        });
    }

    /**
     * Maps data[0] to basic, data[1] to grand and data[2] to platinum. Each tier's title goes both
     * to its row and to the first line of its details.
     */
    private void initTwistPrivilege() {
        // With no body or no data list, every tier text is cleared so that text from an earlier
        // load does not stay on screen.
        if (privilegeBean == null || privilegeBean.data == null) {
            basicTv.setText("");
            basicMoreTv1.setText("");
            basicMoreTv2.setText("");
            grandTv.setText("");
            grandMoreTv1.setText("");
            grandMoreTv2.setText("");
            grandMoreTv3.setText("");
            grandMoreTv4.setText("");
            grandMoreTv5.setText("");
            platinumTv.setText("");
            platinumMoreTv1.setText("");
            platinumMoreTv2.setText("");
            platinumMoreTv3.setText("");
            platinumMoreTv4.setText("");
            platinumMoreTv5.setText("");
            return;
        }

        // A tier's views are written only when the list is long enough. For example, with two
        // entries the platinum views keep whatever text they had before.
        if (privilegeBean.data.size() > 0) {
            basicTv.setText(privilegeBean.data.get(0).title);
            basicMoreTv1.setText(privilegeBean.data.get(0).title);
            // Basic details use only content[1] and never show content[0]. With fewer than two
            // items, basicMoreTv2 keeps its old text.
            if (privilegeBean.data.get(0).content != null && privilegeBean.data.get(0).content.size() > 1) {
                basicMoreTv2.setText(privilegeBean.data.get(0).content.get(1));
            }
        }
        if (privilegeBean.data.size() > 1) {
            grandTv.setText(privilegeBean.data.get(1).title);
            grandMoreTv1.setText(privilegeBean.data.get(1).title);
            if (privilegeBean.data.get(1).content != null) {
                if (privilegeBean.data.get(1).content.size() > 0) {
                    grandMoreTv2.setText(LangUtils.getString("soansid"));
                    grandMoreTv3.setText(privilegeBean.data.get(1).content.get(0));
                }
                if (privilegeBean.data.get(1).content.size() > 2) {
                    grandMoreTv4.setText(privilegeBean.data.get(1).content.get(2));
                }
                if (privilegeBean.data.get(1).content.size() > 3) {
                    grandMoreTv5.setText(privilegeBean.data.get(1).content.get(3));
                }
            }
        }
        if (privilegeBean.data.size() > 2) {
            platinumTv.setText(privilegeBean.data.get(2).title);
            platinumMoreTv1.setText(privilegeBean.data.get(2).title);
            // Same line layout as the grand tier, read from data[2].
            if (privilegeBean.data.get(2).content != null) {
                if (privilegeBean.data.get(2).content.size() > 0) {
                    platinumMoreTv2.setText(LangUtils.getString("soansid"));
                    platinumMoreTv3.setText(privilegeBean.data.get(2).content.get(0));
                }
                if (privilegeBean.data.get(2).content.size() > 2) {
                    platinumMoreTv4.setText(privilegeBean.data.get(2).content.get(2));
                }
                if (privilegeBean.data.get(2).content.size() > 3) {
                    platinumMoreTv5.setText(privilegeBean.data.get(2).content.get(3));
                }
            }
        }
    }

    /**
     * POSTING runs the handler on the thread that posted the event. Both events close this page
     * without animation.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ToSignEvent event) {
        goBack(false);
    }

    /**
     * Closes the page immediately, the same way as for ToSignEvent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ToMemberTierEvent event) {
        goBack(false);
    }
}
