/*
 * Bottom sheet that shows the product linked to a video, using the VideoBean passed in its
 * arguments. It fills in the name, current and original price, view count and image, plus a
 * horizontal list of viewers. Two buttons ask the server, by video id, for a product or shop page
 * URL and open the first returned string in WebViewHomeActivity. When the reply code is not 0, the
 * server message is shown as a toast.
 */
package com.brimelin.video.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.activity.WebViewHomeActivity;
import com.brimelin.common.dialog.AbsDialogFragment;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.HttpCallback;
import com.brimelin.common.utils.ToastUtil;
import com.brimelin.video.R;
import com.brimelin.video.adapter.GoodsSeeAdapter;
import com.brimelin.video.bean.VideoBean;
import com.brimelin.video.http.VideoHttpUtil;

/*
* 商品的对话框
* */
public class GoodsInfoDialogFragment extends AbsDialogFragment {

    private TextView tv_good_name;
    private TextView tv_person_num;
    private TextView tv_new_price;
    private TextView tv_old_price;
    private TextView tv_jump_shop;
    private TextView tv_jump_good;
    private ImageView img_good;
    private RecyclerView rv_person;
    /**
     * Read once from the "videoBean" argument; both click handlers use its id.
     */
    private VideoBean mVideoBean;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_goods_info;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width with the height set by the content, anchored to the bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // If the argument or the bean is missing, the method returns before binding, so only
            // the bare layout is shown and the buttons do nothing.
            return;
        }
        mVideoBean = bundle.getParcelable("videoBean");
        if (mVideoBean == null) {
            return;
        }
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_person_num = findViewById(R.id.tv_person_num);
        tv_new_price = findViewById(R.id.tv_new_price);
        tv_old_price = findViewById(R.id.tv_old_price);
        tv_jump_good = findViewById(R.id.tv_jump_good);
        tv_jump_shop = findViewById(R.id.tv_jump_shop);
        img_good = findViewById(R.id.img_good);
        rv_person = findViewById(R.id.rv_person);
        tv_good_name.setText(mVideoBean.getGoods_title());
        // Values are shown as the server sent them, with a currency sign, a label or a suffix
        // added; a view count of 12 becomes "12人看过".
        tv_new_price.setText("￥" + mVideoBean.getGoods_current());
        tv_old_price.setText("原价" + mVideoBean.getGoods_original());
        tv_person_num.setText(mVideoBean.getGoods_view_num() + "人看过");
        ImgLoader.display(mContext, mVideoBean.getGoods_image(), img_good);
        // Horizontal and not reversed, so the viewers scroll left to right in list order.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        rv_person.setLayoutManager(manager);
        GoodsSeeAdapter adapter = new GoodsSeeAdapter(mContext);
        rv_person.setAdapter(adapter);
        adapter.setData(mVideoBean.getGoods_view_lists());

        tv_jump_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpGood(mVideoBean.getId());
            }
        });

        tv_jump_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpShop(mVideoBean.getId());
            }
        });
    }


    /**
     * On code 0, info[0] is taken as the page URL, so the reply must hold at least one element.
     */
    private void jumpGood(String videoId) {
        VideoHttpUtil.jumpGood(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    WebViewHomeActivity.forwardWeb(mContext, info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Same flow as jumpGood but asks a different server call for the shop page.
     */
    private void jumpShop(String videoId) {
        VideoHttpUtil.jumpShop(videoId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    WebViewHomeActivity.forwardWeb(mContext, info[0]);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    protected boolean canCancel() {
        return true;
    }
}
