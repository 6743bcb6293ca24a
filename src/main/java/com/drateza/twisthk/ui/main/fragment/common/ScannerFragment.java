package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.PageBarcodeBean;
import com.drateza.twisthk.event.CloseScannerFragment;
import com.drateza.twisthk.event.InitCaptureFragment;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.DisplayMetricsUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.permission.PermissionUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScannerFragment extends BaseFragment implements CodeUtils.AnalyzeCallback, CommonSubHeaderMenuView.HeaderViewListener {

    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.flash_switch)
    ImageButton flashSwitch;
    @BindView(R.id.align_qr_in_frame)
    TextView alignQrInFrame;
    @BindView(R.id.scanning)
    TextView scanning;

    /**
     * Tracks whether the light was last switched on; rebuilding the capture fragment and
     * destroying the view both reset it to false and pass false to CodeUtils.isLightEnable, so
     * flag and light agree.
     */
    private boolean flashIsOpen = false;
    /**
     * Height in pixels from DisplayMetricsUtils.getMenuLayoutHeight, measured once in initView and
     * reused by every initCaptureFragment call to place the scan frame.
     */
    private int viewfinderHeight;

    @Override
    public int initLayoutId() {
        new ShareUtils().saveIsScannerToLanguage(false);
        return R.layout.fragment_scanner;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (flashIsOpen) {
            flashIsOpen = false;
            CodeUtils.isLightEnable(flashIsOpen);
        }
    }

    @Override
    public int initThisTab() {
        // Expects the arguments to carry "tab_index"; onAnalyzeSuccess forwards this same value so
        // the web page opens under the same tab.
        return getArguments().getInt("tab_index");
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        // Returns null and leaves onRefresh empty, since this screen has no pull-to-refresh.
        return null;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void initView() {
        // Must run before initCaptureFragment, which reads viewfinderHeight to compute the frame
        // margin.
        viewfinderHeight = new DisplayMetricsUtils().getMenuLayoutHeight(getActivity());
        //扫描相关权限
        if (!PermissionUtils.checkCamera(getActivity())) PermissionUtils.requestCamera(getActivity());
        subHeaderView.setText(LangUtils.getString("scanner"), true);
        initCaptureFragment();
        setLang();
        subHeaderView.setHeaderViewListener(this);
    }

    /**
     * Replaces whatever sits in fl_my_container with a new CaptureFragment that uses the
     * scanner_camera layout and reports results back here; called from initView, after a failed
     * lookup and on InitCaptureFragment.
     */
    private void initCaptureFragment() {
        // The flag, icon and light are forced off before the swap so all three agree when scanning
        // restarts.
        if (flashIsOpen) {
            flashIsOpen = false;
            flashSwitch.setImageResource(R.drawable.flash_close);
            CodeUtils.isLightEnable(flashIsOpen);
        }
        // Static field assigned before the capture fragment is built; e.g. viewfinderHeight 1200
        // px and 250 dp at density 3 (750 px) give (1200 - 750) / 2 = 225 px, and a height under
        // 250 dp makes it negative.
        CameraManager.FRAME_MARGINTOP = (viewfinderHeight - StaticUtils.dp2px(getActivity(), 250)) / 2;
        //扫描界面生成
        CaptureFragment captureFragment = new CaptureFragment();
//设置自定义界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.scanner_camera);
        captureFragment.setAnalyzeCallback(this);
        // Uses the child fragment manager, so the capture fragment is tied to this fragment's
        // lifecycle, and replace removes the previous one.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void setLang() {
        alignQrInFrame.setText(LangUtils.getString("align_qr_in_frame"));
        scanning.setText(LangUtils.getString("scanning"));
    }

    @OnClick(R.id.flash_switch)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.flash_switch:
                // Flips the flag, then sets icon and light from the new value; e.g. off becomes
                // on, drawing flash_open and passing true.
                flashIsOpen = !flashIsOpen;
                if (flashIsOpen) {
                    flashSwitch.setImageResource(R.drawable.flash_open);
                    CodeUtils.isLightEnable(flashIsOpen);
                } else {
                    flashSwitch.setImageResource(R.drawable.flash_close);
                    CodeUtils.isLightEnable(flashIsOpen);
                }
                break;
        }
    }

    @Override
    public void goBack() {
        goBack(true);
    }

    @Override
    public void subMenu(View v) {
        // Assumes getContext() is an Activity, as the cast requires.
        PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), v);
    }

    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            // Without arguments nothing opens and the scanner stays as it is.
            if (getArguments() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", getArguments().getInt("tab_index"));
                bundle.putString("linkUrl", result);
                tabActivity.turnToFragment(this, getArguments().getInt("tab_index"), WebForScannerFragment.class, bundle);
            }
        } else {
            // Both callbacks dismiss this dialog first, so it closes even when the view is already
            // gone.
            LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));
            //打开网页
            Call<PageBarcodeBean> pageBarcodeBeanCall = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).getPageBarcode(MapUtils.getMap());
            pageBarcodeBeanCall.enqueue(new Callback<PageBarcodeBean>() {
                @Override
                public void onResponse(Call<PageBarcodeBean> call, Response<PageBarcodeBean> response) {
                    LoadingDiaLogUtils.getInstances().dismiss();
                    // The user may have left the scanner meanwhile: its views are gone, nothing opens.
                    if (getView() == null) return;
                    PageBarcodeBean pageBarcodeBean = response.body();
                    // Stays empty only when a template was found; any non-empty value leads to a
                    // toast and a rescan below.
                    String showError = "";
                    // Retrofit gives a null body for non-2xx replies, which falls to the else
                    // branch and shows the fallback text.
                    if (pageBarcodeBean != null) {
                        // A missing data block or empty content means no template: the server's
                        // message is preferred, else the align_qr_in_frame text.
                        if (pageBarcodeBean.data == null || TextUtils.isEmpty(pageBarcodeBean.data.content)) {
                            //提示错误信息
                            if (!TextUtils.isEmpty(pageBarcodeBean.message)) {
                                showError = pageBarcodeBean.message;

                            } else {
                                showError = LangUtils.getString("align_qr_in_frame");
                            }
                        } else {
                            if (getArguments() != null) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("tab_index", getArguments().getInt("tab_index"));
                                // Puts the percent-encoded scan text in place of every "{params}";
                                // e.g. content "x?code={params}" and result "A B&C" give
                                // "x?code=A%20B%26C".
                                bundle.putString("linkUrl", pageBarcodeBean.data.content.replace("{params}", Uri.encode(result)));
                                // ScannerFragment.this is needed because this inside the Callback
                                // refers to the Callback.
                                tabActivity.turnToFragment(ScannerFragment.this, getArguments().getInt("tab_index"), WebForScannerFragment.class, bundle);
                            }
                        }
                    } else {
                        showError = LangUtils.getString("align_qr_in_frame");
                    }
                    // When a template was found but the arguments are missing, showError is still
                    // empty, so nothing opens and no rescan starts.
                    if (!TextUtils.isEmpty(showError)) {
                        ToastUtils.showToast(getActivity(), showError);
                        initCaptureFragment();
                    }
                }

                @Override
                public void onFailure(Call<PageBarcodeBean> call, Throwable t) {
                    LoadingDiaLogUtils.getInstances().dismiss();
                    if (getView() == null) return;
                    ToastUtils.showToast(getActivity(), LangUtils.getString("net_error"));
                    initCaptureFragment();
                }
            });
        }
    }

    @Override
    public void onAnalyzeFailed() {
        // A failed decode leaves the screen just as the back button does.
        goBack(true);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CloseScannerFragment event) {
        goBack(false);

    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(InitCaptureFragment event) {
        // Lets other code rebuild the capture fragment, light reset included, without holding a
        // reference to this fragment.
        initCaptureFragment();
    }

}
