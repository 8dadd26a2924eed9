/*
 * Fetches the data for the assist dialog. The share type and invite code go to the
 * share/app/zhuli/puw path, and the nested Bean models the fields of the reply.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 助力弹框
 */
public final class ZhuliDialogApi implements IRequestApi {

    //分享类型
    private String shareType;
    //邀请码
    private String inviteCode;

    public ZhuliDialogApi setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public ZhuliDialogApi setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    @Override
    public String getApi() {
        return "share/app/zhuli/puw";
    }

    /**
     * Reply model holding the assist amount, the avatar face and the nickname, with plain getters
     * and setters and no other logic.
     */
    public static class Bean {

        /**
         * A boxed Float, so it stays null when no amount is set instead of defaulting to zero.
         */
        private Float assistAmount;
        private String face;
        private String nickName;

        public Float getAssistAmount() {
            return assistAmount;
        }

        public void setAssistAmount(Float assistAmount) {
            this.assistAmount = assistAmount;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
