/*
 * Lets the user rate one order item, write a review, attach up to nine images and post it.
 * initData parses the "item" JSON extra into orderItemsBean, which supplies the ids sent with the
 * review and the name and image shown at the top. Picked images go to the adapter with auto upload
 * on. Its upload callback stores the returned comma-joined links in img_urls and rebuilds imgList
 * from them. Deletes shrink both. onRightClick checks grade and content before addComment posts
 * everything, and a successful post closes the page.
 */
package com.mall.jinyoushop.ui.activity.comment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lcw.library.imagepicker.ImagePicker;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.comment.AddCommentApi;
import com.mall.jinyoushop.http.api.order.OrderListApi;
import com.mall.jinyoushop.http.api.user.UserInfoApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.ManyImgSelectAdapter;
import com.mall.jinyoushop.widget.GlideLoader;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.ArrayList;

/**
 * 添加评论页面
 */
public class AddCommentActivity extends AppActivity {

    private ImageView imgGoods;
    private TextView tvGoodsInfo;
    private RadioGroup radioGroup;
    private EditText etCommentContent; //评论内容
    private ManyImgSelectAdapter manyImgSelectAdapter;
    private WrapRecyclerView recyclerView;

    private OrderListApi.Bean.RecordsBean.OrderItemsBean orderItemsBean;

    private String skuId, goodsId;
    private RadioButton rbCha, rbMiddle, rbGood;
    /**
     * grade stays null until a radio button is checked, which is what onRightClick tests to
     * require a rating.
     */
    private String grade, snCode, content;


