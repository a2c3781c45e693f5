package com.tencent.cos.xml;

/** Stand-in for the COS client's settings: app id and region accepted; uploads go to the server replacement. */
public class CosXmlServiceConfig {

    private CosXmlServiceConfig() {
    }

    public static class Builder {

        public Builder setAppidAndRegion(String appid, String region) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
