/*
 * Base for adapters whose rows all come from one layout resource and are bound through
 * BaseViewHolder.
 */
package com.ixvera.lib.tiktok.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class CommonQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonQuickAdapter(int layoutResId) {
        // No starting list is passed; rows arrive later through addNewData.
        super(layoutResId, null);
    }

    /**
     * Replaces the data with the list's items.
     */
    public void addNewData(List<T> data) {
        setList(data);
    }
}
