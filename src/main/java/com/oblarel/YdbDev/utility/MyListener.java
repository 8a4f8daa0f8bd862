package com.oblarel.YdbDev.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * 下拉刷新的监听器，交给 PullToRefreshLayout.setOnRefreshListener。
 * 子类覆盖 onRefresh 去重新加载页面，并先调用 super.onRefresh。
 */
public class MyListener {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public MyListener() {
    }

    /**
     * 开始刷新。页面没有结束这次刷新时（比如刷新被关闭、页面没有重新加载），5 秒后自己结束，
     * 头部不会一直停在“正在刷新”。
     */
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }, 5000);
    }
}
