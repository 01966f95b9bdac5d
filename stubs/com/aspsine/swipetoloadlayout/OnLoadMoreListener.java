/* Stand-in for SwipeToLoadLayout (com.aspsine), which is not served. */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
