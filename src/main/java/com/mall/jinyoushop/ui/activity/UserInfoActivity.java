/*
 * Profile editor that receives the current user as JSON in the "user" intent extra, fills the
 * fields from it and submits the edited values with one PUT request. Avatar changes go through a
 * permission check, the image picker and an upload whose returned URL is kept for the next save.
 * Gender and birthday live in fields updated by taps and the date picker, while nickname and
 * address are read from their views when Save is tapped. A successful save closes the screen; a
 * failed one leaves it open with a toast.
 */
package com.mall.jinyoushop.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lcw.library.imagepicker.ImagePicker;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.user.UpdateUserInfoApi;
import com.mall.jinyoushop.http.api.user.UploadFileApi;
import com.mall.jinyoushop.http.api.user.UserInfoApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.widget.GlideLoader;
import com.shopping.utils.TimeUtils;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 *    desc   : 用户资料编辑界面
 */
public class UserInfoActivity extends AppActivity {
    private ImageView imgHeader;
    private TextView tvClick;
    private EditText etNick;
    private LinearLayoutCompat llMale;
    private LinearLayoutCompat llFmale;
    private ImageView imgMale;
    private ImageView imgFmale;
    private TextView tvSelectBirthday;
    private EditText etAddress;
    private TextView tvSave;
    /**
     * Overwritten from the address field at save time and rebuilt by selectAddress from the chosen
     * region parts.
     */
    String address = "";

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_SELECT_IMAGES_CODE = 100;
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Avatar URL from the last successful upload; it stays null until one succeeds, and save sends
     * whatever it holds as the face.
     */
    private String url;
    /**
     * Parsed from the intent extra; initData stops before binding or building the picker when it
     * is null, so bindData and showTimePicker can read it without a check.
     */
    private UserInfoApi.Bean user;
    /**
     * Set only by the date picker's callback, as yyyy-MM-dd; until a date is picked, save passes
     * null.
     */
    private String birthday;
    private TimePickerView pvTime;
    /**
     * Taken from user.getSex() by bindData, then set by tapping a gender row.
     */
    private int sex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        imgHeader = findViewById(R.id.img_header);
        tvClick = findViewById(R.id.tv_click);
        etNick = findViewById(R.id.et_user_name);
        llMale = findViewById(R.id.ll_male);
        llFmale = findViewById(R.id.ll_fmale);
        imgMale = findViewById(R.id.img_male);
        imgFmale = findViewById(R.id.img_fmale);
        tvSelectBirthday = findViewById(R.id.tv_select_birthday);
        etAddress = findViewById(R.id.et_address);
        tvSave = findViewById(R.id.tv_save);
        // One shared onClick tells these six views apart by identity.
        setOnClickListener(llMale, llFmale, tvSelectBirthday, tvSave, imgHeader, tvClick);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String userjson = intent.getStringExtra("user");
            // Gson returns null for a null or empty string, which the next check catches.
            user = new Gson().fromJson(userjson, UserInfoApi.Bean.class);
        }
        if (user == null) {
            return;
        }


        // Both calls read user; the picker also takes the user's birthday as its initial
        // selection.
        bindData();
        showTimePicker();
    }

    @SuppressLint("SimpleDateFormat")
    public void showTimePicker() {
        // Serves as the upper bound of the year range and, after parsing, as the picker's initial
        // date.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int year = selectedDate.get(Calendar.YEAR);//系统当前年

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Same yyyy-MM-dd pattern used to parse the initial date, so a picked value reads
                // back the same way.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthday = sdf.format(date);
                tvSelectBirthday.setText(birthday);
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setRange(1940, year)//设置年份范围
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // An empty stored birthday falls back to today, so the picker opens at the current date; a
        // string not in yyyy-MM-dd leaves the calendar at now, because the parse exception is
        // ignored.
        String birth = user.getBirthday();
        if (TextUtils.isEmpty(birth)) {
            birth = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        try {
            selectedDate.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
        } catch (ParseException e) {
        }
        pvTime.setDate(selectedDate);
    }

    private void bindData() {
        if (user.getFace() != null) {
            GlideApp.with(this).load(user.getFace().toString()).circleCrop().placeholder(R.mipmap.head).into(imgHeader);
        }
        etNick.setText(user.getNickName());
        // 0 selects the male row and any other value the female row; onClick writes back 0 or 1
        // with the same mapping.
        sex = user.getSex();
        if (user.getSex() == 0) {
            imgMale.setImageResource(R.mipmap.xz);
            imgFmale.setImageResource(R.mipmap.wxz);
        } else {
            imgMale.setImageResource(R.mipmap.wxz);
            imgFmale.setImageResource(R.mipmap.xz);
        }
        // An empty birthday or region leaves the view's existing text untouched.
        if (!TextUtils.isEmpty(user.getBirthday())) {
            tvSelectBirthday.setText(user.getBirthday());
        }
        if (!TextUtils.isEmpty(user.getRegion())) {
            etAddress.setText(user.getRegion());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == llMale) {
            imgMale.setImageResource(R.mipmap.xz);
            imgFmale.setImageResource(R.mipmap.wxz);
            sex = 0;
        } else if (view == llFmale) {
            imgMale.setImageResource(R.mipmap.wxz);
            imgFmale.setImageResource(R.mipmap.xz);
            sex = 1;
        } else if (view == tvSelectBirthday) {
            // pvTime is null when initData returned early for a missing user, so the tap then does
            // nothing.
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (view == tvSave) {
            save();
        } else if (view == imgHeader || view == tvClick) {
            // The avatar and its caption both start the permission check followed by the picker.
            checkPermisson();
        }
    }

    private void pick() {
        // Single-image selection with a camera option; the chosen path comes back through
        // onActivityResult under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
                .setTitle(getString(R.string.select_head))
                .showCamera(true)                       // 是否显示相机
                .showImage(true)                        // 是否展示图片
                .setSingleType(true)                    // 设置图片视频不能同时选择
                .setMaxCount(1)                         // 图片视频选择的最大数
                .setImageLoader(new GlideLoader())      // 设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    //权限申请
    private void checkPermisson() {
        // Both storage and camera groups are required, matching the picker's camera option; a
        // denial leaves the avatar unchanged.
        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE, Permission.Group.CAMERA)) {
            pick();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .onGranted(data -> {
                pick();
            }).onDenied(data -> {

                    }).start();
        }
    }

    private void save() {
        // The progress dialog is hidden again in both callbacks.
        showDialog();
        // Read at submit time, so whatever the address field shows at that moment is what gets
        // sent.
        address = etAddress.getText().toString();
        EasyHttp.put(this)
                .api(new UpdateUserInfoApi()
                        .setBirthday(birthday)
                        .setSex(sex)
                        .setFace(url)
                        .setRegion(address)
                        .setNickName(etNick.getText().toString()))
                .request(new HttpCallback<HttpData<UpdateUserInfoApi>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateUserInfoApi> data) {
                        hideDialog();
                        toast(R.string.save_success);
                        // Only success closes the screen; on failure the edits stay for another
                        // try.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        toast(R.string.save_fail);
                    }
                });
    }

    /**
     * Builds the address from province, city, county and street joined by commas, skipping empty
     * parts, then writes it to the address field.
     */
    private void selectAddress() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.setTextSize(16);
        dialog.setIndicatorBackgroundColor(R.color.red_f91924);
        dialog.setTextSelectedColor(R.color.black_313233);
        dialog.setTextUnSelectedColor(R.color.black_313233);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                String province_str = province == null ? "" : province.name;
                String city_str = city == null ? "" : city.name;
                String county_str = county == null ? "" : county.name;
                String street_str = street == null ? "" : street.name;
                // Province replaces address and later parts append, e.g. province "A" and city "B"
                // with no county or street gives "A,B".
                if (!TextUtils.isEmpty(province_str)) {
                    address = province_str;
                }
                if (!TextUtils.isEmpty(city_str)) {
                    address += "," + city_str;
                }
                if (!TextUtils.isEmpty(county_str)) {
                    address += "," + county_str;
                }
                if (!TextUtils.isEmpty(street_str)) {
                    address += "," + street_str;
                }
                etAddress.setText(address);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setDialogDismisListener(new AddressSelector.OnDialogCloseListener() {
            @Override
            public void dialogclose() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks only reach the super call.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            imgList = data.getStringArrayListExtra("selectItems");
            // Only the first path is used, matching the picker's limit of one image.
            if (imgList != null && imgList.size() > 0) {
                String path = imgList.get(0);
                upLoadImg(path);
            }

        }
    }

    private void upLoadImg(String path) {
        // The local file is posted as is; on success the returned URL becomes url and the avatar
        // preview switches to that remote image.
        File file = new File(path);

        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(file))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (data == null) {
                            return;
                        }

                        url = data.getResult();
                        GlideApp.with(getContext())
                                .load(url)
                                .circleCrop()
                                .placeholder(R.mipmap.head)
                                .into(imgHeader);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure keeps the previous url, so a later save sends the last
                        // successful upload, or null if none succeeded.
                        toast(e.getMessage());
                    }
                });
    }
}
