/*
 * An editor for a list of quiz questions that is kept on disk between visits and returned to the
 * caller as a result. main builds the adapter from createData, which deserializes the list saved
 * in the app's files directory or starts empty. Adding appends a blank QuestionBean, the remove
 * icon drops a row, and every onPause writes the adapter's list back through saveToLocal, which is
 * gated by needSaveToLocal. The submit button returns the list as a Serializable extra for
 * getResultData to read, and deleteCache lets other code discard the saved file. All file access
 * goes through getSavePath.
 */
package com.brimelin.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.AddQuestionAdapter;
import com.brimelin.main.bean.QuestionBean;
import com.brimelin.main.http.MainHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目设置页面
 */
public class SettingQuestionActivity extends AbsActivity implements View.OnClickListener {

    private RecyclerView rv_add_question;
    private TextView tv_add_question;
    private AddQuestionAdapter adapter;
    /**
     * Intent extra key used both when returning the result and in getResultData.
     */
    private static final String EXTRA_RESULT = "sqa_que_bean";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_question;
    }

    @Override
    protected void main() {
        setTitle("设置答题");
        rv_add_question = findViewById(R.id.rv_add_question);
        tv_add_question = findViewById(R.id.tv_add_question);
        findViewById(R.id.tv_handler).setOnClickListener(this);
        tv_add_question.setOnClickListener(this);
        rv_add_question.setLayoutManager(new LinearLayoutManager(this));
        // Starts with the questions saved in an earlier visit, or an empty list.
        adapter = new AddQuestionAdapter(createData());
        rv_add_question.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.img_remove) {
                    // Removal changes only the adapter; the file is updated on the next onPause.
                    adapter.remove(position);
                }
            }
        });
    }

    private void getVideoPromotion(String uid) {
        MainHttpUtil.getVideoPromotion(uid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    String is_member = obj.getString("is_member");
                    String packname = obj.getString("packname");
                }
            }
        });
    }


    /**
     * 点击当前获得焦点的 EditText 以外的区域时，收起键盘并让其失焦
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches no view consumed, and only the press itself
        // (ACTION_DOWN) is checked.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {//当前获得焦点的view，暂只对EditText考虑
                EditText editText = (EditText) currentFocus;
                int[] location = new int[2];//View在窗口中的x, y坐标(左上角)
                editText.getLocationInWindow(location);
                int left = location[0];
                int right = left + editText.getWidth();
                int top = location[1];
                int bottom = top + editText.getHeight();
                // Worked example: an EditText at (40, 200), 300 wide and 60 high, spans x 40..340
                // and y 200..260, so a tap at (350, 230) is outside and hides the keyboard.
                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The window token is null when the view is detached, and then only the focus
                    // is cleared.
                    if (inputManager != null && editText.getWindowToken() != null) {
                        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                    editText.clearFocus();
                }
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause also covers leaving through submit or back, so unsent edits
        // survive the next visit.
        saveToLocal();
    }

    /**
     * Read by saveToLocal; while false, pauses skip writing the file.
     */
    private boolean needSaveToLocal = true;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_question) {
            adapter.addData(new QuestionBean());
        } else if (id == R.id.tv_handler) {
            List<QuestionBean> questions = adapter.getData();
            // An empty list shows a toast and keeps the screen open.
            if (questions.isEmpty()) {
                ToastUtil.show("请添加");
            } else {
                // The intent is only handed back as result data, so its target class is never
                // started from here.
                Intent intent = new Intent(this, VideoPromotionActivity.class);
                // Copying into an ArrayList gives a Serializable extra of the type getResultData
                // casts to.
                intent.putExtra(EXTRA_RESULT, new ArrayList<>(questions));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public static ArrayList<QuestionBean> getResultData(Intent intent) {
        // A null intent or a missing extra yields an empty list, so callers never get null.
        ArrayList<QuestionBean> list = intent != null ? (ArrayList<QuestionBean>) intent.getSerializableExtra(EXTRA_RESULT) : null;
        return list == null ? new ArrayList<QuestionBean>() : list;
    }

    /**
     * File name inside getFilesDir where the question list is serialized.
     */
    private static final String SAVE_FILE_NAME = "qus_fol";

    /**
     * 读取本地保存的题目
     */
    private List<QuestionBean> createData() {
        File savePath = getSavePath(this);
        // No saved file, or a directory at that path, gives an empty list.
        if (savePath == null || !savePath.exists() || !savePath.isFile()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(savePath))) {
            Object object = ois.readObject();
            // Any ArrayList is accepted; its elements aren't checked to be QuestionBean.
            if (object instanceof ArrayList) {
                return (ArrayList<QuestionBean>) object;
            } else {
                return new ArrayList<>();
            }
        } catch (IOException | ClassNotFoundException e) {
            // A read or class-loading failure is logged, and the screen starts empty.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private void saveToLocal() {
        if (!needSaveToLocal) {
            return;
        }
        File savePath = getSavePath(this);
        if (savePath == null) {
            return;
        }
        // The old file is removed, then the whole list is written with Java serialization; a
        // non-serializable element raises an IOException that is only logged.
        FileUtils.deleteFile(savePath.getAbsolutePath());
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(savePath))) {
            oos.writeObject(adapter.getData());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so other screens can discard the saved questions without an instance of this
     * activity.
     */
    public static void deleteCache(Context context) {
        File savePath = getSavePath(context);
        if (savePath == null || !savePath.exists()) {
            return;
        }
        FileUtils.deleteFile(savePath.getAbsolutePath());
    }

    private static File getSavePath(Context context) {
        File file = context.getFilesDir();
        // Callers treat null as "nothing to read or write".
        if (file == null) {
            return null;
        }
        return new File(file, SAVE_FILE_NAME);
    }
}
