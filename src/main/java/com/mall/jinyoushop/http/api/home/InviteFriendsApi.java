/*
 * Defines the request path for the invite endpoint and a mutable reply type; Bean exposes setters
 * as well as getters, so its two values can be changed after Gson fills them.
 */
package com.mall.jinyoushop.http.api.home;

import com.hjq.http.config.IRequestApi;

public class InviteFriendsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "lottery-ralate/inviteFriends";
    }
    public static class Bean {
        /** 邀请码 */
        private String inviteCode;
        /** 分享者地址 */
        private String shareUrl;

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
