package com.tencent.cos.xml.exception;

/** Stand-in for the COS client's failure answered by the server. */
public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
