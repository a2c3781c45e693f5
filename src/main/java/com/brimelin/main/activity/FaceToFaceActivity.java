/*
 * Plays a looping sound from the app assets while loading a list of nearby users for the stored
 * longitude and latitude, and reloads that list every ten seconds. main starts the sound and loads
 * the current user's avatar into the empty-list layout. It then asks for coarse location
 * permission, and only if that is granted does it start location and install the data helper. The
 * sound stops once a load returns a non-empty list, or when the screen pauses or is destroyed.
 * handler and runnable drive the periodic reload, which onDestroy removes while also cancelling
 * pending FACE_DATA requests.
 */
package com.brimelin.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.custom.ItemDecoration;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.LocationUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.FaceAdapter;
import com.brimelin.main.bean.FaceBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FaceToFaceActivity extends AbsActivity {

    private CommonRefreshView mRefreshView;
    private FaceAdapter faceAdapter;
    /**
     * Bound to the looper of the thread that constructs the activity, so the reload runs on that
     * thread.
     */
    Handler handler = new Handler();
    // reloads the nearby list every 10 seconds
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mRefreshView.initData();
            // Reposting itself keeps the cycle going until onDestroy removes the callback.
            handler.postDelayed(this,1000*10);
        }
    };
    public static void forward(Context context){
        Intent intent = new Intent(context, FaceToFaceActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_to_face;
    }

    @Override
    protected void main() {
        startMusic();
        setTitle("面对面");
        mRefreshView = findViewById(R.id.refreshView);
        // The empty layout shown while no one is listed carries the current user's avatar, filled
        // in by the profile request below.
        ImageView imageView = mRefreshView.setEmptyLayout(R.layout.view_empty_face_to_face).findViewById(R.id.img_avatar);
        MainHttpUtil.getUserHome(CommonAppConfig.getInstance().getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code,String msg, String[] info) {
                UserBean userBean = JSON.parseObject(info[0],UserBean.class);
                ImgLoader.display(mContext,userBean.getAvatar(),imageView);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRefreshView.setLayoutManager(manager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 2,0);
        itemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        mRefreshView.setItemDecoration(itemDecoration);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request( Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // If the permission is denied, requestData is never called, so no data
                        // helper is set.
                        if (granted){
                            LocationUtil.getInstance().startLocation();
                            requestData();
                        }
                    }
                });
        // The first periodic reload runs 10 s after main, the same 10,000 ms interval the runnable
        // reposts with.
        handler.postDelayed(runnable,10*1000);
    }
    private void requestData(){
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<FaceBean>() {
            @Override
            public RefreshAdapter<FaceBean> getAdapter() {
                // The adapter is created on the first request and reused on later calls.
                if (faceAdapter == null){
                    faceAdapter = new FaceAdapter(mContext);
                }
                return faceAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is ignored, so every load sends the same position query built
                // from the app config's longitude and latitude as strings.
                MainHttpUtil.faceData(String.valueOf(CommonAppConfig.getInstance().getLng()),String.valueOf(CommonAppConfig.getInstance().getLat()),callback);
            }

            // The load-more and refresh callbacks are left empty, and stopping the sound is
            // handled in processData.
            @Override
            public void onLoadMoreSuccess(List<FaceBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

            @Override
            public void onRefreshSuccess(List<FaceBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public List<FaceBean> processData(String[] info) {
                // info[0] is a JSON array of FaceBean items.
                List<FaceBean> data = JSON.parseArray(info[0],FaceBean.class);
                // A non-empty result stops the sound. Later calls do nothing because stopMusic
                // leaves the player null.
                if (!data.isEmpty()){
                    stopMusic();
                }
                return data;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen. The null check covers the case where the view has
        // not been looked up yet.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    /**
     * The player is null when no sound is loaded. stopMusic releases and clears it so that
     * startMusic can build a fresh one.
     */
    private MediaPlayer mediaPlayer;

    private void startMusic(){
        // try-with-resources closes the asset descriptor after setDataSource, prepare and start.
        // Any failure, such as a missing asset, is swallowed and the screen runs silent.
        try (AssetFileDescriptor fileDescriptor = getAssets().openFd("face_to_face.mp3")) {
            if (mediaPlayer == null){
                mediaPlayer = new MediaPlayer();
            }
            // The start offset and length select the mp3's byte range within the app's packaged
            // asset file.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            mediaPlayer.setLooping(true);
            // prepare is synchronous and blocks the calling thread until the player is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }catch (Exception ignored){}

    }

    private void stopMusic(){
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            // release frees the native player, and nulling it lets stopMusic be called repeatedly
            // from processData, onPause and onDestroy.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sound is not restarted on resume, because startMusic runs only from main.
        stopMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending nearby-list request and stops the periodic reload before the player
        // is released.
        MainHttpUtil.cancel(MainHttpConsts.FACE_DATA);
        handler.removeCallbacks(runnable);
        stopMusic();
    }
}
