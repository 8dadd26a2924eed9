/*
 * Form screen that creates a new shipping address or edits an existing one. start() passes an
 * update flag and an address id. When an id is present, initData fetches the stored address and
 * bindData copies it into the fields. The region text comes from AddressDialog or from the stored
 * path, and the image toggle marks the address as default. saveAddress checks the inputs, then
 * sends a PUT when the update flag is set or a POST otherwise, and closes the screen on success.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.address.AddAddressApi;
import com.mall.jinyoushop.http.api.address.AddressDetailApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.dialog.AddressDialog;

/**
 *    添加收获地址地址
 */
public final class AddAddressActivity extends AppActivity {

    private TextView tvAddress, tvSave;
    private EditText etName, etPhone, etDetailAddress;
    private ImageView imgSelected;
    /**
     * address is assigned by the region dialog, and when editing by bindData from the stored path,
     * so saving without reopening the dialog keeps the stored region.
     */
    private String mProvince = "", mCity = "", mArea = "", address;

    private boolean isUpdate;
    private String id;

    /**
     * Intent extra keys that start() writes and initData reads back.
     */
    public final static String UPDATE_KEY = "IS_UPDATE";
    public final static String ADDRESS_DATA_KEY = "ADDRESS_DATA";

    /**
     * 启动
     *
     * @param context   上下文
     * @param isUpdate  是否是更新
     * @param addressId 地址 id
     */
    public static void start(Context context, boolean isUpdate, String addressId) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra(UPDATE_KEY, isUpdate);
        intent.putExtra(ADDRESS_DATA_KEY, addressId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        tvAddress = findViewById(R.id.tv_address);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etDetailAddress = findViewById(R.id.et_address);
        imgSelected = findViewById(R.id.img_selected);
        tvSave = findViewById(R.id.tv_commit);
        // All three views are routed to onClick below.
        setOnClickListener(tvAddress, tvSave, imgSelected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_address_activity;
    }

    @Override
    protected void initData() {
        isUpdate = getBoolean(UPDATE_KEY);
        id = getString(ADDRESS_DATA_KEY);
        // Loading depends only on a non-empty id, not on isUpdate. isUpdate matters only when
        // choosing the request method at save time.
        if (ObjectUtils.isNotEmpty(id)) {
            //更新操作
            setTitle(R.string.edit_address);
            getAddress(id);
        }
    }

    /**
     * On success the stored address fills the form. On failure the error message is toasted and
     * the fields stay as they are.
     */
    private void getAddress(String id) {
        EasyHttp.get(this)
                .api(new AddressDetailApi().setId(id))
                .request(new HttpCallback<HttpData<AddressDetailApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<AddressDetailApi.Bean> data) {
                        bindData(data.getResult());
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void bindData(AddressDetailApi.Bean data) {
        // A null result leaves every field unchanged.
        if (data == null) {
            return;
        }
        etName.setText(data.getName());
        etPhone.setText(data.getMobile());
        address = data.getConsigneeAddressPath();
        tvAddress.setText(address);
        etDetailAddress.setText(data.getDetail());
        // The default flag is held as the selected state of imgSelected, and saveAddress reads it
        // back from there.
        imgSelected.setSelected(data.isIsDefault());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvAddress) {
            new AddressDialog.Builder(this)
                    .setListener((dialog, province, city, area) -> {
                        // The region is stored as the three names joined by single spaces; for
                        // example A, B and C give "A B C". saveAddress sends this string as the
                        // consignee address path.
                        address = province + " " + city + " " + area;
                        tvAddress.setText(address);
                    })
                    .show();
        }
        if (view == tvSave) {
            saveAddress();
        }
        if (view == imgSelected) {
            // Each tap flips the selected state, and that state becomes the default flag when the
            // address is saved.
            if (imgSelected.isSelected()) {
                imgSelected.setSelected(false);
            } else {
                imgSelected.setSelected(true);
            }
        }
    }

    /**
     * Fields are checked in order: name, phone, detail address, then region. The first empty one
     * shows a toast and stops the save.
     */
    private void saveAddress() {

        // 录入的名字
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String detailAddress = etDetailAddress.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast(R.string.enter_name);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.enter_user_phone);
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            toast(R.string.enter_address);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            toast(R.string.select_region);
            return;
        }
        // The update request carries the id so the record with that id is changed; the add request
        // leaves the id out.
        if (isUpdate) {
            // 修改地址
            EasyHttp.put(this)
                    .api(new AddAddressApi().setDefault(imgSelected.isSelected()).setDetail(detailAddress)
                            .setMobile(phone).setId(id).setName(name).setConsigneeAddressPath(address))
                    .request(new HttpCallback<HttpData<AddAddressApi>>(this) {
                        @Override
                        public void onSucceed(HttpData<AddAddressApi> data) {
                            // When this screen was opened from AddressListActivity, finishing
                            // returns there, and its onResume loads the list again.
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }
                    });

        } else {
            // 添加地址
            EasyHttp.post(this)
                    .api(new AddAddressApi().setDefault(imgSelected.isSelected()).setDetail(detailAddress)
                            .setMobile(phone).setName(name).setConsigneeAddressPath(address))
                    .request(new HttpCallback<HttpData<AddAddressApi>>(this) {
                        @Override
                        public void onSucceed(HttpData<AddAddressApi> data) {
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            toast(e.getMessage());
                        }
                    });

        }

    }
}
