/*
 * Stand-in for the load-more state of BaseRecyclerViewAdapterHelper 2.x, which is not served (it is
 * not on Maven Central), under the name this app uses. Written from this app's callers.
 */
package com.test;

/**
 * Where an adapter's paging stands, as its footer row shows it.
 */
public class LoadStatus {
    /** More pages may follow and none is being fetched. */
    public static final int STATUS_MORE = 1;
    /** The next page has been asked for and has not come yet. */
    public static final int STATUS_LOADING = 2;
    /** The last page has come. */
    public static final int STATUS_END = 3;

    private int status = STATUS_MORE;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
