package com.oblarel.YdbDev.utility;

/**
 * 下拉刷新的监听器，交给 PullToRefreshLayout.setOnRefreshListener。
 * 子类覆盖 onRefresh 去重新加载页面，页面加载完时调用 refreshFinish 结束刷新。
 */
public class MyListener {

    /**
     * 开始刷新
     */
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }
}
