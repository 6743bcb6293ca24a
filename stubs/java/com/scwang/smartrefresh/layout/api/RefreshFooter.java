// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): a load-more footer.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

public interface RefreshFooter {

    @NonNull
    View getView();

    /** Load more has started; the footer shows its running state. */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Load more has ended; returns how long (ms) the footer wants to show its end state. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
