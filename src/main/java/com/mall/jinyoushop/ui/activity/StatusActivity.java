/*
 * Demo screen that opens a four-entry menu on start and drives a StatusLayout through
 * StatusAction's show methods. The entries show loading then complete, an error whose retry loads
 * and then shows empty, the empty state directly, or a custom image-and-text layout.
 */
package com.mall.jinyoushop.ui.activity;

import androidx.core.content.ContextCompat;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.action.StatusAction;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.ui.dialog.MenuDialog;
import com.mall.jinyoushop.widget.StatusLayout;

/**
 *    desc   : 多种状态的演示例子
 */
public final class StatusActivity extends AppActivity implements StatusAction {

    /**
     * Returned by getStatusLayout, so every StatusAction show call acts on this layout.
     */
    private StatusLayout mStatusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.hl_status_hint);
    }

    @Override
    protected void initData() {
        new MenuDialog.Builder(this)
                .setList(new String[]{getString(R.string.load), getString(R.string.request_error), getString(R.string.no_data_tip), getString(R.string.by_self)})
                .setListener((dialog, position, string) -> {
                    // Positions follow the string array's order: load, request error, no data,
                    // custom.
                    switch (position) {
                        case 0:
                            showLoading();
                            // The 2.5 s delay only simulates a request before the content view
                            // returns.
                            postDelayed(this::showComplete, 2500);
                            break;
                        case 1:
                            showError(listener -> {
                                // 重新加载数据
                                // 显示加载中
                                showLoading();
                                // 延迟进行演示
                                postDelayed(this::showEmpty, 2500);
                            });
                            break;
                        case 2:
                            // 切换到空的状态
                            showEmpty();
                            break;
                        case 3:
                            showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.status_order_ic), getString(R.string.no_order), null);
                            break;
                    }
                })
                .show();
    }


    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }
}
