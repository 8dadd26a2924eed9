/*
 * Asks the server for an app's connection settings, identified by connect type and package name,
 * and reads them into Bean. The two chained setters fill the request, and getType makes the
 * library send those fields as a JSON object in the body. getApi supplies the path under the
 * globally configured host.
 */
package com.mall.jinyoushop.http.api.login;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

/**
 * 获取appinfo
 */
public final class AppInfoApi implements IRequestApi, IRequestType {


    private String connectType;//连接类型
    private String packageName;//app包名

    public AppInfoApi setConnectType(String connectType) {
        this.connectType = connectType;
        return this;
    }

    public AppInfoApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }


    @Override
    public String getApi() {
        return "buyer/passport/connect/connect/appinfo";
    }

    /**
     * JSON instead of form fields: the body becomes one object with the field names connectType
     * and packageName as its keys.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }


    public final static class Bean implements Serializable {

        @SerializedName("id")
        private String id;
        /**
         * createBy and updateBy are typed Object, so Gson picks the Java type from the JSON: a
         * string stays a String, a number becomes a Double, an object becomes a Map and null stays
         * null. Cast only after checking.
         */
        @SerializedName("createBy")
        private Object createBy;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("updateBy")
        private Object updateBy;
        @SerializedName("updateTime")
        private String updateTime;
        /**
         * Boxed Boolean: a missing key leaves null rather than false, so unbox only after a null
         * check.
         */
        @SerializedName("deleteFlag")
        private Boolean deleteFlag;
        @SerializedName("appName")
        private String appName;
        @SerializedName("packageName")
        private String packageName;
        @SerializedName("appId")
        private String appId;
        @SerializedName("appSecret")
        private String appSecret;
        @SerializedName("connect")
        private String connect;
        @SerializedName("qq")
        private String qq;
        @SerializedName("wx")
        private String wx;
        @SerializedName("shareTitle")
        private String shareTitle;
        @SerializedName("shareDesc")
        private String shareDesc;
        @SerializedName("shareUrl")
        private String shareUrl;

        public String getId() {
            return id;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Boolean getDeleteFlag() {
            return deleteFlag;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getConnect() {
            return connect;
        }

        public String getQq() {
            return qq;
        }

        public String getWx() {
            return wx;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
