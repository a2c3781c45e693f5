/*
 * Shares a topic through the platform picked in the parent sheet: a listener set after the buttons
 * are built turns the topicName argument and the user's invitation link into ShareData.
 */
package com.brimelin.common.dialog;

import android.os.Bundle;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.HtmlConfig;
import com.brimelin.common.mob.MobShareUtil;
import com.brimelin.common.mob.ShareData;

/**
 * 分享话题: arguments topicName (and type_val); the chosen platform gets the topic's name and the
 * user's invitation link.
 */
public class ShareDialogFragment extends CommonShareDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle bundle = getArguments();
        // Because it is set here, this listener replaces any listener set on the fragment before
        // onActivityCreated.
        setActionListener(new ActionListener() {
            @Override
            public void onItemClick(String type) {
                // Without arguments the name is empty, so the title is just "#".
                String name = bundle == null ? "" : bundle.getString("topicName");
                ShareData data = new ShareData();
                data.setTitle("#" + name);
                data.setDes(name);
                data.setWebUrl(HtmlConfig.SHARE_ID + CommonAppConfig.getInstance().getmMid());
                new MobShareUtil().execute(type, data, null);
            }
        });
    }
}
