/*
 * Lists wallet transactions from MoneyBean items, one row each, with a description, a time and a
 * signed, coloured amount. onBindViewHolder hands each bean to the holder, which also stores the
 * bean as the row view's tag.
 */
package com.brimelin.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelin.common.adapter.RefreshAdapter;
import com.brimelin.main.R;
import com.brimelin.main.bean.MoneyBean;

import java.util.List;

/**
 * 钱包明细
 */
public class PacketMoneyAdapter extends RefreshAdapter<MoneyBean> {

    public PacketMoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshData(List<MoneyBean> list) {
        super.refreshData(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_mili_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        MoneyBean bean = mList.get(position);
        vh.setData(bean);
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView    tv_money_num;

        TextView    tv_date;

        TextView    tv_detail;

        public Vh(View itemView) {
            super(itemView);
            tv_money_num = itemView.findViewById(R.id.tv_money_num);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }

        void setData(MoneyBean bean) {
            // The bean itself, not its position, is kept as the row's tag.
            itemView.setTag(bean);
            tv_detail.setText(bean.getKind());
            tv_date.setText(bean.getCreate_time());
            // Type 1 is shown as an outgoing amount, with a minus sign and one colour. Every other
            // integer gets a plus sign and the other colour; for example, type "2" with amount 5
            // shows "+5". A type that is not an integer string makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(bean.getType()) == 1) {
                tv_money_num.setTextColor(mContext.getResources().getColor(R.color.color_ff1a64ff));
                tv_money_num.setText("-"+bean.getAmount());
            }else{
                tv_money_num.setTextColor(mContext.getResources().getColor(R.color.color_fffc2c55));
                tv_money_num.setText("+"+bean.getAmount());
            }
        }
    }
}
