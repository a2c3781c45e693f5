package com.tencent.cos.xml.model;

/** Stand-in for the COS client's result: the stored object's address without its scheme (host/path). */
public class CosXmlResult {

    public String accessUrl;
}
