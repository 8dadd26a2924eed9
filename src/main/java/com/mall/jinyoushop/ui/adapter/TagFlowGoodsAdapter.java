/*
 * Builds one TextView tag per spec value for a FlowLayout. Each tag shows the value's text and is
 * marked selected when the bean says so.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.http.api.goods.GoodsDetailsApi;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 *    desc   : 商品规格值标签适配器；选中状态取自 SpecValuesBean.isSelected()
 */
public final class TagFlowGoodsAdapter extends TagAdapter<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> {

    private final Context mContext;

    public TagFlowGoodsAdapter(Context context, List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean bean) {
        // Inflated with the parent for its layout params but not attached; the FlowLayout adds the
        // view itself.
        TextView tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_item, parent, false);
        tagView.setText(bean.getSpecValue());
        // The highlight mirrors the bean, so to change it the bean's flag must change before the
        // tags are built again.
        tagView.setSelected(bean.isSelected());
        return tagView;
    }
}
