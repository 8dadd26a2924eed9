/*
 * Turns each search history keyword into a TextView tag for a FlowLayout, using the same tag_item
 * layout as the spec tags.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 *    desc   : 搜索历史标签适配器
 */
public final class TagFlowSearchAdapter extends TagAdapter<String> {

    private final Context mContext;

    public TagFlowSearchAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String keyword) {
        // Inflated unattached, since the FlowLayout adds it; unlike the spec tags, no selected
        // state is set.
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_item, parent, false);
        tagView.setText(keyword);
        return tagView;
    }
}
