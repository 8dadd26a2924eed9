/*
 * Lists message records. Each row shows the record's content, title and creation time, an icon
 * chosen by whether messageId is empty, and an unread dot when the status is "UN_READY". Tapping a
 * row opens MyMessageDetailActivity with the whole record serialized to JSON by Gson under the
 * "msg" extra.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.mine.MyMessageApi;
import com.mall.jinyoushop.ui.activity.mine.MyMessageDetailActivity;

public class MyMessageAdapter extends AppAdapter<MyMessageApi.Bean.RecordsBean> {

    public MyMessageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MyMessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMessageAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView tvMsgType;
        private TextView tvMsgTime;
        private TextView tvMsg;
        private View viewUnread;
        private ImageView imgMsgType;

        /**
         * All views come from layout_message. They are looked up once here and reused on each
         * bind.
         */
        private ViewHolder() {
            super(R.layout.layout_message);

            tvMsgType = findViewById(R.id.tv_msg_type);
            tvMsgTime = findViewById(R.id.tv_msg_time);
            tvMsg = findViewById(R.id.tv_msg);
            viewUnread = findViewById(R.id.view_unread);
            imgMsgType = findViewById(R.id.img_msg_type);
        }

        @Override
        public void onBindView(int position) {
            final MyMessageApi.Bean.RecordsBean bean = getData().get(position);
            // A null record skips all binding, so the recycled views keep whatever they last
            // showed and no click handler is reset.
            if (null == bean) return;
            tvMsg.setText(bean.getContent());
            String title = bean.getTitle();
            tvMsgType.setText(title);
            // TextUtils.isEmpty treats both null and "" as empty. Records with no messageId get
            // the xtxx icon, and every other record gets xtgg.
            if (TextUtils.isEmpty(bean.getMessageId())) {
                imgMsgType.setImageResource(R.mipmap.xtxx);
            } else {
                imgMsgType.setImageResource(R.mipmap.xtgg);
            }
            tvMsgTime.setText(bean.getCreateTime());
            // The constant is on the left, so a null status simply hides the dot. Any status other
            // than exactly "UN_READY" also hides it.
            if ("UN_READY".equals(bean.getStatus())) {
                viewUnread.setVisibility(View.VISIBLE);
            } else {
                viewUnread.setVisibility(View.GONE);
            }
            // The listener captures this row's bean at bind time. The detail screen receives a
            // JSON copy rather than the object, so changes it makes do not reach this list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyMessageDetailActivity.class);
                    intent.putExtra("msg", new Gson().toJson(bean));
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
