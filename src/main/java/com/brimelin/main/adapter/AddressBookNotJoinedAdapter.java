/*
 * Binds phone contacts who have not joined, showing name and number with an invite button. Tapping
 * it opens an SMS composer addressed to the contact's number, with the text passed to setMessage
 * as the body.
 */
package com.brimelin.main.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.brimelin.main.R;
import com.brimelin.main.bean.AddressBookBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 未加入联系人列表
 */
public class AddressBookNotJoinedAdapter extends BaseQuickAdapter<AddressBookBean, BaseViewHolder> {

    private TextView tv_attend;
    private String message;//发送短信内容

    /**
     * Read when the button is tapped, not at bind time, so it can be set after the list is shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public AddressBookNotJoinedAdapter() {
        super(R.layout.item_not_joined_address_book);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBookBean item) {

        TextView name = helper.getView(R.id.name);
        TextView phone = helper.getView(R.id.text_phone);
        tv_attend = helper.getView(R.id.tv_attend);

        name.setText(item.getBook_name());
        phone.setText(item.getMobile());
        helper.addOnClickListener(R.id.tv_attend);
        tv_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                // SENDTO with an smsto: URI addresses the message to one number, and the sms_body
                // extra fills in the draft text.
                sendIntent.setAction("android.intent.action.SENDTO");
                sendIntent.setData(Uri.parse("smsto:" + item.getMobile()));
                sendIntent.putExtra("sms_body", message);
                // If no installed app handles SENDTO, nothing opens.
                try {
                    mContext.startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }
}
