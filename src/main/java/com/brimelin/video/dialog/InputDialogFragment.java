/*
 * Bottom input bar for sharing a video together with a short message. Arguments supply the
 * VideoBean, and both the keyboard's send action and the send button pass the current text to
 * shareVideo. The send button's checked state follows whether the field is empty. The soft
 * keyboard is shown after a short delay and hidden in onPause. A successful share posts
 * VideoMyShareEvent on the default EventBus and closes the bar.
 */
package com.brimelin.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.common.custom.MyRadioButton;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.event.VideoMyShareEvent;
import com.brimelin.video.http.VideoHttpUtil;

import org.greenrobot.eventbus.EventBus;

public class InputDialogFragment extends AbsDialogFragment implements View.OnClickListener {


    private EditText mInput;
    private MyRadioButton mMyRadioButton;
    /**
     * Stays null when arguments or the bean are missing, which is why onPause checks it before
     * use.
     */
    private InputMethodManager imm;
    private VideoBean mVideoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_chat_input;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A fixed 50 dp strip across the full width at the bottom.
        params.height = DpUtil.dp2px(50);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mVideoBean = bundle.getParcelable("videoBean");
        if (mVideoBean == null) {
            return;
        }
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInput = mRootView.findViewById(R.id.input);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed by returning true; other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    shareVideo(mVideoBean.getId(), mInput.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // mMyRadioButton is assigned further down in this method, before any typing can
                // reach this callback.
                if (charSequence.length() == 0) {
                    // 没有内容的时候，发送按钮暗色
                    mMyRadioButton.doChecked(false);
                } else {
                    mMyRadioButton.doChecked(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Run 200 ms later instead of at once, so the keyboard request comes after the dialog's
        // window is up.
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
                mInput.requestFocus();
            }
        }, 200);
        mMyRadioButton = mRootView.findViewById(R.id.btn_send);
        mMyRadioButton.setOnClickListener(this);
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Uses the same path as the keyboard's send action, with the field's current text.
        shareVideo(mVideoBean.getId(), mInput.getText().toString());
    }

    /**
     * The server message is shown as a toast for every reply. Only code 0 posts the event and
     * dismisses, so on failure the bar stays open with the text kept.
     */
    public void shareVideo(String videoId, final String text) {
        VideoHttpUtil.shareVideo(videoId, text, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The event carries the text that was sent.
                    EventBus.getDefault().post(new VideoMyShareEvent(mVideoBean.getId(), text));
                    dismiss();
                }
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (imm != null) {
            // Hides the keyboard using the input's window token, so it does not stay open after
            // the bar is paused.
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

}
