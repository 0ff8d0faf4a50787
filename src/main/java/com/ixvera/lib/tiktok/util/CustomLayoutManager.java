/*
 * Pages a RecyclerView one row at a time and turns layout, scroll and detach callbacks into
 * OnPageSlideListener events. A PagerSnapHelper snaps each scroll to a whole row. Each scroll
 * offset is stored as a direction in mDrift, an idle scroll state reports a newly snapped
 * position, and each detached row is reported as released. The manager must be attached to a
 * window first, because that is where the RecyclerView, snap helper and child listener are wired.
 */
package com.ixvera.lib.tiktok.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.lib.tiktok.listener.OnPageSlideListener;

/**
 * A LinearLayoutManager that pages one row at a time and reports the paging to its
 * OnPageSlideListener: the first row shown (once), the row a scroll settles on, and each row that
 * leaves.
 */
public class CustomLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnPageSlideListener mListener;
    private RecyclerView mRecyclerView;
    /**
     * Sign of the last scroll: positive towards the next row.
     */
    private int mDrift;
    /**
     * The last reported position. A settle is reported only when the row changes, so the same row
     * never fires onPageSelected twice in a row.
     */
    private int mPosition = RecyclerView.NO_POSITION;
    /**
     * This flag is set once and never reset, so onFirstSelected fires at most once per manager,
     * even if the data is replaced.
     */
    private boolean mFirstSelected;

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnPageSlideListener(OnPageSlideListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Without the snap helper, flings could stop between rows. The same helper also picks the
        // settled row in onScrollStateChanged.
        mSnapHelper.attachToRecyclerView(view);
        // This registers the detach callback that produces onPageRelease. It is removed on window
        // detach, so a detached list stops reporting.
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    /**
     * The first row is reported after the layout pass, since the listener adds the player into it.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // mRecyclerView is null until the manager is attached, so a layout before attachment does
        // not use up the one-time flag.
        if (!mFirstSelected && getChildCount() > 0 && mRecyclerView != null) {
            mFirstSelected = true;
            // Posting delays the call until the current layout pass has returned.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The rows may be gone by the time the post runs, and then nothing is
                    // reported.
                    if (getChildCount() == 0) {
                        return;
                    }
                    mPosition = getPosition(getChildAt(0));
                    if (mListener != null) {
                        mListener.onFirstSelected(mPosition, false);
                    }
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state counts. Drag and settle frames are ignored, so one fling gives at
        // most one selection.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // A drag that snaps back to the same row fires nothing. For example, moving from row 3
        // partway and returning to 3 leaves mPosition at 3.
        if (position != mPosition) {
            mPosition = position;
            if (mListener != null) {
                // The direction comes from the sign of the last delta. For example, dy = 42 gives
                // isNext true, dy = -42 gives false, and zero counts as next.
                mListener.onPageSelected(position, mDrift >= 0);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The delta is recorded before delegating, and only its sign is read later.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (mListener != null) {
            // The direction reported with a release is that of the scroll that pushed the row off
            // screen, read from mDrift.
            mListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    }
}
