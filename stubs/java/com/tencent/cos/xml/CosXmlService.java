package com.tencent.cos.xml;

import android.content.Context;

import com.brimelin.common.CommonAppConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.StaticCredentialProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for Tencent Cloud's COS client (com.tencent.cos.xml, not on Maven Central): putObjectAsync
 * uploads the file's bytes with an HTTP PUT to CommonAppConfig.SERVER_HOST_UPLOAD + "/upload/" +
 * the object key (the server replacement keeps it and serves it back there). The result's
 * accessUrl is that address without "http://"; the listeners are called on the upload's thread.
 */
public class CosXmlService {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, StaticCredentialProvider credentialProvider) {
    }

    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        final File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            listener.onFail(request, new CosXmlClientException("no file " + request.getSrcPath()), null);
            return;
        }
        final HttpUrl url = HttpUrl.get(CommonAppConfig.SERVER_HOST_UPLOAD).newBuilder()
                .addPathSegment("upload").addPathSegments(request.getCosPath()).build();
        Request put = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.get("application/octet-stream"), file)).build();
        CLIENT.newCall(put).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(request, new CosXmlClientException(e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (!response.isSuccessful()) {
                    listener.onFail(request, null, new CosXmlServiceException("HTTP " + response.code()));
                    return;
                }
                if (request.getProgressListener() != null && file.length() > 0) {
                    request.getProgressListener().onProgress(file.length(), file.length());
                }
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = url.toString().substring(url.scheme().length() + 3);
                listener.onSuccess(request, result);
            }
        });
    }
}
