/*
 * Adds or edits the user's bound bank card. initData starts an asynchronous fetch of the
 * selectable banks into bankList. If the launching intent carries a card as JSON under "data",
 * initData parses it and prefills the form. The bank is picked from a dialog built from bankList,
 * and the region is picked from a bottom selector that writes into etAddress. Confirming posts the
 * form fields. On success the activity copies the same values into its card bean, returns it as
 * JSON with RESULT_OK and finishes.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.wallet.AddAndUpdateCardApi;
import com.mall.jinyoushop.http.api.wallet.BindCardApi;
import com.mall.jinyoushop.http.api.wallet.QueryBoundCardApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.dialog.BankSelectDialog;
import com.shopping.base.BaseDialog;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */

public class BindCardActivity extends AppActivity{

    private TextView tvSelectBank;
    private ImageView imgSelectBank;
    private EditText etAddress;
    private ImageView imgSelectAddress;
    private EditText etUserName;
    private EditText etCard;
    private EditText etSureCard;
    private TextView tvSure;
    /**
     * Card passed in by the caller, or null when adding a new one. It is created or overwritten on
     * a successful save and then sent back to the caller.
     */
    private QueryBoundCardApi.Bean data;

    /**
     * Filled only when getCardInfo succeeds, so it stays null until then.
     */
    private List<BindCardApi.Bean> bankList;
    /**
     * Bank chosen in the dialog. Only its trade bank name is used, through tvSelectBank's text,
     * which is what the save request reads.
     */
    private BindCardApi.Bean selectBean;
    private String balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    protected void initView() {
        tvSelectBank = findViewById(R.id.tv_select_bank);
        imgSelectBank = findViewById(R.id.img_select_bank);
        etAddress = findViewById(R.id.et_address);
        imgSelectAddress = findViewById(R.id.img_select_add);
        etUserName = findViewById(R.id.et_username);
        etCard = findViewById(R.id.et_card);
        etSureCard = findViewById(R.id.et_sure_card);
        tvSure = findViewById(R.id.tv_sure);

        setOnClickListener(tvSelectBank,imgSelectBank,imgSelectAddress,tvSure);
    }

    @Override
    protected void initData() {
        // The bank list loads in the background, so if the user opens the bank dialog before it
        // returns, the dialog shows an empty list.
        getCardInfo();
        Intent intent = getIntent();
        if (intent != null) {
            // Gson returns null for a missing extra, which leaves data null and the form blank.
            data = new Gson().fromJson(intent.getStringExtra("data"), QueryBoundCardApi.Bean.class);
            balance = intent.getStringExtra("balance");
        }
        if (data != null) {
            setData();
        }

    }

    private void setData() {
        tvSelectBank.setText(data.getBank());
        etAddress.setText(data.getCity());
        etUserName.setText(data.getAccountName());
        // The confirmation field gets the same number, so an unchanged edit submits two matching
        // values.
        etCard.setText(data.getAcnumber());
        etSureCard.setText(data.getAcnumber());

    }

    private void getCardInfo(){
        EasyHttp.get(this)
                .api(new BindCardApi())
                .request(new HttpCallback<HttpData<List<BindCardApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<BindCardApi.Bean>> data) {
                        bankList = data.getResult();
                        Log.e("TAG", "onSucceed: "+bankList.size() );
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
    @Override
    public void onClick(View view) {
        if (view == tvSelectBank || view == imgSelectBank) { // 选择银行
          List<String> list = new ArrayList<>();
            // The guard covers a bankList that is still null or came back empty. Names are added
            // in bankList order, so a dialog position maps straight back to the same bean.
            if (ObjectUtils.isNotEmpty(bankList)){
                for (BindCardApi.Bean bean:bankList) {
                    list.add(bean.getTradeBank());
                }
            }
            new BankSelectDialog.Builder(this)
                    .setList(list)
                    .setListener(new BankSelectDialog.OnListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, String data) {
                            // The position is used as an index into bankList, which works because
                            // the dialog list was built in the same order.
                            selectBean = bankList.get(position);
                            tvSelectBank.setText(selectBean.getTradeBank());
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        } else if (view == imgSelectAddress) { // 选择开户行所在地
            selectAddress();
        } else if (view == tvSure) {//确认
            comfirCardInfo();
        }
    }

    private void comfirCardInfo() {
        // The id is an empty string when no card was passed in; otherwise it is the existing
        // card's id. Every other value comes from the visible fields, not from selectBean.
        EasyHttp.post(this)
                .api(new AddAndUpdateCardApi()
                        .setId(data!=null?data.getId():"")
                        .setBank(tvSelectBank.getText().toString())
                        .setBranch(tvSelectBank.getText().toString())
                        .setCity(etAddress.getText().toString())
                        .setAccountName(etUserName.getText().toString())
                        .setAcnumber(etCard.getText().toString())
                        .setConfirmAcnumber(etSureCard.getText().toString())
                        .setProvince(etAddress.getText().toString()))
                .request(new HttpCallback<HttpData<AddAndUpdateCardApi>>(this) {
                    @Override
                    public void onSucceed(HttpData<AddAndUpdateCardApi> data) {
                        toast(getString(R.string.bind_success));
                        // When adding a new card, a fresh bean is created so the result always
                        // carries a card.
                        if (BindCardActivity.this.data == null) {
                            BindCardActivity.this.data = new QueryBoundCardApi.Bean();
                        }
                        BindCardActivity.this.data.setBank(tvSelectBank.getText().toString());
                        BindCardActivity.this.data.setBranch(tvSelectBank.getText().toString());
                        BindCardActivity.this.data.setCity(etAddress.getText().toString());
                        BindCardActivity.this.data.setAccountName(etUserName.getText().toString());
                        BindCardActivity.this.data.setAcnumber(etCard.getText().toString());
                        BindCardActivity.this.data.setConfirmAcnumber(etSureCard.getText().toString());
                        BindCardActivity.this.data.setProvince(etAddress.getText().toString());
                        // The result uses the same "data" key and JSON form that initData reads,
                        // so a caller can pass it back in unchanged.
                        setResult(RESULT_OK, new Intent().putExtra("data", new Gson().toJson(BindCardActivity.this.data)));
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Address text built from the last region selection; each new selection starts again from the
     * province.
     */
    private String address;
    /**
     * 省市区
     */
    private void selectAddress() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.setTextSize(16);
        dialog.setTitle(R.string.select_bank_address);
        dialog.setIndicatorBackgroundColor(R.color.red_f91924);
        dialog.setTextSelectedColor(R.color.black_313233);
        dialog.setTextUnSelectedColor(R.color.black_313233);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // Missing levels become empty strings and are skipped. For example, province "A",
                // city "B" and no county or street give "A,B".
                String addressProvice = province == null ? "" : province.name;
                String addressCity = city == null ? "" : city.name;
                String addressCounty = county == null ? "" : county.name;
                String addressStreet = street == null ? "" : street.name;
                if (!TextUtils.isEmpty(addressProvice)) {
                    address = addressProvice;
                }
                if (!TextUtils.isEmpty(addressCity)) {
                    address = address + "," + addressCity;
                }
                if (!TextUtils.isEmpty(addressCounty)) {
                    address = address + "," + addressCounty;
                }
                if (!TextUtils.isEmpty(addressStreet)) {
                    address = address + "," + addressStreet;
                }
                etAddress.setText(address);
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        // Closing the selector by its own close action also dismisses the bottom dialog.
        dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                if(dialog != null)
                    dialog.dismiss();
            }
        });
        dialog.show();
    }
}
