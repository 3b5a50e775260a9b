// Stand-in for the cptr pull-to-refresh library (com.chanven.lib.cptr, not served here): asks the
// page for its next rows.
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
