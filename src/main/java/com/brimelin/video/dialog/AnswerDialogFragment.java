/*
 * Dialog that shows the answer text given to its constructor and closes itself when its timer runs
 * out, when the confirm view is tapped, or when the B key is pressed. The constructor stores the
 * text and the time, and onCreate binds the layout, fills the text and then starts the countdown
 * through InitTimer. Every way of closing goes through the overridden dismiss, which cancels any
 * timer that is still pending.
 */
package com.brimelin.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brimelin.video.R;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifTextView;

/*
* Shows the answer text and closes itself after mtime seconds
* */
public class AnswerDialogFragment extends Dialog {
    private Timer mTimer = null;
    /**
     * Created lazily by InitTimer and cancelled and set back to null by dismiss, so a later
     * InitTimer call would build a fresh timer.
     */
    private Timer mCancelTimer = null;
    private String ans;
    /**
     * Whole seconds; InitTimer multiplies by 1000, so 5 gives a delay of 5000 ms.
     */
    private int mtime;//显示提示框的时间

    /**
     * time is the display time in seconds; the dialog closes itself when it runs out.
     */
    public AnswerDialogFragment(Context context, int theme, String ans, int time) {
        super(context, theme);
        this.ans = ans;
        this.mtime = time;
    }

    private int mid;
    private TextView tv_problem;
    private TextView tv_sure;
    private GifTextView git_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer);
        tv_sure = findViewById(R.id.tv_sure);
        git_text = findViewById(R.id.git_text);
        git_text.setText(ans);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDialogFragment.this.dismiss();
            }
        });
        // Started only after the text is set, so the countdown begins when the dialog is created,
        // not when the constructor runs.
        InitTimer();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                dismiss();
            }
        }
    };

    private void InitTimer()//初始化定时器
    {
        if (mCancelTimer == null) {
            mCancelTimer = new Timer();
        }
        mCancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread; the check skips dismissing a dialog that
                // the button or key has already closed.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, mtime * 1000);
    }

    @Override
    public void dismiss() {
        // Timers are cancelled after the window is closed, and this also covers closing by
        // timeout, so no task is left pending.
        super.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCancelTimer != null) {
            mCancelTimer.cancel();
            mCancelTimer = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is checked, so one press of B closes the dialog once; the event is still
        // passed on to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_B) {
            dismiss();
        }
        return super.dispatchKeyEvent(event);
    }
}
