/*
 * Shows a grid of image tiles for picking images and, optionally, uploading them. Each data entry
 * is a local file path, or a URL in net mode. Unless no-add mode is on, an extra add tile follows
 * the last image. With autoUpload on, binding a tile that is not yet uploaded or mapped starts an
 * upload. Each success stores the returned relative URL in uploadImages and the path-to-URL pair
 * in url_load, then checkMap reports the comma-joined list once the counts match. A delete removes
 * the tile's URL from both before calling back. upLoadImg casts the context to LifecycleOwner and
 * OnHttpListener, so the host must be both.
 */
package com.mall.jinyoushop.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.action.ToastAction;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.user.UploadFileApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.base.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ManyImgSelectAdapter extends AppAdapter<String> implements ToastAction {

    /**
     * The two view type values that getItemViewType returns and onCreateViewHolder matches on;
     * they only need to differ from each other.
     */
    private int addType = 0xFFF;
    private int normalType = 0xDAA;
    private OnAddImgClickListener onAddImgClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private boolean netMode = false;
    private boolean deleteMode = false;
    private boolean autoUpload = false;
    /**
     * Maps a local path to the relative URL its upload returned. It is used to skip a second
     * upload of the same path and to find which URL to drop when that tile is deleted.
     */
    private Map<String, String> url_load = new LinkedHashMap<>();
    private boolean noAddMode = false;
    private Activity activity;
    //图片上传列表
    private List<String> uploadImages = new ArrayList<>();
    private OnUploadAllListener onUploadAllListener;

    public List<String> getUploadImages() {
        return uploadImages;
    }

    /**
     * Merges only entries that contain "upload" and are not already present. A null or empty list
     * leaves the list unchanged. For example, ["x/upload/1.jpg", "b.jpg", "x/upload/1.jpg"] adds
     * only "x/upload/1.jpg", and adds it once. Returns this so calls can be chained.
     */
    public ManyImgSelectAdapter setUploadImages(List<String> uploadImages) {
        if (uploadImages == null || uploadImages.size() <= 0) {
            return this;
        }
        for (String uploadImage : uploadImages) {
            if (!uploadImage.contains("upload")) {
                continue;
            } else if (this.uploadImages.contains(uploadImage)) {
                continue;
            } else {
                this.uploadImages.add(uploadImage);
            }
        }
        return this;
    }

    public void setOnUploadAllListener(OnUploadAllListener onUploadAllListener) {
        this.onUploadAllListener = onUploadAllListener;
    }

    //是否自动上传图片
    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnAddImgClickListener(OnAddImgClickListener onAddImgClickListener) {
        this.onAddImgClickListener = onAddImgClickListener;
    }

    public boolean isNetMode() {
        return netMode;
    }

    public void setNetMode(boolean netMode) {
        this.netMode = netMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public ManyImgSelectAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Stretches the bitmap to 1920x1080 without filtering, whatever its aspect ratio. It then
     * writes a radius-15 RenderScript blur of that scaled copy into a new bitmap, which it
     * returns.
     */
    private Bitmap praseBitmap(Bitmap bitmap) {
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(
                bitmap, 1920, 1080, false);
        //创建一张渲染后的输出图片。
        Bitmap outBitmap = Bitmap.createBitmap(scaleBitmap);
        //创建RenderScript内核对象
        RenderScript rs = RenderScript.create(activity);
        //创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //由于RenderScript并没有使用VM来分配内存,所以需要使用Allocation类来创建和分配内存空间。
        Allocation allIn = Allocation.createFromBitmap(rs, scaleBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //设置渲染的模糊程度, 25f是最大模糊度
        blurScript.setRadius(15f);
        //设置blurScript对象的输入内存
        blurScript.setInput(allIn);
        //将输出数据保存到输出内存中
        blurScript.forEach(allOut);
        //将输出内存中的数据复制到输出图片中
        allOut.copyTo(outBitmap);
        return outBitmap;
    }

    /**
     * Posts the file at path. path is both the data entry and the url_load key, so the callbacks
     * can match the result back to its tile.
     */
    private void upLoadImg(ImgSelectViewHolder viewHolder, String path) {
        final File file = new File(path);
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new UploadFileApi().setFile(file))
                .request(new HttpCallback<HttpData<String>>((OnHttpListener) getContext()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // A tile deleted while its upload was pending is not counted.
                        if (!getData().contains(path)) {
                            return;
                        }
                        String relativeUrl = data.getResult();
                        // A transparent background on the overlay marks this tile as uploaded, if
                        // the holder still shows it.
                        if (path.equals(viewHolder.raUplaodBg.getTag())) {
                            viewHolder.raUplaodBg.setBackgroundColor(UiUtlis.getColor(R.color.transparent));
                        }
                        // Guards against adding the same relative URL twice when an upload result
                        // repeats.
                        if (!uploadImages.contains(relativeUrl))
                            uploadImages.add(relativeUrl);
                        url_load.put(path, relativeUrl);
                        checkMap();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        // Reports how many uploads had finished when this one failed. For example,
                        // with 3 tiles and 2 done, this calls UploadFiled(2, message).
                        if (onUploadAllListener != null) {
                            onUploadAllListener.UploadFiled(uploadImages.size(), e.getMessage());
                        }
                    }
                });


    }

    /**
     * Compares only sizes, not contents. When uploadImages holds as many URLs as there are data
     * entries, the URLs are joined with commas in list order: ["u1", "u2"] becomes "u1,u2". The
     * length check skips the callback when the list is empty, so no images and no uploads means no
     * report.
     */
    private void checkMap() {
        if (uploadImages.size() == getData().size()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String value : uploadImages) {
                stringBuffer.append("" + value + ",");
            }
            if (onUploadAllListener != null && stringBuffer.length() > 1) {
                String imgs = stringBuffer.substring(0, stringBuffer.length() - 1);
                onUploadAllListener.UploadUrl(imgs);
            }
        }

    }


    @NonNull
    @Override
    public BaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == addType) {
            return new ImgAddViewHolder();
        } else if (viewType == normalType) {
            return new ImgSelectViewHolder();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // In no-add mode there is no trailing add slot, so every position is an image tile.
        if (getNoAddMode()) {
            return normalType;
        }
        if (getData() != null) {
            if (getData().size() == 0) {
                return addType;
            } else {
                // The slot just past the last image is the add tile. With 3 images, positions 0 to
                // 2 are image tiles and position 3 is the add tile.
                if (position == getData().size()) {
                    return addType;
                }
            }
        } else {
            return addType;
        }

        return normalType;
    }

    @Override
    public int getItemCount() {
        if (getNoAddMode()) {
            return getData() == null ? 0 : getData().size();
        } else {
            return getData() == null ? 1 : 1 + getData().size();
        }
    }

    public void setNoAddMode(boolean noAddMode) {
        this.noAddMode = noAddMode;
    }


    public boolean getNoAddMode() {
        return noAddMode;
    }

    public interface OnUploadAllListener {

        void UploadUrl(String imga);

        void UploadFiled(int uploadedCount, String reason);
    }


    class ImgAddViewHolder extends AppAdapter<?>.ViewHolder {
        LinearLayout raAddImg;

        public ImgAddViewHolder() {
            super(R.layout.img_add_select);
            raAddImg = findViewById(R.id.ra_add_img);
        }

        @Override
        public void onBindView(int position) {
            // In no-add mode the add tile's view is set to GONE. Otherwise it is shown and its
            // click handler is bound again.
            if (noAddMode) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(v -> {
                    if (onAddImgClickListener != null) {
                        // The position passed here equals the current image count, because the add
                        // tile always sits last.
                        onAddImgClickListener.OnAddImg(position);
                    }
                });
            }
        }
    }

    public interface OnAddImgClickListener {
        void OnAddImg(int position);
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    class ImgSelectViewHolder extends AppAdapter<?>.ViewHolder {
        ImageView imgSelectImg;
        ImageView searchCloseBtn;
        RelativeLayout raUplaodBg;
        TextView tvImgPercent;

        public ImgSelectViewHolder() {
            super(R.layout.img_item);
            imgSelectImg = findViewById(R.id.img_select_img);
            searchCloseBtn = findViewById(R.id.search_close_btn);
            raUplaodBg = findViewById(R.id.ra_uplaod_bg);
        }

        @Override
        public void onBindView(int position) {
            // In net mode the entry is handed to Glide as a URL string. Otherwise it is treated as
            // a file path and loaded through a file Uri.
            if (netMode) {
                GlideApp.with(itemView.getContext()).load(getData().get(position)).into(imgSelectImg);
            } else {
                GlideApp.with(itemView.getContext()).load(Uri.fromFile(new File(getData().get(position))))
                        .into(imgSelectImg);
            }
            if (deleteMode) {
                searchCloseBtn.setVisibility(View.VISIBLE);
                // The listener is set on each bind and captures the position at that time.
                searchCloseBtn.setOnClickListener(v -> {
                    if (onDeleteClickListener != null) {
                        // The tile is a local path (its URL, if uploaded, is in url_load) or an
                        // uploaded URL.
                        String image = getData().get(position);
                        uploadImages.remove(url_load.containsKey(image) ? url_load.remove(image) : image);
                        // Also drops the first path whose mapped URL equals this entry, which
                        // covers tiles that hold the uploaded URL itself. The host's onDelete is
                        // called only after this cleanup.
                        url_load.values().remove(image);
                        onDeleteClickListener.onDelete(position);
                    }
                });
            } else {
                searchCloseBtn.setVisibility(View.GONE);
            }
            // The tag records which entry this holder now shows, so a late upload callback
            // recolors the overlay only if the holder still shows that path.
            raUplaodBg.setTag(getData().get(position));
            if (autoUpload) {
                // An entry is skipped when it is already an uploaded URL in uploadImages, or a
                // path whose upload has finished and is recorded in url_load.
                if (!uploadImages.contains(getData().get(position)) && !url_load.containsKey(getData().get(position))) {
                    upLoadImg(this, getData().get(position));
                }
            }
        }
    }
}
