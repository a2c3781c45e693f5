package com.brimelin.jpush.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.adapter.ImChatFacePagerAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.interfaces.KeyBoardHeightChangeListener;
import com.brimelin.common.interfaces.OnFaceClickListener;
import com.brimelin.common.utils.FaceUtil;
import com.brimelin.common.utils.KeyBoardHeightUtil;
import com.brimelin.jpush.adapter.ImRoomAdapter;
import com.brimelin.jpush.utils.ImMessageUtil;
import com.brimelin.jpush.utils.ImTextRender;
import com.brimelin.main.R;

import cn.jpush.im.android.api.model.Message;

/**
 * 私信聊天: the messages with one user, an input with the face panel, send. Opening it marks the
 * conversation read.
 */
public class ChatRoomActivity extends AbsActivity implements View.OnClickListener, OnFaceClickListener, KeyBoardHeightChangeListener {

    private UserBean mToUserBean;
    private RecyclerView mRecyclerView;
    private ImRoomAdapter mAdapter;
    private EditText mEditText;
    private ViewPager mFacePager;
    private View mRoot;
    private KeyBoardHeightUtil mKeyBoardHeightUtil;

    /**
     * @param toName the title; the user's nickname when empty
     */
    public static void forward(Context context, String toName, UserBean userBean, boolean following) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("toName", toName);
        intent.putExtra("userBean", JSON.toJSONString(userBean));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void main() {
        mToUserBean = JSON.parseObject(getIntent().getStringExtra("userBean"), UserBean.class);
        String toName = getIntent().getStringExtra("toName");
        setTitle(TextUtils.isEmpty(toName) ? mToUserBean.getUserNiceName() : toName);
        mRoot = findViewById(R.id.root);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ImRoomAdapter(mContext, ImMessageUtil.getInstance().getChatMessageList(mToUserBean.getId()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        mEditText = findViewById(R.id.edit);
        mFacePager = findViewById(R.id.face_pager);
        mFacePager.setAdapter(new ImChatFacePagerAdapter(mContext, this));
        findViewById(R.id.btn_face).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        mEditText.setOnClickListener(this);
        if (ImMessageUtil.getInstance().markAllMessagesAsRead(mToUserBean.getId())) {
            ImMessageUtil.getInstance().refreshAllUnReadMsgCount();
        }
        mKeyBoardHeightUtil = new KeyBoardHeightUtil(mContext, mRoot, this);
        mRoot.post(new Runnable() {
            @Override
            public void run() {
                if (mKeyBoardHeightUtil != null) {
                    mKeyBoardHeightUtil.start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_face) {
            mFacePager.setVisibility(mFacePager.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (i == R.id.edit) {
            mFacePager.setVisibility(View.GONE);
        } else if (i == R.id.btn_send) {
            sendText();
        }
    }

    private void sendText() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Message message = ImMessageUtil.getInstance().sendText(mToUserBean.getId(), text);
        if (message != null) {
            mEditText.setText("");
            mAdapter.insertItem(message);
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onFaceClick(String str, int faceImageRes) {
        SpannableString face = new SpannableString(str);
        face.setSpan(ImTextRender.getFaceImageSpan(faceImageRes), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditText.getText().insert(mEditText.getSelectionStart(), face);
    }

    /**
     * 删除光标前的一个字或一个表情
     */
    @Override
    public void onFaceDeleteClick() {
        int end = mEditText.getSelectionStart();
        if (end == 0) {
            return;
        }
        String text = mEditText.getText().toString().substring(0, end);
        int start = end - 1;
        if (text.endsWith("]") && text.lastIndexOf('[') >= 0) {
            int faceStart = text.lastIndexOf('[');
            if (FaceUtil.getFaceImageRes(text.substring(faceStart)) != 0) {
                start = faceStart;
            }
        }
        mEditText.getText().delete(start, end);
    }

    /**
     * 键盘弹起时输入框移到键盘上方
     */
    @Override
    public void onKeyBoardHeightChanged(int visibleHeight, int keyboardHeight) {
        if (keyboardHeight > 0) {
            mFacePager.setVisibility(View.GONE);
        }
        mRoot.setPadding(0, 0, 0, keyboardHeight);
    }

    @Override
    protected void onDestroy() {
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
            mKeyBoardHeightUtil = null;
        }
        super.onDestroy();
    }
}
