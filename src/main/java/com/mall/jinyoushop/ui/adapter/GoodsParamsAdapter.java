/*
 * Lists a product's specification groups, one row per GoodsParamsBean, each with its title and a
 * flow of selectable value tags. Tapping a tag makes it the only selected value in its own group
 * and redraws that group's tags. If a listener is set, every group is then walked to build the
 * text of the selected values, which is passed to OnSelectedParamsChangedListener. Selection is
 * kept on the SpecValuesBean objects in the adapter's data, so it survives rebinding of rows.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.bean.GoodsParamsBean;
import com.mall.jinyoushop.http.api.goods.GoodsDetailsApi;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 *    desc   : 商品规格适配器
 */
public class GoodsParamsAdapter extends AppAdapter<GoodsParamsBean> {
    /**
     * 规格改变监听器
     */
    private OnSelectedParamsChangedListener onSelectedParamsChangedListener;

    /**
     * Returns the adapter so the call can be chained after construction; passing null turns off
     * the change callback.
     */
    public GoodsParamsAdapter setOnSelectedParamsChangedListener(OnSelectedParamsChangedListener listener) {
        this.onSelectedParamsChangedListener = listener;
        return this;
    }

    public GoodsParamsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView tvAttribute;
        private final TagFlowLayout tagFlowLayout;


        private ViewHolder() {
            super(R.layout.pop_item_goods_params);
            tvAttribute = findViewById(R.id.tv_attributes);
            tagFlowLayout = findViewById(R.id.recycler_tag_list);
        }

        @Override
        public void onBindView(int position) {
            final GoodsParamsBean item = getItem(position);
            tvAttribute.setText(item.getTitle());
            /**
             * 规格标签被选中时回调
             */
            final TagFlowGoodsAdapter tagFlowGoodsAdapter = new TagFlowGoodsAdapter(getContext(), item.getValuesBeans());
            // A new TagFlowGoodsAdapter is built over this group's value list on each bind, so the
            // tags reflect the current selected flags of those beans.
            tagFlowLayout.setAdapter(tagFlowGoodsAdapter);
            tagFlowLayout.setOnTagClickListener((view, selectedPosition, parent) -> {
                // Clears every other value in this group, giving a single choice per group;
                // tapping a tag that is already selected leaves it selected.
                for (int i = 0; i < item.getValuesBeans().size(); i++) {
                    GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean specValuesBean = item.getValuesBeans().get(i);
                    if (selectedPosition == i) {
                        specValuesBean.setSelected(true);
                    } else {
                        specValuesBean.setSelected(false);
                    }
                }
                // Tells the tag layout that the selection flags changed, so it redraws this group.
                tagFlowGoodsAdapter.notifyDataChanged();
                if (onSelectedParamsChangedListener != null) {
                    String specValue = "";
                    // Takes the first selected value of each group in list order and joins them
                    // with no separator. With "Red" picked in the first group and "XL" in the
                    // second, the text is "RedXL". A group with nothing selected adds nothing, and
                    // the result is empty if no group has a selection.
                    for (int i = 0; i < getData().size(); i++) {
                        List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> valuesBeans = getData().get(i).getValuesBeans();
                        for (int j = 0; j < valuesBeans.size(); j++) {
                            if (valuesBeans.get(j).isSelected()) {
                                specValue = specValue + valuesBeans.get(j).getSpecValue();
                                break;
                            }
                        }
                    }
                    onSelectedParamsChangedListener.onChanged(specValue);
                }
                return false;
            });
        }
    }

    public interface OnSelectedParamsChangedListener {
        void onChanged(String paramsInfo);
    }
}
