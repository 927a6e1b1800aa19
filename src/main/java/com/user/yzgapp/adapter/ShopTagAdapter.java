/*
 * Shows a list of strings, binding each one as the text of one rc_item_shop_tag row, with no click
 * handling.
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
import com.tortalia.common.BaseActivity;

public class ShopTagAdapter extends JlBaseRcAdpater<String> {
    BaseActivity mBaseActivity;

    public ShopTagAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_shop_tag, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_shop_tag = holder.get(R.id.tv_shop_tag);
        // The string is shown as it is; a null entry leaves the TextView empty, since TextView
        // treats null text as empty.
        tv_shop_tag.setText(getItem(position));

    }
}
