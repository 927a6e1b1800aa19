/*
 * Shows address search results with the search keyword highlighted, and returns a tapped result to
 * the screen that asked for it. Each row wraps every occurrence of the keyword in the title in a
 * purple font tag and renders the result as HTML. A tap posts the coordinates and title on RxBus
 * and finishes the activity.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.AddressVo;
import com.user.yzgapp.vo.RxBusVo;
import com.tortalia.common.BaseActivity;

public class NearAddressAdapter extends JlBaseRcAdpater<AddressVo> {

    BaseActivity mBaseActivity;

    public NearAddressAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_near_address, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, int position) {
        TextView tv_address = hodler.get(R.id.tv_address);
        final AddressVo item = getItem(position);
        // String.replace swaps every occurrence, so a title containing the keyword twice gets two
        // highlighted runs.
        String s = item.getTitle().replace(item.getKeyWord(), "<font color='#9372E6'>" + item.getKeyWord() + "</font>");
        tv_address.setText(Html.fromHtml(s));

        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Posts type code 10 with the latitude, longitude and title, then closes the
                // activity.
                RxBus.get().post(new RxBusVo(10, item.getLatitude(), item.getLongitude(), item.getTitle()));
                mBaseActivity.finish();
            }
        });
    }
}
