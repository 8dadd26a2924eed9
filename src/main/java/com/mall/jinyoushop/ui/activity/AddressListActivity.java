/*
 * Lists the user's shipping addresses, lets them add or edit one, and in select mode lets them
 * pick one. The list is fetched again in every onResume, so changes made in AddAddressActivity
 * appear on return. In select mode a tapped record is converted into an AddressMemberApi, flagged
 * as default and sent with a PUT, after which the screen closes.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.address.AddressListApi;
import com.mall.jinyoushop.http.api.address.AddressMemberApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.AddressListAdapter;
import com.shopping.widget.layout.WrapRecyclerView;

/**
 *  收获地址列表
 */
public final class AddressListActivity extends AppActivity {

    private TextView tvEmpty, tvAdd;
    private WrapRecyclerView rvAddress;
    private AddressListAdapter adapter;
    /**
     * Select-mode flag, read from the intent in initData. The one-argument start() leaves it
     * false.
     */
    private boolean mIsSelectAddress = false;
    public final static String ADDRESS_SELECT_KEY = "ADDRESS_SELECT_KEY";
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    public static void start(Context context, boolean isSelect) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(ADDRESS_SELECT_KEY, isSelect);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        tvAdd = findViewById(R.id.tv_add);
        rvAddress = findViewById(R.id.rv_address);
        adapter = new AddressListAdapter(getContext());
        //布局管理，展示为竖项排列
        rvAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        // Taps on an item do nothing unless select mode is on. The flag is read at tap time, so
        // the listener sees the value that initData set.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (mIsSelectAddress) {
                setMemberAddress(adapter.getItem(position));
            }
        });
        // The edit icon opens the form in update mode with the record's id, which makes the form
        // load that address.
        adapter.setOnChildClickListener(R.id.img_edit, (recyclerView, childView, position) -> {
            AddressListApi.Bean.RecordsBean data =adapter.getItem(position);
            AddAddressActivity.start(getContext(),true,data.getId());

        });
        rvAddress.setAdapter(adapter);
        setOnClickListener(tvAdd);

    }

    private void setMemberAddress(AddressListApi.Bean.RecordsBean bean) {
        // Writing the list record to JSON and parsing it back copies every field whose JSON name
        // matches into the request object, without mapping each field by hand.
        AddressMemberApi data = GsonUtils.fromJson(GsonUtils.toJson(bean), AddressMemberApi.class);
        // The copied record is flagged as default before it is sent.
        data.setDefault(true);
        EasyHttp.put(this)
                .api(data)
                .request(new HttpCallback<HttpData<AddressListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AddressListApi.Bean> data) {
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both the first display and the return from the add or edit form.
        getAddressList();
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        EasyHttp.get(this)
                .api(new AddressListApi().setPageSize(20).setPageNumber(1))
                .request(new HttpCallback<HttpData<AddressListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AddressListApi.Bean> data) {
                        AddressListApi.Bean listBean = data.getResult();
                        // A null or empty record list shows the empty text in place of the list.
                        if (listBean.getRecords() != null && listBean.getRecords().size() > 0) {
                            rvAddress.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.GONE);
                            adapter.setData(data.getResult().getRecords());
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            rvAddress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_list_activity;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvAdd) {
            // A false flag and a null id open the form for a new address.
            AddAddressActivity.start(getContext(),false,null);
        }

    }

    @Override
    protected void initData() {
        mIsSelectAddress = getIntent().getBooleanExtra(ADDRESS_SELECT_KEY, false);
    }
}
