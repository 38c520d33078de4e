// Stand-in for SSPullToRefresh (not the library): no registry here serves it, so the app compiles and runs against this.
package com.simform.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds its content child. Dragging down from the top of that content, further than the refresh
 * view's height, starts a refresh; so does setRefreshing(true). A refresh calls the listener once
 * and lasts until setRefreshing(false). The lottie animation is kept by name and not played.
 */
public class SSPullToRefreshLayout extends FrameLayout {
    public enum RepeatMode { REPEAT }

    public enum RepeatCount { INFINITE }

    public enum RefreshStyle { NORMAL }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private String mAnimationAsset;
    private RepeatMode mRepeatMode;
    private RepeatCount mRepeatCount;
    private RefreshStyle mRefreshStyle = RefreshStyle.NORMAL;
    private ViewGroup.LayoutParams mRefreshViewParams;
    private float mDownY;

    public SSPullToRefreshLayout(Context context) {
        super(context);
    }

    public SSPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) { mListener = listener; }

    public boolean isRefreshing() { return mRefreshing; }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) return;
        mRefreshing = refreshing;
        if (refreshing && mListener != null) mListener.onRefresh();
    }

    public void setLottieAnimation(String assetName) { mAnimationAsset = assetName; }

    public void setRepeatMode(RepeatMode mode) { mRepeatMode = mode; }

    public void setRepeatCount(RepeatCount count) { mRepeatCount = count; }

    public void setRefreshStyle(RefreshStyle style) { mRefreshStyle = style; }

    public void setRefreshViewParams(ViewGroup.LayoutParams params) { mRefreshViewParams = params; }

    private boolean canChildScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && !canChildScrollUp()
                && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int distance = mRefreshViewParams != null && mRefreshViewParams.height > 0
                    ? mRefreshViewParams.height : ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
            if (ev.getY() - mDownY > distance) setRefreshing(true);
        }
        return true;
    }
}
