// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): a container around one scrolling
// content view; a pull-down at the top refreshes, a pull-up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View content;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    /** Pull-down distance that starts a refresh; the content stays this far down while refreshing. */
    private final int headerHeight;
    /** Content offset: above 0 pulled down, below 0 pulled up. */
    private int spinner;
    private float downY;
    private float dragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
    }

    public RefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = refreshFooter;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Puts the content straight back with no animation in this stub, unlike SmartRefreshLayout,
     * which animates the header closed.
     */
    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            setSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            if (footer != null) {
                // The delay that onFinish returns is ignored in this stub, so the footer closes at
                // once. SmartRefreshLayout instead keeps the footer's end state shown for that
                // many milliseconds before closing it.
                footer.onFinish(this, true);
            }
            setSpinner(0);
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (footer != null) {
            footer.getView().measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (footer != null) {
            // The footer fills the space a pull-up opens below the content.
            View view = footer.getView();
            int bottom = getHeight() - getPaddingBottom();
            view.layout(left, bottom + Math.min(spinner, 0), left + view.getMeasuredWidth(), bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragDirection > 0) {
                    setSpinner((int) Math.min(Math.max(0, (ev.getY() - dragStartY) / 2), 2 * headerHeight));
                } else if (dragDirection < 0) {
                    setSpinner((int) Math.max(Math.min(0, (ev.getY() - dragStartY) / 2), -2 * footerHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return true;
    }

    private void startDragIfPulled(float y) {
        if (dragDirection != 0 || refreshing || loading) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !canScroll(-1)) {
            dragDirection = 1;
            dragStartY = downY + touchSlop;
        } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && !canScroll(1)) {
            dragDirection = -1;
            dragStartY = downY - touchSlop;
        }
    }

    private boolean canScroll(int direction) {
        if (content instanceof AbsListView) {
            return ((AbsListView) content).canScrollList(direction);
        }
        return content != null && content.canScrollVertically(direction);
    }

    private void release() {
        if (dragDirection > 0) {
            if (spinner >= headerHeight) {
                refreshing = true;
                setSpinner(headerHeight);
                refreshListener.onRefresh(this);
            } else {
                setSpinner(0);
            }
        } else if (dragDirection < 0) {
            int height = footerHeight();
            if (-spinner >= height) {
                loading = true;
                setSpinner(-height);
                if (footer != null) {
                    footer.onStartAnimator(this, height, 2 * height);
                }
                loadMoreListener.onLoadMore(this);
            } else {
                setSpinner(0);
            }
        }
        dragDirection = 0;
    }

    private int footerHeight() {
        return footer != null && footer.getView().getMeasuredHeight() > 0
                ? footer.getView().getMeasuredHeight() : headerHeight;
    }

    private void setSpinner(int value) {
        if (spinner != value) {
            spinner = value;
            requestLayout();
        }
    }
}
