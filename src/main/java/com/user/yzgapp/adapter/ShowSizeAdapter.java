/*
 * Shows SpecListVo sizes as selectable chips and keeps their chooseSize flags in the adapter's
 * items as a single-choice state. Binding shows highlighted or plain styling from that flag. A tap
 * sets the flag on every item whose size string equals the tapped one, clears the rest, hands the
 * chosen SpecListVo to OnClickSizeListener and refreshes the whole list.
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
import com.user.yzgapp.vo.SpecListVo;
import com.tortalia.common.BaseActivity;

public class ShowSizeAdapter extends JlBaseRcAdpater<SpecListVo> {
    public interface OnClickSizeListener{
        void onClickSize(SpecListVo specListVo);
    }
    /**
     * May be null; the selection flags still change without a listener.
     */
    public OnClickSizeListener onClickSizeListener;
    public void setOnclickSizeListener(OnClickSizeListener onClickSizeListener) {
        this.onClickSizeListener = onClickSizeListener;
    }
    BaseActivity mBaseActivity;

    public ShowSizeAdapter(BaseActivity baseActivity) {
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
        final SpecListVo specListVo = getItem(position);
        tv_shop_color_size.setText(specListVo.getSize());
        // Both branches set background and text color, so a recycled view never keeps the styling
        // of the other state.
        if (specListVo.isChooseSize()){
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
                // Sizes are compared as strings. For example, with items S, M and L, tapping M
                // leaves only M chosen and passes the M object to the listener. Each item that
                // equals the tapped size triggers its own callback.
                for (SpecListVo chooseSizeVo:getmItems()) {
                    if (chooseSizeVo.getSize().equals(specListVo.getSize())){
                        chooseSizeVo.setChooseSize(true);
                        if (onClickSizeListener!=null)
                            onClickSizeListener.onClickSize(chooseSizeVo);

                    }else {
                        chooseSizeVo.setChooseSize(false);
                    }
                }
                // The whole list is redrawn because the deselected chip can be any other row.
                notifyDataSetChanged();
            }
        });
    }
}
