package com.mall.jinyoushop.http.api.home;

import com.hjq.http.config.IRequestApi;

/**
 * 首页弹窗广告
 */
public final class AdDialogApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/other/ad";
    }

    /**
     * type is TEXT (title and content shown as a message) or IMAGE (images holds one picture link).
     */
    public static final class bean {

        private String type;
        private String title;
        private String content;
        private String images;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }
    }
}
