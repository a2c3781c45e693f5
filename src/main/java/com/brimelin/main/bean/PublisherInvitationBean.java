/*
 * Declares no fields of its own and only encloses PubliListBean, which pairs a v_uid with a nested
 * profile object. The name publi_list appears at two levels: the response key holds a page of
 * PubliListBean, while the field inside PubliListBean holds a single PubliListChildBean, not a
 * list.
 */
package com.brimelin.main.bean;

/**
 * 邀请 (getInvitationList): info[0].publi_list holds a page of PubliListBean.
 */
public class PublisherInvitationBean {

    /**
     * A publisher the organisation can invite: v_uid and profile.
     */
    public static class PubliListBean {
        private String v_uid;
        /**
         * Holds one PubliListChildBean, null until set. v_uid is read from the outer bean, and the
         * avatar and nickname from this one.
         */
        private PubliListChildBean publi_list;

        public String getV_uid() {
            return v_uid;
        }

        public void setV_uid(String v_uid) {
            this.v_uid = v_uid;
        }

        public PubliListChildBean getPubli_list() {
            return publi_list;
        }

        public void setPubli_list(PubliListChildBean publi_list) {
            this.publi_list = publi_list;
        }

        /**
         * The publisher's profile.
         */
        public static class PubliListChildBean {
            private String avatar;
            private String user_nicename;
            private String mid;
            /**
             * fans and workVideos are strings, so a count such as "36" needs parsing before any
             * arithmetic. workVideos is camel-case while the other fields use underscores.
             */
            private String fans;
            private String workVideos;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public void setUser_nicename(String user_nicename) {
                this.user_nicename = user_nicename;
            }

            public String getMid() {
                return mid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public String getFans() {
                return fans;
            }

            public void setFans(String fans) {
                this.fans = fans;
            }

            public String getWorkVideos() {
                return workVideos;
            }

            public void setWorkVideos(String workVideos) {
                this.workVideos = workVideos;
            }
        }
    }
}
