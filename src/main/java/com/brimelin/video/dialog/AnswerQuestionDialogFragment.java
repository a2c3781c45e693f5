/*
 * Quiz dialog that reads a question and four options from its arguments and shows them as a
 * selectable list. The user picks a row and confirms; the row index is compared with the expected
 * answer and, on a match, sent to the server. A successful reply opens a reward dialog. Picks made
 * for the same servid are collected in the static Constants.ans_btns, so this history carries over
 * from one instance of the dialog to the next until a correct answer is accepted.
 */
package com.brimelin.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.Constants;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.http.Data;
import com.brimelin.common.http.HttpCallback2;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastFactory;
import com.brimelin.video.R;
import com.brimelin.video.adapter.SelectAnswerAdapter;
import com.brimelin.video.bean.AnswerBean;
import com.brimelin.video.http.VideoHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionDialogFragment extends AbsDialogFragment {
    //回答问题接口
    public interface IOnAnswerQuestionListener {
        /**
         * Receives the server result code from submitAnswer before this dialog is dismissed.
         */
        void answerQuestion(int code);
    }

    private IOnAnswerQuestionListener listener;
    private TextView tv_problem;
    private RecyclerView rv_ask;
    private TextView tv_sure;
    private ImageView imagex;
    /**
     * Index of the chosen row as a string, "0" to "3"; it stays null until a row is tapped.
     */
    private String ans;
    /**
     * Compared with ans by equals, so a match is possible only if the argument holds an index
     * string such as "2", not a letter.
     */
    private String answer;
    private String option_vides_id;
    String ans_time, ans_btns;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_answer_question;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    SelectAnswerAdapter mAdapter;
    List<AnswerBean> answers;
    /**
     * Set to true as a side effect of canCancel and read back through getmyCancel.
     */
    protected boolean shows = false;

    @Override
    protected boolean canCancel() {
        shows = true;
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed box of 276 by 340 dp, converted to pixels and centred on the screen.
        params.width = DpUtil.dp2px(276);
        params.height = DpUtil.dp2px(340);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments no views are bound and no listeners are set, so confirming does
            // nothing.
            return;
        }

        answers = new ArrayList<>();
        final String servid = bundle.getString("servid");
        String problem = bundle.getString("problem");
        final String option_a = bundle.getString("option_a");
        final String option_b = bundle.getString("option_b");
        final String option_c = bundle.getString("option_c");
        final String option_d = bundle.getString("option_d");
        answer = bundle.getString("answer");
        option_vides_id = bundle.getString("option_vides_id");
        answers.clear();
        // Rows are added in the fixed order A to D, so list position 0 is A and 3 is D, and this
        // is the index stored in ans.
        AnswerBean answerA = new AnswerBean();
        answerA.setSelect("A:");
        answerA.setAnswer(option_a);
        answers.add(answerA);
        AnswerBean answerB = new AnswerBean();
        answerB.setSelect("B:");
        answerB.setAnswer(option_b);
        answers.add(answerB);
        AnswerBean answerC = new AnswerBean();
        answerC.setSelect("C:");
        answerC.setAnswer(option_c);
        answers.add(answerC);
        AnswerBean answerD = new AnswerBean();
        answerD.setSelect("D:");
        answerD.setAnswer(option_d);
        answers.add(answerD);
        imagex = findViewById(R.id.imagex);
        tv_problem = findViewById(R.id.tv_problem);
        rv_ask = findViewById(R.id.rv_ask);
        tv_sure = findViewById(R.id.tv_sure);
        tv_problem.setText(problem);

        rv_ask.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectAnswerAdapter();
        rv_ask.setAdapter(mAdapter);
        mAdapter.setNewData(answers);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                mAdapter.setDefSelect(position);
                // Tapping the third row, for example, gives ans = "2"; a later tap overwrites it.
                ans = String.valueOf(position);

            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirm with a choice appends it to Constants.ans_btns while servid is
                // unchanged. For example, picks 1 then 2 give "1,2,". A new servid resets the
                // list first.
                if (Constants.servid.equals(Constants.ans_servid)) {
                    Constants.ans_btns += TextUtils.isEmpty(ans) ? "" : (ans + ",");
                } else {
                    Constants.ans_btns = "";
                    Constants.ans_servid = Constants.servid;
                    Constants.ans_btns += TextUtils.isEmpty(ans) ? "" : (ans + ",");
                }
                L.e("ans_btns", ":" + Constants.ans_btns);
                // With no selection the append above added nothing, and the dialog stays open
                // behind the prompt.
                if (TextUtils.isEmpty(ans)) {
                    ToastFactory.getInstance(mContext).makeTextShow("请选择答案", 3000);
                } else {
                    // A wrong pick closes the dialog without contacting the server but stays in
                    // Constants.ans_btns, so a later correct answer for the same servid sends the
                    // whole history, such as "1,2,".
                    if (answer.equals(ans)) {
                        // The elapsed time comes from Constants.ans_mytimes, which this class only
                        // reads.
                        ans_time = Constants.ans_mytimes;
                        ans_btns = Constants.ans_btns;
                        L.e("ans_btns", "time:" + ans_time);
                        submitAnswer(servid, ans, ans_time, ans_btns, option_vides_id);
                    } else {
                        dismiss();
                        ToastFactory.getInstance(mContext).makeTextShow("回答错误,请再观看一段时间后答题", 3000);
                    }
                }
            }
        });
        imagex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon cancels the dialog instead of dismissing it, so no answer is
                // recorded.
                getDialog().cancel();
            }
        });
        L.e("dialog666", ":" + getDialog() + "=" + getDialog().isShowing());
    }

    /**
     * Sends the pick, the time and the pick history for this servid. On every reply the listener
     * is told the code first and then the dialog is dismissed. Code 0 clears the shared history
     * and opens TaskBoxDialogFragment, passing the message as the reward text. Any other code only
     * shows the server message.
     */
    private void submitAnswer(String servid, String ans, String ans_time, String ans_btns, String option_vides_id) {
        L.e("OnAnswerQuestion", ":" + servid + "," + ans + ":" + ans_btns);
        VideoHttpUtil.submitAns(servid, ans, ans_time, ans_btns, option_vides_id, new HttpCallback2() {
            @Override
            public void onSuccess(int code, String msg, Data data) {
                if (listener != null) {
                    listener.answerQuestion(code);
                }
                dismiss();
                if (code == 0) {
                    Constants.ans_btns = "";
                    // A credit type of "blue" maps to "1", and any other value maps to "2".
                    String blue_or_powder = data.getCredittype().equals("blue") ? "1" : "2";
                    TaskBoxDialogFragment taskBoxDialogFragment = new TaskBoxDialogFragment();
                    Bundle b = new Bundle();
                    b.putString("open_reward", msg);
                    b.putString("blue_or_powder", blue_or_powder);
                    taskBoxDialogFragment.setArguments(b);
                    taskBoxDialogFragment.show(getFragmentManager().beginTransaction(), "taskBoxDialogFragment");
                } else {
                    ToastFactory.getInstance(mContext).makeTextShow(msg, 3000);
                }

            }
        });
    }

    /**
     * Optional; when none is set, the result code is simply not passed on.
     */
    public void setOnAnswerQuestionListener(IOnAnswerQuestionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports whether canCancel has been called on this instance.
     */
    public boolean getmyCancel() {
        return shows;
    }
}
