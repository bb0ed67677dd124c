/*
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x, which is not served (it is not on
 * Maven Central). Written from this app's callers: only the members they call.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.test.LoadStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter: each row is the layout given to the constructor, bound by the subclass's convert.
 * With a load-more listener set, binding one of the last rows asks for the next page; the caller
 * then reports loadMoreComplete (more pages may follow) or loadMoreEnd (no more pages). Paging adds a
 * footer row below the items (footerView, empty until callers pad it) and keeps its state in
 * loadStatus. Header views, when added, share one row above the items; positions given to convert
 * count items only.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Called when one of the last rows binds and more pages may follow.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x222;

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    /** The footer row's view while paging is on; created with the row. */
    public View footerView;
    public LoadStatus loadStatus = new LoadStatus();

    private RequestLoadMoreListener loadMoreListener;
    /** How many rows from the end bind before the next page is asked for. */
    private int preLoadNumber = 1;
    private int animationType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout headerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() != null) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        if (viewType == FOOTER_VIEW) {
            if (footerView == null) {
                footerView = new LinearLayout(mContext);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (footerView.getParent() != null) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return (K) new BaseViewHolder(footerView);
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (mContext == null) {
            mContext = holder.itemView.getContext();
        }
        if (holder.getItemViewType() == HEADER_VIEW || holder.getItemViewType() == FOOTER_VIEW) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        convert(holder, getItem(index), index);
        if (loadMoreListener != null && loadStatus.getStatus() == LoadStatus.STATUS_MORE
                && index >= mData.size() - Math.max(1, preLoadNumber)) {
            loadStatus.setStatus(LoadStatus.STATUS_LOADING);
            // Asked after the bind pass, so the data may change without disturbing the layout.
            final RequestLoadMoreListener listener = loadMoreListener;
            handler.post(listener::onLoadMoreRequested);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + (loadMoreListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        return position < getHeaderLayoutCount() + mData.size() ? 0 : FOOTER_VIEW;
    }

    /**
     * Adds the view below the header views added before; the first one puts the header row in.
     */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerLayout.addView(header);
            notifyItemInserted(0);
        } else {
            headerLayout.addView(header);
        }
    }

    /**
     * 1 when header views were added (they share one row), else 0.
     */
    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    /**
     * The item at this position, or null when the position is outside the data.
     */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Shows this list (null: an empty one) and opens paging again.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadStatus.setStatus(LoadStatus.STATUS_MORE);
        notifyDataSetChanged();
    }

    /**
     * Appends the items after the current ones.
     */
    public void addData(Collection<? extends T> newData) {
        int start = getHeaderLayoutCount() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /**
     * Appends one item. The callers here report the insert themselves.
     */
    public void addData(T data) {
        mData.add(data);
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /**
     * As above; the RecyclerView named is the one the caller puts this adapter on, and the rows
     * binding there are what ask for pages, so only the listener needs keeping.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    /**
     * The requested page has come and more may follow.
     */
    public void loadMoreComplete() {
        loadStatus.setStatus(LoadStatus.STATUS_MORE);
    }

    /**
     * The last page has come: no more pages are asked for until new data is set.
     */
    public void loadMoreEnd() {
        loadStatus.setStatus(LoadStatus.STATUS_END);
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    /**
     * Only kept: this stand-in shows rows without an animation.
     */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }
}
