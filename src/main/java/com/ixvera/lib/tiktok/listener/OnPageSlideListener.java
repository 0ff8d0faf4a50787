package com.ixvera.lib.tiktok.listener;

/**
 * Paging events of CustomLayoutManager.
 */
public interface OnPageSlideListener {

    /**
     * A row left the screen.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * A scroll settled on a new row.
     */
    void onPageSelected(int position, boolean isNext);

    /**
     * The first row is shown, once.
     */
    void onFirstSelected(int position, boolean isNext);
}
