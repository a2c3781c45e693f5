/*
 * Uploads a local file to Tencent COS in three chained asynchronous steps: fetch the app config,
 * request temporary credentials with getTxSign, then putObjectAsync through a newly built
 * CosXmlService. Each step starts inside the previous step's callback, so nothing is sent before
 * both config and credentials are in hand. The object key is COS_VIDEO_PATH plus the bare file
 * name, so two files with the same name map to the same key. COS results are posted through the
 * main-looper handler, while the getTxSign failure paths invoke the callback directly from the
 * HTTP callback.
 */
package com.brimelin.video.upload;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.CommonAppContext;
import com.brimelin.common.bean.ConfigBean;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.http.JsonBean;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.video.http.VideoHttpUtil;
import com.lzy.okgo.model.Response;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.auth.StaticCredentialProvider;

import java.io.File;

/**
 * 腾讯云上传: with getTxSign's temporary keys the file goes to the COS bucket of the config
 * (txCosAppId, txCosRegion, txCosBucketName) under COS_VIDEO_PATH; the callback gets the file's
 * address, or the failure, on the main thread.
 */
public class VideoUploadTxImpl {

    private static final String COS_VIDEO_PATH = "video/";
    /**
     * Bound to the main looper explicitly, so results from the COS listener reach the callback on
     * the UI thread whatever thread built this object.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the success half; upload requires the full UploadCallback so every path can report
     * either an address or a failure.
     */
    public interface OnSuccessCallback {
        void onUploadSuccess(String result);
    }

    public interface UploadCallback extends OnSuccessCallback {
        void onUploadFailure();
    }

    public void upload(final File file, final UploadCallback callback) {
        CommonAppConfig.getInstance().getConfig(new CommonCallback<ConfigBean>() {
            @Override
            public void callback(final ConfigBean config) {
                VideoHttpUtil.getTxSign(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A non-zero code or an empty info array is treated as failure before any
                        // parsing, which is what guarantees info[0] exists below.
                        if (code != 0 || info.length == 0) {
                            callback.onUploadFailure();
                            return;
                        }
                        JSONObject obj = JSON.parseObject(info[0]);
                        // The id, key and token strings go in first, followed by txcloud_time and
                        // txcloud_ten_time read as longs, in that order.
                        SessionQCloudCredentials credentials = new SessionQCloudCredentials(obj.getString("txcloud_secret_id"),
                                obj.getString("txcloud_secret_key"), obj.getString("txcloud_token"),
                                obj.getLong("txcloud_time"), obj.getLong("txcloud_ten_time"));
                        // Only appid and region come from the config here; the bucket name is
                        // supplied per request in the PutObjectRequest.
                        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                                .setAppidAndRegion(config.getTxCosAppId(), config.getTxCosRegion())
                                .builder();
                        // A new service is built for each upload with CommonAppContext.sInstance
                        // as context, and its credential provider is fixed to the pair just
                        // fetched, so each upload uses fresh credentials.
                        new CosXmlService(CommonAppContext.sInstance, serviceConfig, new StaticCredentialProvider(credentials))
                                .putObjectAsync(new PutObjectRequest(config.getTxCosBucketName(), COS_VIDEO_PATH + file.getName(),
                                        file.getAbsolutePath()), new CosXmlResultListener() {
                                    @Override
                                    public void onSuccess(CosXmlRequest request, final CosXmlResult result) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onUploadSuccess("http://" + result.accessUrl);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onUploadFailure();
                                            }
                                        });
                                    }
                                });
                    }

                    @Override
                    public void onError(Response<JsonBean> response) {
                        // The base class's onError runs first, then the failure is reported
                        // without going through mHandler.
                        super.onError(response);
                        callback.onUploadFailure();
                    }
                });
            }
        });
    }
}
