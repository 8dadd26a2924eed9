/*
 * Image upload request: the File given to setImage is its one field, posted to the update/image
 * path.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * 上传图片
 */
public final class UpdateImageApi implements IRequestApi {

    //参数名称
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "update/image";
    }

}
