package com.tencent.cos.xml.exception;

/** Stand-in for the COS client's local failure (the file or the connection). */
public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message) {
        super(message);
    }
}
