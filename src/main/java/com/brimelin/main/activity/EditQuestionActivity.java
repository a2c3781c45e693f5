/*
 * Lets a user attach up to three multiple-choice questions to a video, each with four options and
 * one correct answer. Existing questions are loaded from the server, the user can add, remove and
 * edit cards, and the whole set is sent back. Three fixed card layouts (lin1, lin2, lin3) each
 * hold a question field, four option fields, four selection icons and a hidden id view (t1, t2,
 * t3), and a card's visibility is the only record of whether it is in use. main binds the views
 * and calls loadQuestions, which fills cards from the server reply, and onClick handles adds,
 * removals, answer picks and submission. The chosen answers live in select1 to select3, and
 * remove_id carries the card a pending delete belongs to from the click, through the dialog, to
 * the delete callback.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.L;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.bean.EditQuestionBean;
import com.brimelin.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as the one click listener for every interactive view, so onClick tells actions
 * apart only by view id.
 */
public class EditQuestionActivity extends AbsActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView btn_back;
    /**
     * Read from the launching intent in main and sent with the load, delete and submit requests,
     * so forward is the way to open this screen with a usable id.
     */
    String videoId;
    private TextView tv_handler;
    private LinearLayout lin1;
    private LinearLayout lin2;
    private LinearLayout lin3;
    /**
     * Rebuilt on each submit: it is cleared first, then each passing check method appends one
     * bean, in card order 1, 2, 3, before the list is serialized.
     */
    private List<EditQuestionBean> editQuestionBeans;//题目条数

    private TextView tv_add_question;//添加题目
    /**
     * Card 1 inputs: et_question is the question text, and et_ask to et_ask3 become option_a to
     * option_d of its bean in that order.
     */
    private EditText et_question;
    private ImageView img_remove;
    private TextView tv_select;//正确答案
    /**
     * t1 to t3 hold the server id of the question shown in each card. Empty text marks a card
     * created on this screen; the remove handlers use this to choose between a server delete and a
     * local reset, and the check methods copy it into the bean's id.
     */
    private TextView t1;
    private TextView t2;
    private TextView t3;
    private EditText et_ask;
    private ImageView imag_select;//选项1
    private TextView tv_select1;//正确答案1
    private EditText et_ask1;
    private ImageView imag_select1;//选项2
    private TextView tv_select2;//正确答案2
    private EditText et_ask2;
    private ImageView imag_select2;//选项3
    private TextView tv_select3;//正确答案3
    private EditText et_ask3;
    private ImageView imag_select3;//选项4

    /**
     * Card 2 inputs, laid out and mapped to bean fields the same way as card 1.
     */
    private EditText et2_question;
    private ImageView img2_remove;
    private TextView tv2_select;//正确答案
    private EditText et2_ask;
    private ImageView imag2_select;//选项1
    private TextView tv2_select1;//正确答案1
    private EditText et2_ask1;
    private ImageView imag2_select1;//选项2
    private TextView tv2_select2;//正确答案2
    private EditText et2_ask2;
    private ImageView imag2_select2;//选项3
    private TextView tv2_select3;//正确答案3
    private EditText et2_ask3;
    private ImageView imag2_select3;//选项4

    /**
     * Card 3 inputs, laid out and mapped to bean fields the same way as card 1.
     */
    private EditText et3_question;
    private ImageView img3_remove;
    private TextView tv3_select;//正确答案
    private EditText et3_ask;
    private ImageView imag3_select;//选项1
    private TextView tv3_select1;//正确答案1
    private EditText et3_ask1;
    private ImageView imag3_select1;//选项2
    private TextView tv3_select2;//正确答案2
    private EditText et3_ask2;
    private ImageView imag3_select2;//选项3
    private TextView tv3_select3;//正确答案3
    private EditText et3_ask3;
    private ImageView imag3_select3;//选项4

    /**
     * "a" means no answer is chosen and makes the matching check method refuse the card; otherwise
     * the value is "0" to "3" for options A to D, the same coding loadQuestions reads from the
     * server.
     */
    private String select1 = "a";
    private String select2 = "a";
    private String select3 = "a";

    boolean flag1 = true;
    boolean flag2 = true;
    boolean flag3 = true;

    /**
     * "0" means no delete is pending, and "1", "2" or "3" names the card whose server delete is
     * pending. The dialog's cancel and ignore buttons and a successful delete put it back to "0";
     * a failed delete leaves it as set.
     */
    private String remove_id = "0";//删除题目

    /**
     * Puts the id under the key "videoId", the same key main reads back, so changing one side
     * needs the other changed too.
     */
    public static void forward(Context context, String videoId) {
        Intent intent = new Intent(context, EditQuestionActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout must define every id bound in main, since each findViewById result is used
        // without a null check.
        return R.layout.activity_edit_question;
    }

    @Override
    protected void main() {
        // Views are bound and listeners attached before loadQuestions runs, because its callback
        // writes straight into these fields.
        setTitle("设置答题");
        videoId = getIntent().getStringExtra("videoId");
        editQuestionBeans = new ArrayList<>();
        titleView = findViewById(R.id.titleView);
        btn_back = findViewById(R.id.btn_back);
        tv_handler = findViewById(R.id.tv_handler);

        lin1 = findViewById(R.id.lin1);
        lin2 = findViewById(R.id.lin2);
        lin3 = findViewById(R.id.lin3);
        tv_add_question = findViewById(R.id.tv_add_question);
        et_question = findViewById(R.id.et_question);
        img_remove = findViewById(R.id.img_remove);
        tv_select = findViewById(R.id.tv_select);//正确答案
        t1 = findViewById(R.id.t1);//正确id
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        et_ask = findViewById(R.id.et_ask);
        imag_select = findViewById(R.id.imag_select);//选项1
        tv_select1 = findViewById(R.id.tv_select1);//正确答案1
        et_ask1 = findViewById(R.id.et_ask1);
        imag_select1 = findViewById(R.id.imag_select1);//选项2
        tv_select2 = findViewById(R.id.tv_select2);//正确答案2
        et_ask2 = findViewById(R.id.et_ask2);
        imag_select2 = findViewById(R.id.imag_select2);//选项3
        tv_select3 = findViewById(R.id.tv_select3);//正确答案3
        et_ask3 = findViewById(R.id.et_ask3);
        imag_select3 = findViewById(R.id.imag_select3);//选项4

        et2_question = findViewById(R.id.et2_question);
        img2_remove = findViewById(R.id.img2_remove);
        tv2_select = findViewById(R.id.tv2_select);//正确答案
        et2_ask = findViewById(R.id.et2_ask);
        imag2_select = findViewById(R.id.imag2_select);//选项1
        tv2_select1 = findViewById(R.id.tv2_select1);//正确答案1
        et2_ask1 = findViewById(R.id.et2_ask1);
        imag2_select1 = findViewById(R.id.imag2_select1);//选项2
        tv2_select2 = findViewById(R.id.tv2_select2);//正确答案2
        et2_ask2 = findViewById(R.id.et2_ask2);
        imag2_select2 = findViewById(R.id.imag2_select2);//选项3
        tv2_select3 = findViewById(R.id.tv2_select3);//正确答案3
        et2_ask3 = findViewById(R.id.et2_ask3);
        imag2_select3 = findViewById(R.id.imag2_select3);//选项4

        et3_question = findViewById(R.id.et3_question);
        img3_remove = findViewById(R.id.img3_remove);
        tv3_select = findViewById(R.id.tv3_select);//正确答案
        et3_ask = findViewById(R.id.et3_ask);
        imag3_select = findViewById(R.id.imag3_select);//选项1
        tv3_select1 = findViewById(R.id.tv3_select1);//正确答案1
        et3_ask1 = findViewById(R.id.et3_ask1);
        imag3_select1 = findViewById(R.id.imag3_select1);//选项2
        tv3_select2 = findViewById(R.id.tv3_select2);//正确答案2
        et3_ask2 = findViewById(R.id.et3_ask2);
        imag3_select2 = findViewById(R.id.imag3_select2);//选项3
        tv3_select3 = findViewById(R.id.tv3_select3);//正确答案3
        et3_ask3 = findViewById(R.id.et3_ask3);
        imag3_select3 = findViewById(R.id.imag3_select3);//选项4

        // Each remove icon goes through onClick, where a card with a stored id asks for
        // confirmation and a card without one is cleared at once.
        tv_add_question.setOnClickListener(this);//添加题目
        img_remove.setOnClickListener(this);//删除根本题目
        img2_remove.setOnClickListener(this);
        img3_remove.setOnClickListener(this);

        imag_select.setOnClickListener(this);//选项设置答案
        imag_select1.setOnClickListener(this);
        imag_select2.setOnClickListener(this);
        imag_select3.setOnClickListener(this);

        imag2_select1.setOnClickListener(this);//选项设置答案
        imag2_select2.setOnClickListener(this);
        imag2_select3.setOnClickListener(this);
        imag2_select.setOnClickListener(this);

        imag3_select1.setOnClickListener(this);//选项设置答案
        imag3_select2.setOnClickListener(this);
        imag3_select3.setOnClickListener(this);
        imag3_select.setOnClickListener(this);

        // The submit button; the question list is then requested for the video read above.
        tv_handler.setOnClickListener(this);

        //获取答题列表
        loadQuestions(videoId);
    }

    /**
     * Requests the video's questions and, on code 0, copies entry i of the reply into card i+1.
     * Any other code leaves the screen as it is, with all cards hidden.
     */
    private void loadQuestions(String videoId) {
        MainHttpUtil.getVideoPromotion(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    Log.e("getVideoPromotion", "info" + info);
                    // A null reply means the video has no questions yet: a toast is shown and no
                    // card is revealed.
                    if (info == null) {
                        ToastUtil.show("暂无设置答题");
                        return;
                    }

                    // Each element of info is taken as one JSON object text. Arrays.toString joins
                    // them as "[e1, e2]", which is JSON array syntax, so fastjson can parse the
                    // whole reply into beans; two entries give a two-element list.
                    List<EditQuestionBean> questions = JSON.parseArray(Arrays.toString(info), EditQuestionBean.class);
                    Log.e("getVideoPromotion", ":" + questions.size());
                    // The list size picks how many cards to fill: 1 fills card 1, 2 fills cards 1
                    // and 2, and 3 fills all three. An empty list matches no branch and leaves
                    // every card hidden.
                    if (questions.size() == 1) {
                        lin1.setVisibility(View.VISIBLE);
                        //首道题
                        t1.setText(questions.get(0).getId() + "");
                        // Appending "" turns each value into text; by Java string rules a null
                        // field shows up as the word "null" in the field.
                        et_question.setText(questions.get(0).getProblem() + "");//问题
                        et_ask.setText(questions.get(0).getOption_a() + "");
                        et_ask1.setText(questions.get(0).getOption_b() + "");
                        et_ask2.setText(questions.get(0).getOption_c() + "");
                        et_ask3.setText(questions.get(0).getOption_d() + "");
                        //0：A，1：B，2：C，3D
                        if ("0".equals(questions.get(0).getAnswer())) {
                            // Only the answers "0" to "3" mark an icon and set select1; any other
                            // value leaves select1 at "a", so the user must pick an answer before
                            // this card passes check1.
                            imag_select.setImageResource(R.mipmap.icon_selected);
                            select1 = "0";
                        } else if ("1".equals(questions.get(0).getAnswer())) {
                            imag_select1.setImageResource(R.mipmap.icon_selected);
                            select1 = "1";
                        } else if ("2".equals(questions.get(0).getAnswer())) {
                            imag_select2.setImageResource(R.mipmap.icon_selected);
                            select1 = "2";
                        } else if ("3".equals(questions.get(0).getAnswer())) {
                            imag_select3.setImageResource(R.mipmap.icon_selected);
                            select1 = "3";
                        }
                    } else if (questions.size() == 2) {
                        // Two questions: card 1 is filled exactly as in the one-question case, and
                        // card 2 from index 1.
                        lin1.setVisibility(View.VISIBLE);
                        lin2.setVisibility(View.VISIBLE);

                        //首道题
                        t1.setText(questions.get(0).getId() + "");
                        // Card 2's server id, so that removing it later goes through the confirmed
                        // server delete.
                        t2.setText(questions.get(1).getId() + "");
                        et_question.setText(questions.get(0).getProblem() + "");//问题
                        et_ask.setText(questions.get(0).getOption_a() + "");
                        et_ask1.setText(questions.get(0).getOption_b() + "");
                        et_ask2.setText(questions.get(0).getOption_c() + "");
                        et_ask3.setText(questions.get(0).getOption_d() + "");
                        //0：A，1：B，2：C，3D
                        if ("0".equals(questions.get(0).getAnswer())) {
                            imag_select.setImageResource(R.mipmap.icon_selected);
                            select1 = "0";
                        } else if ("1".equals(questions.get(0).getAnswer())) {
                            imag_select1.setImageResource(R.mipmap.icon_selected);
                            select1 = "1";
                        } else if ("2".equals(questions.get(0).getAnswer())) {
                            imag_select2.setImageResource(R.mipmap.icon_selected);
                            select1 = "2";
                        } else if ("3".equals(questions.get(0).getAnswer())) {
                            imag_select3.setImageResource(R.mipmap.icon_selected);
                            select1 = "3";
                        }
                        //第二道题
                        et2_question.setText(questions.get(1).getProblem() + "");//问题
                        et2_ask.setText(questions.get(1).getOption_a() + "");
                        et2_ask1.setText(questions.get(1).getOption_b() + "");
                        et2_ask2.setText(questions.get(1).getOption_c() + "");
                        et2_ask3.setText(questions.get(1).getOption_d() + "");
                        //0：A，1：B，2：C，3D
                        if ("0".equals(questions.get(1).getAnswer())) {
                            // Same answer mapping as card 1, written to select2 and card 2's
                            // icons.
                            imag2_select.setImageResource(R.mipmap.icon_selected);
                            select2 = "0";
                        } else if ("1".equals(questions.get(1).getAnswer())) {
                            imag2_select1.setImageResource(R.mipmap.icon_selected);
                            select2 = "1";
                        } else if ("2".equals(questions.get(1).getAnswer())) {
                            imag2_select2.setImageResource(R.mipmap.icon_selected);
                            select2 = "2";
                        } else if ("3".equals(questions.get(1).getAnswer())) {
                            imag2_select3.setImageResource(R.mipmap.icon_selected);
                            select2 = "3";
                        }
                    } else if (questions.size() == 3) {
                        // Three questions: every card is revealed and filled from indexes 0, 1 and
                        // 2 in order.
                        lin1.setVisibility(View.VISIBLE);
                        lin2.setVisibility(View.VISIBLE);
                        lin3.setVisibility(View.VISIBLE);

                        //首道题
                        t1.setText(questions.get(0).getId() + "");
                        t2.setText(questions.get(1).getId() + "");
                        t3.setText(questions.get(2).getId() + "");
                        et_question.setText(questions.get(0).getProblem() + "");//问题
                        et_ask.setText(questions.get(0).getOption_a() + "");
                        et_ask1.setText(questions.get(0).getOption_b() + "");
                        et_ask2.setText(questions.get(0).getOption_c() + "");
                        et_ask3.setText(questions.get(0).getOption_d() + "");
                        //0：A，1：B，2：C，3D
                        if ("0".equals(questions.get(0).getAnswer())) {
                            imag_select.setImageResource(R.mipmap.icon_selected);
                            select1 = "0";
                        } else if ("1".equals(questions.get(0).getAnswer())) {
                            imag_select1.setImageResource(R.mipmap.icon_selected);
                            select1 = "1";
                        } else if ("2".equals(questions.get(0).getAnswer())) {
                            imag_select2.setImageResource(R.mipmap.icon_selected);
                            select1 = "2";
                        } else if ("3".equals(questions.get(0).getAnswer())) {
                            imag_select3.setImageResource(R.mipmap.icon_selected);
                            select1 = "3";
                        }
                        //第二道题
                        et2_question.setText(questions.get(1).getProblem() + "");//问题
                        et2_ask.setText(questions.get(1).getOption_a() + "");
                        et2_ask1.setText(questions.get(1).getOption_b() + "");
                        et2_ask2.setText(questions.get(1).getOption_c() + "");
                        et2_ask3.setText(questions.get(1).getOption_d() + "");
                        //0：A，1：B，2：C，3D
                        if ("0".equals(questions.get(1).getAnswer())) {
                            imag2_select.setImageResource(R.mipmap.icon_selected);
                            select2 = "0";
                        } else if ("1".equals(questions.get(1).getAnswer())) {
                            imag2_select1.setImageResource(R.mipmap.icon_selected);
                            select2 = "1";
                        } else if ("2".equals(questions.get(1).getAnswer())) {
                            imag2_select2.setImageResource(R.mipmap.icon_selected);
                            select2 = "2";
                        } else if ("3".equals(questions.get(1).getAnswer())) {
                            imag2_select3.setImageResource(R.mipmap.icon_selected);
                            select2 = "3";
                        }
                        //第3道题
                        et3_question.setText(questions.get(2).getProblem() + "");//问题
                        et3_ask.setText(questions.get(2).getOption_a() + "");
                        et3_ask1.setText(questions.get(2).getOption_b() + "");
                        et3_ask2.setText(questions.get(2).getOption_c() + "");
                        et3_ask3.setText(questions.get(2).getOption_d() + "");
                        //0：A，1：B，2：C，3D
                        if ("0".equals(questions.get(2).getAnswer())) {
                            // Same answer mapping, written to select3 and card 3's icons.
                            imag3_select.setImageResource(R.mipmap.icon_selected);
                            select3 = "0";
                        } else if ("1".equals(questions.get(2).getAnswer())) {
                            imag3_select1.setImageResource(R.mipmap.icon_selected);
                            select3 = "1";
                        } else if ("2".equals(questions.get(2).getAnswer())) {
                            imag3_select2.setImageResource(R.mipmap.icon_selected);
                            select3 = "2";
                        } else if ("3".equals(questions.get(2).getAnswer())) {
                            imag3_select3.setImageResource(R.mipmap.icon_selected);
                            select3 = "3";
                        }
                    } else if (questions.size() >= 4) {
                        // With four or more questions nothing is shown, not even the first three;
                        // only the toast appears.
                        ToastUtil.show("上传答题卡过多，请联系客服处理");
                        return;
                    }
                }
            }
        });
    }

    //删除问题
    private void deleteVideoPromotion(String questionId) {
        // Sends the delete for one question of this video. On code 0 it resets the card named by
        // remove_id: hides it, clears the question, options and id, unmarks all icons, sets that
        // card's select back to "a" and sets remove_id back to "0". Any other code leaves the card
        // and remove_id untouched.
        MainHttpUtil.deleteVideoPromotion(videoId, questionId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show("设置成功");
                    // remove_id is read when the response arrives, not when the request is sent,
                    // so the reset goes to whichever card it names at that moment.
                    if ("1".equals(remove_id)) {
                        lin1.setVisibility(View.GONE);
                        et_question.setText("");
                        t1.setText("");//id
                        et_ask.setText("");
                        et_ask1.setText("");
                        et_ask2.setText("");
                        et_ask3.setText("");
                        imag_select.setImageResource(R.mipmap.icon_unselect);
                        imag_select1.setImageResource(R.mipmap.icon_unselect);
                        imag_select2.setImageResource(R.mipmap.icon_unselect);
                        imag_select3.setImageResource(R.mipmap.icon_unselect);
                        // Resetting the answer to "a" matters because a card revealed again by add
                        // must start with no answer chosen.
                        select1 = "a";
                        remove_id = "0";
                    } else if ("2".equals(remove_id)) {
                        lin2.setVisibility(View.GONE);
                        t2.setText("");//id
                        et2_question.setText("");
                        et2_ask.setText("");
                        et2_ask1.setText("");
                        et2_ask2.setText("");
                        et2_ask3.setText("");
                        imag2_select.setImageResource(R.mipmap.icon_unselect);
                        imag2_select1.setImageResource(R.mipmap.icon_unselect);
                        imag2_select2.setImageResource(R.mipmap.icon_unselect);
                        imag2_select3.setImageResource(R.mipmap.icon_unselect);
                        select2 = "a";
                        remove_id = "0";
                    } else if ("3".equals(remove_id)) {
                        lin3.setVisibility(View.GONE);
                        t3.setText("");//id
                        et3_question.setText("");
                        et3_ask.setText("");
                        et3_ask1.setText("");
                        et3_ask2.setText("");
                        et3_ask3.setText("");
                        imag3_select.setImageResource(R.mipmap.icon_unselect);
                        imag3_select1.setImageResource(R.mipmap.icon_unselect);
                        imag3_select2.setImageResource(R.mipmap.icon_unselect);
                        imag3_select3.setImageResource(R.mipmap.icon_unselect);
                        select3 = "a";
                        remove_id = "0";
                    }
                }
            }
        });
    }

    //提交答题-问题
    private void submitAddQuestion(List<EditQuestionBean> list) {
        // fastjson turns the bean list into JSON array text, with one object per card built from
        // the bean's properties. A bean whose card had no stored id carries an empty id.
        String videoPromotion = JSON.toJSON(list).toString();

        // Code 0 shows a success toast and code 4009 shows the server's message; other codes show
        // nothing. Cards are not reloaded afterwards, so cards added on this screen keep an empty
        // id view.
        MainHttpUtil.submitAddQuestion(videoId, videoPromotion, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    ToastUtil.show("设置成功");
                } else if (code == 4009) {
                    ToastUtil.show(msg);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        // A single dispatch on view id; every listener attached in main ends up here.
        int id = v.getId();
        // Add reveals the lowest-numbered hidden card. For example, with card 1 and card 3
        // showing, card 2 is revealed. The seven branches cover every pattern with at least one
        // hidden card. A revealed card keeps whatever its fields hold, which is blank after a
        // removal or on first use.
        if (id == R.id.tv_add_question) {//添加问题
            if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.GONE) {
                lin1.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.GONE) {
                lin2.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.GONE) {
                lin3.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.VISIBLE) {
                lin2.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.GONE) {
                lin1.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.VISIBLE) {
                lin1.setVisibility(View.VISIBLE);
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.VISIBLE) {
                lin1.setVisibility(View.VISIBLE);
            } else {
                // Only reached when all three cards are already visible.
                ToastUtil.show("只能添加三个答题卡");
                return;
            }

        } else if (id == R.id.img_remove) {//删除
            // A non-empty id means the question exists on the server, so it is removed only after
            // the dialog is confirmed and the server replies. An empty id means the card exists
            // only on screen and is cleared straight away.
            if (!"".equals(t1.getText().toString()) && t1.getText() != null
            ) {
                // Must be set before showDeleteDialog, because the delete callback reads it to
                // know which card to reset.
                remove_id = "1";
                showDeleteDialog(t1.getText().toString());
            } else {
                // The local reset does the same as the server-delete reset for card 1, but leaves
                // remove_id alone because no request is pending.
                lin1.setVisibility(View.GONE);
                et_question.setText("");
                t1.setText("");//id
                et_ask.setText("");
                et_ask1.setText("");
                et_ask2.setText("");
                et_ask3.setText("");
                imag_select.setImageResource(R.mipmap.icon_unselect);
                imag_select1.setImageResource(R.mipmap.icon_unselect);
                imag_select2.setImageResource(R.mipmap.icon_unselect);
                imag_select3.setImageResource(R.mipmap.icon_unselect);
                select1 = "a";
            }

        } else if (id == R.id.img2_remove) {//删除
            // Card 2 follows the same rule as card 1, tagging the pending delete with "2".
            if (!"".equals(t2.getText().toString()) && t2.getText() != null
            ) {
                remove_id = "2";
                showDeleteDialog(t2.getText().toString());
                return;
            } else {
                lin2.setVisibility(View.GONE);
                t2.setText("");//id
                et2_question.setText("");
                et2_ask.setText("");
                et2_ask1.setText("");
                et2_ask2.setText("");
                et2_ask3.setText("");
                imag2_select.setImageResource(R.mipmap.icon_unselect);
                imag2_select1.setImageResource(R.mipmap.icon_unselect);
                imag2_select2.setImageResource(R.mipmap.icon_unselect);
                imag2_select3.setImageResource(R.mipmap.icon_unselect);
                select2 = "a";
            }
        } else if (id == R.id.img3_remove) {//删除
            // Card 3 follows the same rule, tagging the pending delete with "3".
            if (!"".equals(t3.getText().toString()) && t3.getText() != null
            ) {
                remove_id = "3";
                showDeleteDialog(t3.getText().toString());
                return;
            } else {
                lin3.setVisibility(View.GONE);
                t3.setText("");//id
                et3_question.setText("");
                et3_ask.setText("");
                et3_ask1.setText("");
                et3_ask2.setText("");
                et3_ask3.setText("");
                imag3_select.setImageResource(R.mipmap.icon_unselect);
                imag3_select1.setImageResource(R.mipmap.icon_unselect);
                imag3_select2.setImageResource(R.mipmap.icon_unselect);
                imag3_select3.setImageResource(R.mipmap.icon_unselect);
                select3 = "a";
            }
        } else if (id == R.id.imag_select) {//选项一
            Log.e("getVideoPromotion", "info99");
            // The answer icons act as a radio group: one icon is marked selected and the other
            // three unselected, and select1 records the chosen index, here "0" for option A.
            imag_select.setImageResource(R.mipmap.icon_selected);
            imag_select1.setImageResource(R.drawable.icon_unselect);
            imag_select2.setImageResource(R.mipmap.icon_unselect);
            imag_select3.setImageResource(R.mipmap.icon_unselect);
            select1 = "0";
        } else if (id == R.id.imag_select1) {//选项二
            // Option B for card 1: select1 becomes "1".
            imag_select.setImageResource(R.mipmap.icon_unselect);
            imag_select1.setImageResource(R.drawable.icon_selected);
            imag_select2.setImageResource(R.mipmap.icon_unselect);
            imag_select3.setImageResource(R.mipmap.icon_unselect);
            select1 = "1";
        } else if (id == R.id.imag_select2) {//选项三
            // Option C for card 1: select1 becomes "2".
            imag_select.setImageResource(R.mipmap.icon_unselect);
            imag_select1.setImageResource(R.drawable.icon_unselect);
            imag_select2.setImageResource(R.mipmap.icon_selected);
            imag_select3.setImageResource(R.mipmap.icon_unselect);
            select1 = "2";
        } else if (id == R.id.imag_select3) {//选项四
            // Option D for card 1: select1 becomes "3".
            imag_select.setImageResource(R.mipmap.icon_unselect);
            imag_select1.setImageResource(R.drawable.icon_unselect);
            imag_select2.setImageResource(R.mipmap.icon_unselect);
            imag_select3.setImageResource(R.mipmap.icon_selected);
            select1 = "3";
        } else if (id == R.id.imag2_select) {//选项一
            // Card 2's answer icons work the same way and write select2.
            imag2_select.setImageResource(R.mipmap.icon_selected);
            imag2_select1.setImageResource(R.mipmap.icon_unselect);
            imag2_select2.setImageResource(R.mipmap.icon_unselect);
            imag2_select3.setImageResource(R.mipmap.icon_unselect);
            select2 = "0";
        } else if (id == R.id.imag2_select1) {//选项二
            imag2_select.setImageResource(R.mipmap.icon_unselect);
            imag2_select1.setImageResource(R.mipmap.icon_selected);
            imag2_select2.setImageResource(R.mipmap.icon_unselect);
            imag2_select3.setImageResource(R.mipmap.icon_unselect);
            select2 = "1";
        } else if (id == R.id.imag2_select2) {//选项三
            imag2_select.setImageResource(R.mipmap.icon_unselect);
            imag2_select1.setImageResource(R.mipmap.icon_unselect);
            imag2_select2.setImageResource(R.mipmap.icon_selected);
            imag2_select3.setImageResource(R.mipmap.icon_unselect);
            select2 = "2";
        } else if (id == R.id.imag2_select3) {//选项四
            imag2_select.setImageResource(R.mipmap.icon_unselect);
            imag2_select1.setImageResource(R.mipmap.icon_unselect);
            imag2_select2.setImageResource(R.mipmap.icon_unselect);
            imag2_select3.setImageResource(R.mipmap.icon_selected);
            select2 = "3";
        } else if (id == R.id.imag3_select) {//选项一
            // Card 3's answer icons work the same way and write select3.
            imag3_select.setImageResource(R.mipmap.icon_selected);
            imag3_select1.setImageResource(R.mipmap.icon_unselect);
            imag3_select2.setImageResource(R.mipmap.icon_unselect);
            imag3_select3.setImageResource(R.mipmap.icon_unselect);
            select3 = "0";
        } else if (id == R.id.imag3_select1) {//选项二
            imag3_select.setImageResource(R.mipmap.icon_unselect);
            imag3_select1.setImageResource(R.mipmap.icon_selected);
            imag3_select2.setImageResource(R.mipmap.icon_unselect);
            imag3_select3.setImageResource(R.mipmap.icon_unselect);
            select3 = "1";
        } else if (id == R.id.imag3_select2) {//选项三
            imag3_select.setImageResource(R.mipmap.icon_unselect);
            imag3_select1.setImageResource(R.mipmap.icon_unselect);
            imag3_select2.setImageResource(R.mipmap.icon_selected);
            imag3_select3.setImageResource(R.mipmap.icon_unselect);
            select3 = "2";
        } else if (id == R.id.imag3_select3) {//选项四
            imag3_select.setImageResource(R.mipmap.icon_unselect);
            imag3_select1.setImageResource(R.mipmap.icon_unselect);
            imag3_select2.setImageResource(R.mipmap.icon_unselect);
            imag3_select3.setImageResource(R.mipmap.icon_selected);
            select3 = "3";

        } else if (id == R.id.tv_handler) {//提交审核
            //每次提交重新收集题目，避免重复
            editQuestionBeans.clear();
            // The visible-card pattern decides which checks run. Because && stops at the first
            // false, the first failing card shows its toast, later cards are not checked, and
            // nothing is sent. For example, with cards 1 and 3 showing, check1 and then check3
            // run, and a pass sends two beans in that order. A partial list left by a failure is
            // cleared on the next submit.
            if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.VISIBLE) {
                if (check1() && check2() && check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
                // Logged on every submit with all three cards showing, whether or not the checks
                // passed.
                L.e("getVisibility");
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.GONE) {
                // With no card showing there is nothing to send, so no request is made.
                ToastUtil.show("请添加数据");
                return;
            } else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.GONE) {
                if (check1()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            } else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.GONE) {
                if (check1() && check2()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            } else if (lin1.getVisibility() == View.VISIBLE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.VISIBLE) {
                if (check1() && check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.VISIBLE) {
                if (check2() && check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.VISIBLE && lin3.getVisibility() == View.GONE) {
                if (check2()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            } else if (lin1.getVisibility() == View.GONE && lin2.getVisibility() == View.GONE && lin3.getVisibility() == View.VISIBLE) {
                if (check3()) {
                    L.e("getVisibility3");
                    submitAddQuestion(editQuestionBeans);
                }
            } else {
                // Reached only if a card's visibility is something other than VISIBLE or GONE,
                // since the branches above cover all eight combinations of those two values.
                ToastUtil.show("未知错误");
                return;
            }
        }
    }

    /**
     * Validates card 1 in a fixed order: the four options must be non-empty, the question must
     * have at least 10 characters, and an answer must be chosen. The first failure shows a toast
     * and returns false without adding anything. On success it appends one bean to
     * editQuestionBeans, which the submit handler then sends.
     */
    public boolean check1() {

        if ("".equals(et_ask.getText().toString()) || et_ask.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et_ask1.getText().toString()) || et_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et_ask2.getText().toString()) || et_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et_ask3.getText().toString()) || et_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        L.e("et_question:" + et_question.getText().toString().length() + "");
        // The length test also rejects empty text. A 9-character question is rejected and a
        // 10-character one passes.
        if ("".equals(et_question.getText().toString()) || et_question.getText().toString().length() < 10) {
            ToastUtil.show("问题不能为空且大于10");
            return false;
        }

        // Reading select1 here is what ties the icon clicks and the loaded answer to the submitted
        // bean.
        if ("a".equals(select1)) {
            ToastUtil.show("请选择正确答案");
            return false;
        } else {
            // The bean is built only after every check has passed, so a rejected card adds nothing
            // to the list.
            EditQuestionBean bean = new EditQuestionBean();
            if (!"".equals(t1.getText().toString()) && t1.getText().toString() != null
            ) {
                // A stored id is passed on so the server receives the existing question's id;
                // otherwise the id is set to the empty string.
                bean.setId(t1.getText().toString());
            } else {
                bean.setId("");
            }
            L.e("getVisibility:" + select1);

            bean.setAnswer(select1);
            bean.setOption_a(et_ask.getText().toString());
            bean.setOption_b(et_ask1.getText().toString());
            bean.setOption_c(et_ask2.getText().toString());
            bean.setOption_d(et_ask3.getText().toString());
            bean.setProblem(et_question.getText().toString());

            editQuestionBeans.add(bean);
        }
        return true;
    }

    /**
     * Validates card 2 and appends its bean, using the same order and thresholds as check1 but
     * reading card 2's fields and select2.
     */
    public boolean check2() {
        if ("".equals(et2_ask.getText().toString()) || et2_ask.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et2_ask1.getText().toString()) || et2_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et2_ask2.getText().toString()) || et2_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et2_ask3.getText().toString()) || et2_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }

        // A question under 10 characters is rejected here, as in check1.
        if ("".equals(et2_question.getText().toString()) || et2_question.getText().toString().length() < 10) {
            ToastUtil.show("问题不能为空且字数大于10");
            return false;
        }
        if ("a".equals(select2)) {
            ToastUtil.show("请选择正确答案");
            return false;
        } else {
            // Built from card 2's fields only after all of card 2's checks pass.
            EditQuestionBean bean = new EditQuestionBean();
            if (!"".equals(t2.getText().toString()) && t2.getText().toString() != null
            ) {
                bean.setId(t2.getText().toString());
            } else {
                bean.setId("");
            }
            bean.setAnswer(select2);
            bean.setOption_a(et2_ask.getText().toString());
            bean.setOption_b(et2_ask1.getText().toString());
            bean.setOption_c(et2_ask2.getText().toString());
            bean.setOption_d(et2_ask3.getText().toString());
            bean.setProblem(et2_question.getText().toString());
            editQuestionBeans.add(bean);
        }
        return true;
    }

    /**
     * Validates card 3 and appends its bean, using the same order and thresholds as check1 but
     * reading card 3's fields and select3.
     */
    public boolean check3() {
        if ("".equals(et3_ask.getText().toString()) || et3_ask.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et3_ask1.getText().toString()) || et3_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et3_ask2.getText().toString()) || et3_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }
        if ("".equals(et3_ask3.getText().toString()) || et3_ask1.getText() == null) {
            ToastUtil.show("选项不能为空");
            return false;
        }

        // A question under 10 characters is rejected here, as in check1.
        if ("".equals(et3_question.getText().toString()) || et3_question.getText().toString().length() < 10) {
            ToastUtil.show("问题不能为空且字数大于10");
            return false;
        }
        if ("a".equals(select3)) {
            ToastUtil.show("请选择正确答案");
            return false;
        } else {
            // Built from card 3's fields only after all of card 3's checks pass.
            EditQuestionBean bean = new EditQuestionBean();
            if (!"".equals(t3.getText().toString()) && t3.getText().toString() != null
            ) {
                bean.setId(t3.getText().toString());
            } else {
                bean.setId("");
            }
            bean.setAnswer(select3);
            bean.setOption_a(et3_ask.getText().toString());
            bean.setOption_b(et3_ask1.getText().toString());
            bean.setOption_c(et3_ask2.getText().toString());
            bean.setOption_d(et3_ask3.getText().toString());
            bean.setProblem(et3_question.getText().toString());
            editQuestionBeans.add(bean);
        }
        return true;
    }

    /**
     * Asks for confirmation before a server delete. Confirm sends the delete, while cancel and
     * ignore only clear remove_id. The caller must set remove_id first, because the delete
     * callback relies on it.
     */
    private void showDeleteDialog(String questionId) {//删除弹窗

        // 1. 创建一个AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 2. 链式设置属性
        builder.setTitle("弹出警告框")
                .setMessage("确定删除吗？")

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮

                    @Override

                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        // questionId is the id text read when the remove icon was clicked,
                        // captured by this listener, so later edits to the id view do not change
                        // which question is deleted.
                        deleteVideoPromotion(questionId);
                    }

                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮

                    @Override

                    public void onClick(DialogInterface dialog, int which) {//响应事件

                        // Cancelling clears the pending card so a later delete callback cannot
                        // reset this card.
                        remove_id = "0";
                    }

                })

                .setNeutralButton("忽略", new DialogInterface.OnClickListener() {//添加中立按钮

                    @Override

                    public void onClick(DialogInterface dialog, int which) {//响应事件

                        // Ignore behaves exactly like cancel: no request is sent and the pending
                        // card is cleared.
                        remove_id = "0";
                    }

                })


                .show();

    }
}
