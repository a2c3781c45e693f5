package com.tencent.qcloud.core.auth;

/** Stand-in for Tencent Cloud's fixed credential provider: accepted; the upload replacement checks none. */
public class StaticCredentialProvider {

    public StaticCredentialProvider(SessionQCloudCredentials credentials) {
    }
}
