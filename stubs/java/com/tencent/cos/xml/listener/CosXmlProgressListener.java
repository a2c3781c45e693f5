package com.tencent.cos.xml.listener;

/** Stand-in for the COS client's progress listener: bytes sent of the total. */
public interface CosXmlProgressListener {

    void onProgress(long progress, long max);
}
