/*
 * Shows the static about page and picks its logo by UiUtlis.isIn(): ic_launcher_in when that
 * returns true, otherwise icon_logo.
 */
package com.mall.jinyoushop.ui.activity;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.widget.view.ScaleImageView;

/**
 *  关于页
 */
public final class AboutActivity extends AppActivity {

    private ScaleImageView imgLog;
    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {

        imgLog = findViewById(R.id.img_log);
        if (UiUtlis.isIn()){
            imgLog.setImageResource(R.mipmap.ic_launcher_in);
        }else {

            imgLog.setImageResource(R.mipmap.icon_logo);
        }
    }

    /**
     * Nothing is loaded here; the page has only the logo set in initView.
     */
    @Override
    protected void initData() {

    }
}
