/*
 * Uploads one file to the common host from AppConfig instead of the default host. getType returns
 * FORM, so the File field goes into a form body rather than JSON. Only the file is sent.
 */
package com.mall.jinyoushop.http.api.user;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.mall.jinyoushop.other.AppConfig;

import java.io.File;

/**
 * @description 上传文件
 */
public class UploadFileApi implements IRequestApi, IRequestType, IRequestHost {
    private File file;

    public UploadFileApi setFile(File file) {
        this.file = file;
        return this;
    }


    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        return "common/common/upload/file";
    }

    @Override
    public String getHost() {
        return AppConfig.getCommonUrl();
    }
}
