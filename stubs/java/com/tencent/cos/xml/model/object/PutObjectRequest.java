package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

/** Stand-in for the COS client's upload request: a local file stored under an object key (the bucket is not used). */
public class PutObjectRequest extends CosXmlRequest {

    private final String mCosPath;
    private final String mSrcPath;
    private CosXmlProgressListener mProgressListener;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        mCosPath = cosPath;
        mSrcPath = srcPath;
    }

    public String getCosPath() {
        return mCosPath;
    }

    public String getSrcPath() {
        return mSrcPath;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public CosXmlProgressListener getProgressListener() {
        return mProgressListener;
    }
}
