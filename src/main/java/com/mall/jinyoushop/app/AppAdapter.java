/*
 * Backs a RecyclerView with a list that stays null until setData or the first add. Every read path
 * treats null as zero items. Each mutator sends the narrowest change notice it can: a range insert
 * for addData, a single insert for addItem, and a full refresh for setData and clearData.
 */
package com.mall.jinyoushop.app;

import android.content.Context;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.shopping.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : RecyclerView 适配器业务基类，持有一个数据集合（setData 之前为 null）
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 列表数据 */
    private List<T> mDataSet;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * 获取数据总数
     */
    public int getCount() {
        // A null list counts as 0, so the RecyclerView shows nothing before any data is set.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 设置新的数据（可以为 null）
     */
    public void setData(List<T> data) {
        // The caller's list is stored as it is, not copied, so later addData and clearData calls
        // change that same list.
        mDataSet = data;
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据
     */
    public List<T> getData() {
        return mDataSet;
    }

    /**
     * 追加一些数据
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // Example: with 3 items and 2 appended, start is 3, and rows 3 and 4 are announced as
        // inserted.
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * 清空当前数据
     */
    public void clearData() {
        if (mDataSet == null) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取某个位置上的数据
     */
    public T getItem(int position) {
        // Throws if called before any data exists or if the position is out of range.
        return mDataSet.get(position);
    }

    /**
     * 添加单条数据
     */
    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        notifyItemInserted(mDataSet.size() - 1);
    }

    /**
     * 条目 ViewHolder
     */
    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            super(id);
        }
    }
}
