// Stand-in for lib_zxing (com.uuzuche.lib_zxing): the scanning fragment. With no camera, its one
// frame is the image file named by the system property "zxing.camera.image", decoded once the
// fragment is shown; while there is no such file it looks again every half second.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable decodeFrame = new Runnable() {
        @Override
        public void run() {
            if (analyzeCallback != null && !CodeUtils.analyzeBitmap(System.getProperty("zxing.camera.image"), analyzeCallback)) {
                handler.postDelayed(this, 500);
            }
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result is delivered after the fragment transaction that showed this fragment.
        handler.post(decodeFrame);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(decodeFrame);
    }
}
