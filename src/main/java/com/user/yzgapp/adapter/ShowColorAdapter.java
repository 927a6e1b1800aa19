/*
 * Shows ChooseColorVo colors as selectable chips and keeps the choose flags in the adapter's own
 * items as a single-choice state. Binding draws each chip as highlighted or plain from its flag. A
 * tap rewrites the flag on every item by comparing color strings, calls OnClickColorListener for
 * the chosen color, then rebinds the whole list so the highlight follows the tap.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.ChooseColorVo;
import com.tortalia.common.BaseActivity;

public class ShowColorAdapter extends JlBaseRcAdpater<ChooseColorVo> {
    public interface OnClickColorListener{
        void onClickColor(String color);
    }
    /**
     * May be null; selection still updates without a listener.
     */
    public OnClickColorListener onClickColorListener;
    public void setOnClickColorListener(OnClickColorListener onClickColorListener) {
        this.onClickColorListener = onClickColorListener;
    }
    BaseActivity mBaseActivity;

    public ShowColorAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_shop_size_color, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_shop_color_size = holder.get(R.id.tv_shop_color_size);
        final ChooseColorVo chooseColorVo = getItem(position);
        tv_shop_color_size.setText(chooseColorVo.getColor());
        // The flag alone picks between the two background and text color pairs, so both branches
        // must set both values or a reused view keeps the other state's look.
        if (chooseColorVo.getChoose()){
            tv_shop_color_size.setBackgroundResource(R.drawable.shape_fillet_stoke_9372e6_5d);
            tv_shop_color_size.setTextColor(mBaseActivity.getResources().getColor(R.color.d_9372e6));

        }else {
            tv_shop_color_size.setBackgroundResource(R.drawable.shape_fillet_f2f2f2_5dp);
            tv_shop_color_size.setTextColor(mBaseActivity.getResources().getColor(R.color.d_9e9e9e));

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Matching is by color string, not by position. For example, with items red and
                // blue, tapping blue sets red false and blue true and calls the listener with
                // "blue". Every item whose color equals the tapped one is selected and reported,
                // so duplicate colors give one callback each.
                for (ChooseColorVo colorVo:getmItems()) {
                    if (colorVo.getColor().equals(chooseColorVo.getColor())){
                        colorVo.setChoose(true);
                        if (onClickColorListener!=null)
                            onClickColorListener.onClickColor(colorVo.getColor());

                    }else {
                        colorVo.setChoose(false);
                    }
                }
                // A full refresh is needed because the previously selected chip sits in another
                // row and must be redrawn as plain.
                notifyDataSetChanged();
            }
        });
    }
}
