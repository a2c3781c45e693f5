/*
 * Runs the message tab's three pages, switched by parallel tab and page arrays: a chat list from
 * the IM SDK's conversations, a paged @-mention list, and a friends page with a normal list and a
 * rename list. Conversation rows get names and avatars from one getImUserInfo request covering all
 * target usernames, repeated on each loadData, each ImUnReadCountEvent and each rename. The three
 * server lists share ListHelper and load once, on the first loadData. Registration on EventBus in
 * init is paired with unregistration in onDestroy.
 */
package com.brimelin.main.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.bean.UserBean;
import com.brimelin.common.custom.CommonRefreshView;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.interfaces.OnItemClickListener;
import com.brimelin.common.utils.RouteUtil;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.jpush.adapter.ImListAdapter;
import com.brimelin.jpush.event.ImUnReadCountEvent;
import com.brimelin.jpush.utils.ImMessageUtil;
import com.brimelin.main.R;
import com.brimelin.main.adapter.FriendListAdapter;
import com.brimelin.main.adapter.FriendListNameAdapter;
import com.brimelin.main.adapter.ImMsgAtAdapter;
import com.brimelin.main.bean.ImMsgAtBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;
import com.brimelin.video.activity.VideoDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 消息: the conversations (refreshed on each ImUnReadCountEvent), @我的, and the friends, whose
 * remarks can be changed.
 */
