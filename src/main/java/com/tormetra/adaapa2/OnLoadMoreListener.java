package com.tormetra.adaapa2;

/**
 * Told by RecyclerAdapterNews when the list has been scrolled to its last row.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
