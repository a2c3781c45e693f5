/*
 * Invitation screen: requests share data from the server, then shows a QR code for the returned
 * registration URL and three invite counters. The user can save the fl_root view as an image once
 * storage permission is granted, or share the registration link through a platform picker. reg_url
 * stays null until the request succeeds, and openShareWindow does nothing until then.
 * openShareImage and shareImg build ACTION_SEND intents that carry a bitmap written to the media
 * store.
 */
package com.brimelin.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.dialog.CommonShareDialogFragment;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.mob.MobShareUtil;
import com.brimelin.common.mob.ShareData;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.common.utils.ViewToImgUtil;
import com.brimelin.main.R;
import com.brimelin.main.http.MainHttpUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.encode.CodeCreator;

import io.reactivex.functions.Consumer;

public class MyInvitedActivity extends AbsActivity {
    private TextView tv_save_album,tv_save_album1;
    private TextView tv_invited_friend_digital,tv_invited_benefit_digital,tv_invited_all_benefit_digital;
    private FrameLayout fl_root;
    private ImageView img_qr;
    /**
     * QR bitmap generated from reg_url in the getShareData callback.
     */
    Bitmap invitedQR;
    /**
     * Raw strings from the share-data response; reg_url also gates openShareWindow.
     */
    String reg_url,all_user_account,once_income,all_income;
    private MobShareUtil mMobShareUtil;
    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyInvitedActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invited;
    }

    @Override
    protected void main() {
        setTitle("二维码邀请");
        // The request is made before the views below are looked up, and its callback writes into
        // those view fields, so the lookups must have run by the time the response is delivered.
        getShareData();

        fl_root=findViewById(R.id.fl_root);
        img_qr=findViewById(R.id.img_qr);
        tv_save_album=findViewById(R.id.tv_save_album);
        tv_save_album1=findViewById(R.id.tv_save_album1);
        tv_invited_friend_digital=findViewById(R.id.tv_invited_friend_digital);
        tv_invited_benefit_digital=findViewById(R.id.tv_invited_benefit_digital);
        tv_invited_all_benefit_digital=findViewById(R.id.tv_invited_all_benefit_digital);

        tv_save_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermission = new RxPermissions(MyInvitedActivity.this);
                // RxPermissions emits true only when both storage permissions are granted; if
                // either is refused, nothing is saved.
                rxPermission
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    // Captures the rendered poster, including the QR code and
                                    // counters, as it currently looks.
                                    Bitmap bitmap=ViewToImgUtil.getCacheBitmapFromView(fl_root);
                                    ViewToImgUtil.saveBitmapToSdCardActivity(mContext,bitmap);
                                }
                            }
                        });

            }
        });

        tv_save_album1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareWindow();
            }
        });
    }

    private void shareImg(Bitmap bitmap) {


        // The bitmap is written into the media store, and the returned content URI string is
        // attached as the shared stream.
        Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.setType("image/*");//设置分享内容的类型
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
//创建分享的Dialog
        shareIntent = Intent.createChooser(shareIntent, "分享");
        startActivity(shareIntent);
    }

    private  void getShareData() {
        MainHttpUtil.getShareData(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 fills the fields and views; any other code leaves them unchanged,
                // and reg_url stays null.
                if (code == 0) {

                    // info[0] is a JSON object carrying reg_url and the three counter strings.
                    JSONObject jsonObject = JSON.parseObject(info[0]);
                    reg_url = jsonObject.getString("reg_url");
                    all_user_account = jsonObject.getString("all_user_account");
                    once_income = jsonObject.getString("once_income");
                    all_income = jsonObject.getString("all_income");

                    // The QR code is 400 by 400 pixels, encoding reg_url, with null passed as the
                    // last argument.
                    invitedQR=CodeCreator.createQRCode(reg_url,400,400,null);

                    img_qr.setImageBitmap(invitedQR);
                    tv_invited_friend_digital.setText(all_user_account);
                    tv_invited_benefit_digital.setText(once_income);
                    tv_invited_all_benefit_digital.setText(all_income);
                }

            }
        });
    }
    /**
     * Each platform click writes the bitmap to the media store and sends it to an explicit
     * activity chosen by the keys "qq", "wx", "qzone" or "wchat". Any other key shows a toast and
     * starts nothing.
     */
    private void openShareImage(Bitmap bitmap){
        CommonShareDialogFragment shareDialog = new CommonShareDialogFragment();
        shareDialog.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(final String platform) {

                // The insert runs before the key is checked, so an unknown key still adds the
                // image to the media store.
                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,null,null));
                L.e("executeBitmipImage:",":" + platform);

                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }


                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");

                if(platform.equals("qq")){
                    final String appname = "com.tencent.mobileqq";
                    final String startname = "com.tencent.mobileqq.activity.JumpActivity";
                    // setClassName sends the intent to this exact package and activity instead of
                    // letting the system choose.
                    shareIntent.setClassName(appname, startname);
                }else if(platform.equals("wx")){

                        final String appname = "com.tencent.mm";
                        final String startname = "com.tencent.mm.ui.tools.ShareImgUI";
                        shareIntent.setClassName(appname, startname);

                }else if(platform.equals("qzone")){
                    final String appname = "com.qzone";
                    final String startname = "com.qzone.ui.operation.QZonePublishMoodActivity";
                    shareIntent.setClassName(appname, startname);
                }else if(platform.equals("wchat")){
                    final String appname = "com.tencent.mm";
                    final String startname = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
                    shareIntent.setClassName(appname, startname);

                }else {
                    ToastUtil.show("未知点击事件");
                    return;
                }

                startActivity(shareIntent);
            }
        });
        shareDialog.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }
    private void openShareWindow(){
        // Stays a no-op until getShareData has succeeded.
        if (reg_url == null) {
            return;
        }
        CommonShareDialogFragment shareDialog = new CommonShareDialogFragment();
        shareDialog.setActionListener(new CommonShareDialogFragment.ActionListener() {
            @Override
            public void onItemClick(final String platform) {
                CommonAppConfig.getInstance().getConfig();
                ShareData shareData = new ShareData();
                // The share card uses a fixed title and description, the current user's avatar as
                // image, and reg_url as link.
                shareData.setTitle("ExampleApp");
                shareData.setDes("ExampleApp");
                shareData.setImgUrl(CommonAppConfig.getInstance().getUserBean().getAvatar());
                shareData.setWebUrl(reg_url);
                if (mMobShareUtil == null) {
                    mMobShareUtil = new MobShareUtil();
                }
                // The platform key from the dialog is passed straight to the share helper, with
                // null as the third argument.
                mMobShareUtil.execute(platform, shareData, null);
            }
        });
        shareDialog.show(getSupportFragmentManager(), "CommonShareDialogFragment");
    }

}