public class MainMessageViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    /**
     * mTabs[i] shows mPages[i], so both arrays must keep the same order and length, which onClick
     * relies on.
     */
    private TextView[] mTabs;
    private View[] mPages;
    private ImListAdapter mImListAdapter;
    private CommonRefreshView mAtRefreshView;
    private CommonRefreshView mFriendRefreshView;
    private CommonRefreshView mFriendNameRefreshView;
    private TextView mBtnChangeName;

    public MainMessageViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_message;
    }

    @Override
    public void init() {
        mTabs = new TextView[]{findViewById(R.id.btn_chat), findViewById(R.id.btn_at), findViewById(R.id.btn_friend)};
        // chat_list and at_list are the same views used below as the chat RecyclerView and
        // mAtRefreshView. friend_group is the third page.
        mPages = new View[]{findViewById(R.id.chat_list), findViewById(R.id.at_list), findViewById(R.id.friend_group)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // Toggles between the friend list and the rename list. It is not a tab, so onClick handles
        // it before the tab loop.
        mBtnChangeName = findViewById(R.id.btn_change_name);
        mBtnChangeName.setOnClickListener(this);
        RecyclerView chatList = findViewById(R.id.chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(mContext));
        // Not a CommonRefreshView: this list is filled only by refreshChatList, without paging.
        mImListAdapter = new ImListAdapter(mContext);
        chatList.setAdapter(mImListAdapter);

        final ImMsgAtAdapter atAdapter = new ImMsgAtAdapter(mContext);
        // Avatar taps open the mentioning user's home page. Video taps and row taps both open the
        // mentioned video.
        atAdapter.setActionListener(new ImMsgAtAdapter.ActionListener() {
            @Override
            public void onAvatarClick(ImMsgAtBean bean) {
                RouteUtil.forwardUserHome(bean.getUid());
            }

            @Override
            public void onVideoClick(ImMsgAtBean bean) {
                VideoDetailActivity.forward(mContext, bean.getVideoId());
            }

            @Override
            public void onItemClick(ImMsgAtBean bean) {
                VideoDetailActivity.forward(mContext, bean.getVideoId());
            }
        });
        mAtRefreshView = findViewById(R.id.at_list);
        // ListHelper supplies the adapter, the parsing and empty callbacks, so only the request
        // differs per list.
        mAtRefreshView.setDataHelper(new ListHelper<ImMsgAtBean>(atAdapter, ImMsgAtBean.class) {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getImMsgAtList(p, callback);
            }
        });
        mFriendRefreshView = findViewById(R.id.friend_list);
        // Both friend lists call getFriendsList and differ only in adapter. This one has no click
        // listener, while taps on the name list open the rename dialog.
        mFriendRefreshView.setDataHelper(new ListHelper<UserBean>(new FriendListAdapter(mContext), UserBean.class) {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getFriendsList(p, callback);
            }
        });
        FriendListNameAdapter nameAdapter = new FriendListNameAdapter(mContext);
        nameAdapter.setOnItemClickListener(new OnItemClickListener<UserBean>() {
            @Override
            public void onItemClick(UserBean bean, int position) {
                changeFriendName(bean);
            }
        });
        mFriendNameRefreshView = findViewById(R.id.friend_name_list);
        mFriendNameRefreshView.setDataHelper(new ListHelper<UserBean>(nameAdapter, UserBean.class) {
            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getFriendsList(p, callback);
            }
        });
        // The layout manager and empty layout are set for all three lists in one loop after their
        // data helpers.
        for (CommonRefreshView view : new CommonRefreshView[]{mAtRefreshView, mFriendRefreshView, mFriendNameRefreshView}) {
            view.setLayoutManager(new LinearLayoutManager(mContext));
            view.setEmptyLayoutId(R.layout.view_empty_message);
        }
        // Registered in init and unregistered in onDestroy. Without that pairing, the bus would
        // keep calling this holder after it is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The chat list refreshes on every call. The server lists load only on the first call, so
        // returning to the tab does not reset their pages.
        refreshChatList();
        if (isFirstLoadData()) {
            mAtRefreshView.initData();
            mFriendRefreshView.initData();
            mFriendNameRefreshView.initData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_change_name) {
            // naming is true when the rename list is hidden now. One click shows it and hides the
            // friend list, the next click swaps back, and the button text follows.
            boolean naming = mFriendNameRefreshView.getVisibility() != View.VISIBLE;
            mFriendNameRefreshView.setVisibility(naming ? View.VISIBLE : View.GONE);
            mFriendRefreshView.setVisibility(naming ? View.GONE : View.VISIBLE);
            mBtnChangeName.setText(naming ? R.string.im_change_name_done : R.string.im_change_name);
            return;
        }
        // Any other clicked view is treated as a tab: the matching index gets the global color and
        // its page is shown, while the rest get textColor and GONE.
        for (int i = 0; i < mTabs.length; i++) {
            boolean selected = mTabs[i] == v;
            mTabs[i].setTextColor(mContext.getResources().getColor(selected ? R.color.global : R.color.textColor));
            mPages[i].setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadCountEvent(ImUnReadCountEvent e) {
        refreshChatList();
    }

    /**
     * 会话列表, with the users' names and avatars from the server
     */
    private void refreshChatList() {
        // Fetched fresh from the IM SDK each time. The final list is captured by the callback, so
        // rows and user data stay paired.
        final List<Conversation> list = ImMessageUtil.getInstance().getConversationList();
        // An empty list skips the request and clears the adapter with an empty user map.
        if (list.isEmpty()) {
            mImListAdapter.setData(list, new HashMap<String, UserBean>());
            return;
        }
        StringBuilder uids = new StringBuilder();
        for (Conversation c : list) {
            // Target usernames are joined by commas with no leading comma, so targets a, b and c
            // give "a,b,c".
            uids.append(uids.length() > 0 ? "," : "").append(c.getTargetUsername());
        }
        MainHttpUtil.getImUserInfo(uids.toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code leaves the adapter showing its previous data.
                if (code == 0) {
                    Map<String, UserBean> users = new HashMap<>();
                    for (UserBean u : JSON.parseArray(info[0], UserBean.class)) {
                        // Keyed by user id. If an id appears twice, the last parsed user is kept.
                        users.put(u.getId(), u);
                    }
                    mImListAdapter.setData(list, users);
                }
            }
        });
    }

    private void changeFriendName(final UserBean bean) {
        final EditText editText = new EditText(mContext);
        // Prefills the current name so the user edits it rather than retyping it.
        editText.setText(bean.getName());
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.im_change_name)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered text is trimmed before sending, so an entry of only spaces
                        // is sent as an empty string.
                        MainHttpUtil.changeFriendsName(bean.getId(), editText.getText().toString().trim(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The server's message is shown whatever the code.
                                ToastUtil.show(msg);
                                if (code == 0) {
                                    // On success, all three views that show friend names reload:
                                    // both friend lists and the chat list.
                                    mFriendRefreshView.initData();
                                    mFriendNameRefreshView.initData();
                                    refreshChatList();
                                }
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in init.
        EventBus.getDefault().unregister(this);
        MainHttpUtil.cancel(MainHttpConsts.GET_IM_USER_INFO);
        MainHttpUtil.cancel(MainHttpConsts.CHANGE_FRIEND_NAME);
    }

    /**
     * A list whose page is info[0]
     */
    private abstract static class ListHelper<T> implements CommonRefreshView.DataHelper<T> {
        /**
         * The adapter and element class are fixed at construction, and getAdapter returns that
         * same adapter on every call.
         */
        private RefreshAdapter<T> mAdapter;
        private Class<T> mClass;

        ListHelper(RefreshAdapter<T> adapter, Class<T> cls) {
            mAdapter = adapter;
            mClass = cls;
        }

        @Override
        public RefreshAdapter<T> getAdapter() {
            return mAdapter;
        }

        @Override
        public List<T> processData(String[] info) {
            // info[0] must be a JSON array of mClass objects. Any other info entries are ignored.
            return JSON.parseArray(info[0], mClass);
        }

        /**
         * The four result callbacks are empty, so these lists do no extra work after a page loads
         * or fails.
         */
        @Override
        public void onRefreshSuccess(List<T> list, int listCount) {
        }

        @Override
        public void onRefreshFailure() {
        }

        @Override
        public void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount) {
        }

        @Override
        public void onLoadMoreFailure() {
        }
    }
}
