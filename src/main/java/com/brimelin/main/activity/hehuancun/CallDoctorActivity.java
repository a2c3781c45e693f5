/*
 * Shows the video-doctor screen with three entry points. The right title text opens a web page
 * listing all doctors, built by HHDoctor from the token stored in SpUtil under "healtToken". The
 * call image starts an adult call through HHDoctor with a listener that only logs each call stage.
 * The renew image opens HealthyConsultActivity. main() sets the title and then wires the three
 * listeners, and a static helper reports whether a package holds every permission in a given list.
 */
package com.brimelin.main.activity.hehuancun;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.activity.WebViewShopActivity;
import com.brimelin.common.utils.SpUtil;
import com.brimelin.main.R;
import com.hhmedic.android.sdk.HHDoctor;
import com.hhmedic.android.sdk.listener.HHCallListener;

/**
 * 呼唤成人医生
 */
public class CallDoctorActivity extends AbsActivity {

    private TextView titleRight;
    private ImageView imageCall;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private ImageView imageRenew;

    /**
     * Starts this screen from any Context; no extras are put on the Intent, so the screen reads
     * nothing from it.
     */
    public static void forward(Context context) {
        Intent intent = new Intent(context, CallDoctorActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_doctor;
    }

    @Override
    protected void main() {
        setTitle("视频医生");
        initView();

    }

    private void initView() {
        titleRight = findViewById(R.id.title_right);
        // Made visible here because it is the entry to the all-doctors list; its click is wired
        // below.
        titleRight.setVisibility(View.VISIBLE);

        imageCall = findViewById(R.id.image_call);
        imageRenew = findViewById(R.id.image_renew);

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAll();
            }
        });

        imageCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAdult();
            }
        });
        imageRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HealthyConsultActivity.forward(mContext);
            }
        });
    }

    /**
     * Audio, camera, phone-state and external-storage permissions, as a plain string array in the
     * form checkPermissions() takes.
     */
    private static String[] PERMISSIONS_VIDEO = {
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * 检测程序是否有某个权限
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Every permission is checked against this app's package without stopping early; the flag
        // turns false at the first one not granted and stays false. An empty array returns true,
        // and {CAMERA, RECORD_AUDIO} with only CAMERA granted returns false.
        boolean isHasPermission = true;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String permission : permissions) {
            int checkResult = pm.checkPermission(permission, packageName);
            if (PackageManager.PERMISSION_GRANTED != checkResult) {
                isHasPermission = false;
            }
        }
        return isHasPermission;
    }

    /**
     * Builds the doctor-list address from the stored health token and opens it in the in-app web
     * view activity.
     */
    private void viewAll() {
        String url = HHDoctor.getAllMedics(this, SpUtil.getInstance().getStringValue("healtToken"));
        WebViewShopActivity.forwardWeb(this, url);
    }

    /**
     * Starts an adult call. Every callback only writes a log line naming the stage, so the screen
     * itself does not change during the call. The order id from onStart and the code from onFail
     * are not used.
     */
    private void callAdult() {
        HHDoctor.callForAdult(this, new HHCallListener() {

            @Override
            public void onStart(String orderId) {
                Log.i("呼叫医生--》","call onStart");
            }

            @Override
            public void onCalling() {
                Log.i("呼叫医生--》","call onCalling");
            }

            @Override
            public void onInTheCall() {
                Log.i("呼叫医生--》","call onInTheCall");
            }

            @Override
            public void onFinish() {
                Log.i("呼叫医生--》","call onFinish");
            }

            @Override
            public void onCallSuccess() {
                Log.i("呼叫医生--》","call onCallSuccess");
            }

            @Override
            public void onFail(int code) {
                Log.i("呼叫医生--》","call onFail");
            }

            @Override
            public void onCancel() {
                Log.i("呼叫医生--》","call onCancel");
            }

            @Override
            public void onLineUpTimeout() {
                Log.i("呼叫医生--》","call onLineUpTimeout");
            }

            @Override
            public void onLineUp() {
                Log.i("呼叫医生--》","call onLineUp");
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
