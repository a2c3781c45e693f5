package com.brimelin.main.activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimelin.common.activity.AbsActivity;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.main.R;
import com.brimelin.main.adapter.AddressBookAdapter;
import com.brimelin.main.adapter.AddressBookNotJoinedAdapter;
import com.brimelin.main.bean.AddressBookBean;
import com.brimelin.main.http.MainHttpConsts;
import com.brimelin.main.http.MainHttpUtil;

/**
 * 通讯录: 手机联系人中已加入的 (可关注) 和未加入的 (可发短信邀请) (JsPay.htmlFriend)
 */
public class AddressBookActivity extends AbsActivity {

    private AddressBookAdapter mJoinedAdapter;
    private AddressBookNotJoinedAdapter mNotJoinedAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected void main() {
        setTitle("通讯录");
        RecyclerView joined = findViewById(R.id.rv_joined);
        joined.setLayoutManager(new LinearLayoutManager(mContext));
        mJoinedAdapter = new AddressBookAdapter();
        joined.setAdapter(mJoinedAdapter);
        RecyclerView notJoined = findViewById(R.id.rv_not_joined);
        notJoined.setLayoutManager(new LinearLayoutManager(mContext));
        mNotJoinedAdapter = new AddressBookNotJoinedAdapter();
        notJoined.setAdapter(mNotJoinedAdapter);
        MainHttpUtil.getBookAddress(readBook(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mNotJoinedAdapter.setMessage(obj.getString("message"));
                    mJoinedAdapter.setNewData(JSON.parseArray(obj.getString("joined"), AddressBookBean.class));
                    mNotJoinedAdapter.setNewData(JSON.parseArray(obj.getString("not_joined"), AddressBookBean.class));
                }
            }
        });
    }

    /**
     * 手机联系人 [{name, mobile}]
     */
    private String readBook() {
        JSONArray book = new JSONArray();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                // digits only, without the country code: "+86 138-0000-0001" is 13800000001
                contact.put("mobile", cursor.getString(1).replaceAll("[^0-9]", "").replaceFirst("^86(\\d{11})$", "$1"));
                book.add(contact);
            }
            cursor.close();
        }
        return book.toJSONString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainHttpUtil.cancel(MainHttpConsts.GET_BOOK_ADDRESS);
    }
}
