/*
 * Shows WardrobeVo entries as read-only rows, each labelled with its color and size.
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
import com.user.yzgapp.vo.WardrobeVo;
import com.tortalia.common.BaseActivity;

public class WardrobeDetailsAdapter extends JlBaseRcAdpater<WardrobeVo> {
    BaseActivity mBaseActivity;

    public WardrobeDetailsAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_wardrobe_details, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_shop_color_size = holder.get(R.id.tv_shop_color_size);
        WardrobeVo wardrobeVo = getItem(position);
        // Joins the color, a dash and the size plus the 码 suffix; for example, color Red and size
        // M give "Red - M码". Null fields appear as the text "null" through string concatenation.
        tv_shop_color_size.setText(wardrobeVo.getColor()+" - "+wardrobeVo.getSize()+"码");

    }
}
