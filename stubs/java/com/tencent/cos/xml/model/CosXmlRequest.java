package com.tencent.cos.xml.model;

/** Stand-in for the COS client's request base type. */
public abstract class CosXmlRequest {
}
