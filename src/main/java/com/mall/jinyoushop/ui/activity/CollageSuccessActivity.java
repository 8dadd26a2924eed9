/*
 * Shows the outcome of a group-buy order. initData sets the heading from the "type" extra and asks
 * CollageShareApi for the group behind the "sn" order and the "sKuId" item. The answer fills a
 * horizontal avatar list and a line that either counts the people still missing or says the group
 * is complete. The commit button opens OrderDetailActivity for the same order number.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.CollageShareApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.order.OrderDetailActivity;
import com.mall.jinyoushop.ui.adapter.CollageMemberAdpter;

/**
 *    desc   : 拼团结果：团员头像（团长在前）和还差几人成团
 *    Extras: "type" (the heading, 支付成功 after paying or 拼购成功 from the order detail), "sn"
 *    (the order number) and "sKuId".
 */
public final class CollageSuccessActivity extends AppActivity {

    private TextView tvType, tvNeed, tvCommit;
    private RecyclerView rvMember;
    private CollageMemberAdpter memberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.collage_success_activity;
    }

    @Override
    protected void initView() {
        tvType = findViewById(R.id.tv_type);
        tvNeed = findViewById(R.id.tv_need);
        tvCommit = findViewById(R.id.tv_commit);
        rvMember = findViewById(R.id.rv_member);

        memberAdapter = new CollageMemberAdpter(this);
        // Avatars run side by side in a single row.
        rvMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMember.setAdapter(memberAdapter);
        // Sends taps on the button to onClick.
        setOnClickListener(tvCommit);
    }

    @Override
    protected void initData() {
        tvType.setText(getString("type"));
        EasyHttp.get(this)
                .api(new CollageShareApi()
                        .setParentOrderSn(getString("sn"))
                        .setSkuId(getString("sKuId")))
                .request(new HttpCallback<HttpData<CollageShareApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CollageShareApi.Bean> data) {
                        CollageShareApi.Bean bean = data.getResult();
                        // The adapter takes the member list straight from the response.
                        memberAdapter.setData(bean.getPintuanMemberVOS());
                        // Once nobody is wanted any more the group is complete.
                        if (bean.getToBeGroupedNum() > 0) {
                            // The count sits between two string resources: with 2 people missing,
                            // the line is the need text, then "2", then the many_people_to_buy
                            // text.
                            tvNeed.setText(getString(R.string.need) + bean.getToBeGroupedNum() + getString(R.string.many_people_to_buy));
                        } else {
                            tvNeed.setText(R.string.collage_success_title);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == tvCommit) {
            // 查看订单
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            // Passes on the order number this screen was opened with, under the same key.
            intent.putExtra("sn", getString("sn"));
            startActivity(intent);
        }
    }
}
