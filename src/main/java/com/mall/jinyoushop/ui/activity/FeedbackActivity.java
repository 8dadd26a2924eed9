/*
 * Feedback screen that collects a problem description, a phone number and up to nine images, then
 * posts them as one feedback record of type OTHER. Picked images come back in onActivityResult and
 * are handed to the adapter with auto-upload on. The adapter's upload-all listener returns a
 * comma-joined URL string, which becomes img_urls and rebuilds imgList. Deleting a tile keeps both
 * in step. initData uses recyclerView, so it must run after initView has found it.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lcw.library.imagepicker.ImagePicker;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.FeedBackApi;
import com.mall.jinyoushop.http.api.user.UserInfoApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.ManyImgSelectAdapter;
import com.mall.jinyoushop.widget.GlideLoader;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.ArrayList;

/**
 * 问题反馈
 */
public class FeedbackActivity extends AppActivity {
    private TextView tvCommit;
    private EditText etContent, etPhone;
    /**
     * Comma-joined image URLs sent with the feedback; stays null if no images were ever reported
     * or deleted.
     */
    private String img_urls;

    private ManyImgSelectAdapter manyImgSelectAdapter;
    private WrapRecyclerView recyclerView;
    /**
     * Holds picker paths after onActivityResult, or reported URLs after UploadUrl, whichever event
     * came last.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private int REQUEST_SELECT_IMAGES_CODE = 100;
    /**
     * Lets net mode be switched off only on the first picker result.
     */
    private boolean isFirst = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        etContent = findViewById(R.id.et_content);
        recyclerView = findViewById(R.id.recyclerview_img);
        etPhone = findViewById(R.id.et_phone);
        tvCommit = findViewById(R.id.tv_commit);
        setOnClickListener(tvCommit);
    }

    @Override
    public void onClick(View view) {
        if (view == tvCommit) {
            String content = etContent.getText().toString();
            String phone = etPhone.getText().toString();
            // Content is checked before phone, so with both empty only the content toast shows;
            // only emptiness is checked, not phone format.
            if (TextUtils.isEmpty(content)) {
                toast(R.string.please_enter_problem);
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                toast(R.string.enter_your_phone);
                return;
            }
            commit(content, phone);

        }
    }

    private void commit(String content, String phone) {
        EasyHttp.post(this)
                .api(new FeedBackApi()
                        .setType("OTHER")
                        .setContext(content)
                        .setMobile(phone)
                        .setImages(img_urls))
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        // Only success closes the screen; on failure the typed input stays so the
                        // user can resubmit.
                        toast(R.string.commit_success);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(R.string.commit_fail);
                    }
                });
    }

    @Override
    protected void initData() {
        manyImgSelectAdapter = new ManyImgSelectAdapter(this);
        manyImgSelectAdapter.setOnAddImgClickListener(new ManyImgSelectAdapter.OnAddImgClickListener() {
            @Override
            public void OnAddImg(int position) {
                pick();
            }
        });
        manyImgSelectAdapter.setOnDeleteClickListener(new ManyImgSelectAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // Removing by position and rejoining keeps img_urls in step with the grid, e.g.
                // ["a","b","c"] minus position 1 gives "a,c". The count is now below nine, so the
                // add tile is re-enabled.
                imgList.remove(position);
                img_urls = TextUtils.join(",", imgList);
                manyImgSelectAdapter.setNoAddMode(false);
                manyImgSelectAdapter.setAutoUpload(false);
                manyImgSelectAdapter.setData(imgList);
                manyImgSelectAdapter.notifyDataSetChanged();
            }
        });
        manyImgSelectAdapter.setOnUploadAllListener(new ManyImgSelectAdapter.OnUploadAllListener() {
            @Override
            public void UploadUrl(String urls) {
                img_urls = urls;
                imgList.clear();
                // "u1,u2" gives two entries and "u1" gives one.
                if (img_urls.contains(",")) {
                    String[] tempArray = img_urls.split(",");
                    for (String tmpstr : tempArray) {
                        imgList.add(tmpstr);
                    }
                } else {
                    imgList.add(img_urls);
                }
                // Nine matches the picker's setMaxCount(9); at nine the add tile is hidden.
                if (imgList.size() < 9) {
                    manyImgSelectAdapter.setNoAddMode(false);
                } else {
                    manyImgSelectAdapter.setNoAddMode(true);
                }
                // The list now holds reported URLs rather than picker paths. Auto-upload is turned
                // off here, while onActivityResult turns it on.
                manyImgSelectAdapter.setNetMode(true);
                manyImgSelectAdapter.setDeleteMode(true);
                manyImgSelectAdapter.setAutoUpload(false);
                manyImgSelectAdapter.setData(imgList);
                manyImgSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public void UploadFiled(int code, String message) {

            }
        });
        // Images show in a three-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(manyImgSelectAdapter);
        manyImgSelectAdapter.notifyDataSetChanged();
    }

    private void pick() {
        // Passing imgList preselects the earlier choice, so the nine-image limit counts old and
        // new picks together.
        ImagePicker.getInstance()
                .setTitle(getString(R.string.select_img))//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .setSingleType(true)//设置是否单一类型
                .setMaxCount(9)//设置最大选择图片数目
                .setImagePaths(imgList)//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQUEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // Replaces the list outright with the picker's full selection, which already includes
            // the preselected images, rather than appending.
            imgList = data.getStringArrayListExtra("selectItems");
            if (imgList.size() < 9) {
                manyImgSelectAdapter.setNoAddMode(false);
            } else {
                manyImgSelectAdapter.setNoAddMode(true);
            }
            // Later picks keep whatever net mode UploadUrl last set.
            if (isFirst) {
                manyImgSelectAdapter.setNetMode(false);
                isFirst = false;
            }
            // With auto-upload on, the adapter is expected to report the resulting URLs through
            // UploadUrl.
            manyImgSelectAdapter.setAutoUpload(true);
            manyImgSelectAdapter.setData(imgList);
            manyImgSelectAdapter.notifyDataSetChanged();
        }
    }

}
