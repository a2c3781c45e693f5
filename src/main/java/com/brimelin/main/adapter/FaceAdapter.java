/*
 * Lists FaceBean users with a name, an avatar and a follow button, and lets each row toggle
 * following through CommonHttpUtil.setAttention. Row taps go through one shared listener that
 * reads the Integer position stored on itemView and reports the bean to mOnItemClickListener. The
 * follow button gets a fresh listener on each bind. Its callback writes the server's result into
 * the bean and repaints the label only while the holder still shows the same position. A thin
 * divider line is hidden under the last row.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.common.glide.ImgLoader;
import com.brimelin.common.http.CommonHttpUtil;
import com.brimelin.common.interfaces.CommonCallback;
import com.brimelin.main.R;
import com.brimelin.main.bean.FaceBean;

public class FaceAdapter extends RefreshAdapter<FaceBean> {

    private View.OnClickListener mOnClickListener;

    public FaceAdapter(Context context) {
        super(context);
        // The shared row listener relies on setData having put the position tag on itemView, and
        // rows with no tag are ignored.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_face_to_face, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView tv_name;
        TextView sign;
        TextView tv_attend;
        View line;

        public Vh(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            tv_name = itemView.findViewById(R.id.name);
            sign = itemView.findViewById(R.id.sign);
            tv_attend = itemView.findViewById(R.id.tv_attend);
            line = itemView.findViewById(R.id.line);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(FaceBean bean, int position) {
            itemView.setTag(position);

            tv_name.setText(bean.getName());

            // An Is_attent value of 1 means followed and shows the grey "已关注" label. Any other
            // value shows the red "关注" label.
            if (bean.getIs_attent()==1){
                tv_attend.setText("已关注");
                tv_attend.setBackgroundColor(Color.GRAY);
            }else {
                tv_attend.setText("关注");
                tv_attend.setBackgroundColor(Color.RED);
            }

            // A new listener is set on every bind so the click acts on this row's bean, replacing
            // whatever listener a recycled holder carried before.
            tv_attend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String toUid = bean.getUid();
                    CommonHttpUtil.setAttention(toUid, new CommonCallback<Integer>() {
                        @Override
                        public void callback(Integer result) {
                            // The server result decides the bean's state and, while this holder
                            // still shows it, the label: 1 is followed, anything else is not
                            // followed.
                            bean.setIs_attent(result);
                            // If the holder has since been recycled to another row or removed,
                            // getAdapterPosition differs from the bound position (for example
                            // NO_POSITION). The label then belongs to other data, so only the bean
                            // is updated.
                            if (getAdapterPosition() != position) {
                                return;
                            }
                            if (result==1){
                                tv_attend.setText("已关注");
                                tv_attend.setBackgroundColor(Color.GRAY);
                            }else {
                                tv_attend.setText("关注");
                                tv_attend.setBackgroundColor(Color.RED);
                            }
                        }
                    });
                }
            });

            ImgLoader.displayAvatar(mContext, bean.getAvatar(), avatar);

            // With 5 items, position 4 hides the divider and positions 0 to 3 show it. INVISIBLE
            // keeps the row height unchanged, and the current visibility is checked first so an
            // unchanged view is not set again.
            if (position == getItemCount() - 1) {
                if (line.getVisibility() == View.VISIBLE) {
                    line.setVisibility(View.INVISIBLE);
                }
            } else {
                if (line.getVisibility() != View.VISIBLE) {
                    line.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