    /**
     * Shared by the picker, the adapter and the delete and upload callbacks: local file paths
     * right after picking, network links once an upload has reported back.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private int REQUEST_SELECT_IMAGES_CODE = 100;
    /**
     * Only the first picker result switches the adapter out of network mode; later results keep
     * the mode the upload callback last set.
     */
    private boolean isFirst = true; //标记是否是第一次选图片
    private String img_urls;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_comment;
    }

    @Override
    protected void initView() {
        imgGoods = findViewById(R.id.img_goods);
        tvGoodsInfo = findViewById(R.id.tv_goods_info);
        radioGroup = findViewById(R.id.rg_goods);
        etCommentContent = findViewById(R.id.et_comment_content);
        recyclerView = findViewById(R.id.rv_img);
        rbCha = findViewById(R.id.rb_cha);
        rbMiddle = findViewById(R.id.rb_middle);
        rbGood = findViewById(R.id.rb_good);
        // Maps the checked button to the grade string the server expects.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkId) -> {
            if (checkId == R.id.rb_cha) {
                grade = "WORSE";
            } else if (checkId == R.id.rb_middle) {
                grade = "MODERATE";
            } else if (checkId == R.id.rb_good) {
                grade = "GOOD";
            }

        });
    }

    @Override
    public void onRightClick(View view) {
        // The rating is checked before the text, so with both missing only the rating prompt
        // appears.
        if (TextUtils.isEmpty(grade)) {
            toast(R.string.pelease_comment);
            return;
        }
        content = etCommentContent.getText().toString();
        // Whitespace-only text is not empty to TextUtils.isEmpty, so it passes this check.
        if (TextUtils.isEmpty(content)) {
            toast(R.string.comment_content_no_null);
            return;
        }
        addComment();
    }

    /**
     * 上传评论
     */
    private void addComment() {
        // img_urls holds the comma-joined links of the uploaded images still shown, or null if no
        // upload has finished yet.
        EasyHttp.post(this)
                .api(new AddCommentApi()
                        .setGoodsId(goodsId)
                        .setContent(content)//评论内容
                        .setGrade(grade)//评论等级：好评：GOOD,差评：WORSE,中评：MODERATE
                        .setOrderItemSn(snCode)
                        .setSkuId(skuId)
                        .setImages(img_urls)//上传完图片的网络链接 多个用,拼接
                )
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {

                    // The response payload is not read; success only shows a toast and closes the
                    // page.
                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        toast(R.string.comment_success);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }


                });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Gson gson = new Gson();
            // Without an "item" extra this is null, Gson returns null for it, and the ids below
            // stay null.
            String itemJson = intent.getStringExtra("item");
            orderItemsBean = gson.fromJson(itemJson, OrderListApi.Bean.RecordsBean.OrderItemsBean.class);
        }
        if (orderItemsBean != null) {
            skuId = orderItemsBean.getSkuId();
            goodsId = orderItemsBean.getGoodsId();
            snCode = orderItemsBean.getSn();
            //商品信息展示回显
            tvGoodsInfo.setText(orderItemsBean.getName());
            // Center-crops first, then rounds the corners with an 8dp radius.
            GlideApp.with(getContext())
                    .load(orderItemsBean.getImage())
                    .transform(new MultiTransformation<>(
                            new CenterCrop(),
                            new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))
                    ))
                    .into(imgGoods);
        }


        //初始化多张图片上传视图适配器
        manyImgSelectAdapter = new ManyImgSelectAdapter(this);
        //选择图片
        manyImgSelectAdapter.setOnAddImgClickListener(new ManyImgSelectAdapter.OnAddImgClickListener() {
            @Override
            public void OnAddImg(int need_numbder) {
                //图片选择
                pick();
            }
        });
        //图片删除
        manyImgSelectAdapter.setOnDeleteClickListener(new ManyImgSelectAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int delete_position) {
                // The adapter position indexes imgList directly. For example, links a,b,c with
                // position 1 deleted leave [a,c] and img_urls "a,c". Removing the last one gives
                // an empty string, not null.
                imgList.remove(delete_position);
                img_urls = TextUtils.join(",", imgList);
                // After a delete there are fewer than nine images, so the add tile comes back.
                // Auto upload is off, as after an upload callback.
                manyImgSelectAdapter.setNoAddMode(false);
                manyImgSelectAdapter.setAutoUpload(false);
                manyImgSelectAdapter.setData(imgList);
                manyImgSelectAdapter.notifyDataSetChanged();
            }
        });
        //批量图片上传结果
        manyImgSelectAdapter.setOnUploadAllListener(new ManyImgSelectAdapter.OnUploadAllListener() {
            @Override
            public void UploadUrl(String url) {

                // url is the comma-joined list of every uploaded link, for example "u1,u2", which
                // becomes [u1,u2]. A single link becomes a one-item list.
                img_urls = url;
                //批量上传成功

                imgList.clear();
                if (img_urls.contains(",")) {
                    String[] split = img_urls.split(",");
                    for (String s : split) {
                        imgList.add(s);
                    }
                } else {
                    imgList.add(img_urls);
                }

                // Nine matches the picker's maximum, so the add tile is hidden only when the list
                // is full.
                if (imgList.size() < 9) {
                    //小于9张图片尝试展示+号图标显示
                    manyImgSelectAdapter.setNoAddMode(false);
                } else {
                    //达到9张不再展示+号图标
                    manyImgSelectAdapter.setNoAddMode(true);
                }
                // The list now holds links rather than local paths.
                manyImgSelectAdapter.setNetMode(true);//设置网络加载
                manyImgSelectAdapter.setDeleteMode(true);//处理删除没有的item
                manyImgSelectAdapter.setAutoUpload(false);
                manyImgSelectAdapter.setData(imgList);
                manyImgSelectAdapter.notifyDataSetChanged();
            }

            @Override
            public void UploadFiled(int uploaded_success_num, String reason) {
                // 批量上传失败回调 uploaded_success_num为成功上传的数量， reason为 失败原因
            }
        });

        // Images are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(manyImgSelectAdapter);
        manyImgSelectAdapter.notifyDataSetChanged();

    }


    /**
     * 选择图片事件
     */
    private void pick() {
        // The current imgList is handed to the picker as the previous selection, so the user edits
        // the existing set.
        ImagePicker.getInstance()
                .setTitle(getString(R.string.select_img))   //设置标题
                .showCamera(true)                                   //设置是否显示拍照按钮
                .showImage(true)                                   //设置是否展示图片
                .setSingleType(true)                              //设置图片同种类型
                .setMaxCount(9)                                 //设置最大选择图片数目
                .setImagePaths(imgList)                            //保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())         //设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {

            // imgList becomes the picker's list object. The delete and upload callbacks read the
            // field, so they see it.
            imgList = data.getStringArrayListExtra("selectItems"); //获取选择的数据
            if (imgList.size() < 9) {
                //小于9张图片尝试展示+号图标显示
                manyImgSelectAdapter.setNoAddMode(false);
            } else {
                //达到9张不再展示+号图标
                manyImgSelectAdapter.setNoAddMode(true);
            }

            if (isFirst) {
                manyImgSelectAdapter.setNetMode(false);
                isFirst = false;
            }

            // Turning auto upload on makes the new set be uploaded, with the result delivered to
            // UploadUrl.
            manyImgSelectAdapter.setAutoUpload(true);
            manyImgSelectAdapter.setData(imgList);
            manyImgSelectAdapter.notifyDataSetChanged();
        }

    }


}
