/*
 * Binds earning records to list rows, showing each record's description, its creation time
 * reformatted by TimeUtils.getNewTime, and its amount with a leading plus sign.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.user.yzgapp.R;
import com.user.yzgapp.utils.TimeUtils;
import com.user.yzgapp.vo.EarningRecordVo;
import com.tortalia.common.BaseActivity;

public class RecordDetailsAdapter extends JlBaseRcAdpater<EarningRecordVo> {

    BaseActivity mBaseActivity;

    public RecordDetailsAdapter(BaseActivity baseActivity){
        this.mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_record_details, parent, false);
        return new JlRcViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_name = holder.get(R.id.tv_name);
        TextView tv_create_time = holder.get(R.id.tv_create_time);
        TextView tv_amount = holder.get(R.id.tv_amount);

        EarningRecordVo earningRecordVo = getItem(position);
        tv_name.setText(earningRecordVo.getDetailDesc());
        // Both patterns go to TimeUtils.getNewTime; they differ only in that the shorter one drops
        // the year and the seconds.
        tv_create_time.setText(TimeUtils.getNewTime(earningRecordVo.getCreateTime(),"MM-dd HH:mm","yyyy-MM-dd HH:mm:ss"));
        // The plus sign is added to every record, and the amount is concatenated exactly as
        // getAmount returns it.
        tv_amount.setText("+" + earningRecordVo.getAmount());
    }

}
