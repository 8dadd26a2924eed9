/*
 * Shows one message passed in as a JSON string under the "msg" intent extra, then tells the server
 * it has been read. initData parses the extra with Gson into a MyMessageApi record, fills the
 * title, time and content views, and only then calls readMsg. readMsg sends a PUT through
 * ReadMessageApi carrying the record's id.
 */
package com.mall.jinyoushop.ui.activity.mine;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.mine.MyMessageApi;
import com.mall.jinyoushop.http.api.mine.ReadMessageApi;
import com.mall.jinyoushop.http.model.HttpData;

public class MyMessageDetailActivity extends AppActivity {

    private TextView tvTitle, tvTime, tvContent;
    /**
     * Set only in initData, and null if the extra is absent or parses to nothing.
     */
    private MyMessageApi.Bean.RecordsBean recordsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message_detail;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing this is null, and Gson's fromJson returns null for a null
            // string, which the check below handles.
            String msg = intent.getStringExtra("msg");
            recordsBean = new Gson().fromJson(msg, MyMessageApi.Bean.RecordsBean.class);
        }
        if (recordsBean != null) {
            tvTitle.setText(recordsBean.getTitle());
            tvTime.setText(recordsBean.getCreateTime());
            tvContent.setText(recordsBean.getContent());
            // Called after recordsBean is known to be non-null, because the request reads its id.
            readMsg();
        }
    }

    private void readMsg() {
        // Marks the message as read by its id; the response body is not used beyond the success
        // log.
        EasyHttp.put(this).api(new ReadMessageApi()
        .setMessage_id(recordsBean.getId()
        )).request(new HttpCallback<HttpData<MyMessageApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<MyMessageApi.Bean> data) {
                EasyLog.print("消息已读");
            }

            @Override
            public void onFail(Exception e) {
                // Failure to mark as read only shows a toast; the shown content is left as is.
                toast(e.getMessage());
            }
        });
    }
}
