package com.tencent.qcloud.core.auth;

/** Stand-in for Tencent Cloud's temporary credentials: accepted; the upload replacement checks none. */
public class SessionQCloudCredentials {

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long beginTime, long expiredTime) {
    }
}
