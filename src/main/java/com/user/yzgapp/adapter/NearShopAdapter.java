/*
 * Lists nearby shops with their name, address, opening hours and distance from the user, and
 * handles picking or viewing a shop. The user location is read once in the constructor from
 * YZGApp.getBDLocation, and every row measures its distance from that same point. The isFinish
 * flag decides what a row tap does: in picking mode it posts the shop on RxBus and closes the
 * activity, otherwise it opens the shop's detail screen. The distance area opens the detail screen
 * in either mode.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.vo.BLatlngVo;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.ac.shop.NearShopDetailsActivity;
import com.user.yzgapp.utils.DistanceUtils;
import com.user.yzgapp.vo.NearShopVo;
import com.user.yzgapp.vo.RxBusVo;
import com.tortalia.common.BaseActivity;

public class NearShopAdapter extends JlBaseRcAdpater<NearShopVo> {

    BaseActivity mBaseActivity;
    /**
     * True when the list is used to pick a shop for the caller rather than to browse.
     */
    private boolean isFinish;
    private BLatlngVo bLatlngVo;

    public NearShopAdapter(BaseActivity mBaseActivity, boolean isFinish) {
        this.mBaseActivity = mBaseActivity;
        // The location is taken only here, so a later change in location shows up only in a new
        // adapter.
        bLatlngVo = YZGApp.getBDLocation();
        this.isFinish = isFinish;
    }

    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_near_shop, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, int position) {
        TextView tv_shop_name = hodler.get(R.id.tv_shop_name);
        TextView tv_address = hodler.get(R.id.tv_address);
        TextView tv_distance = hodler.get(R.id.tv_distance);
        TextView tv_working_time = hodler.get(R.id.tv_working_time);
        LinearLayout ll_distance_to_details = hodler.get(R.id.ll_distance_to_details);

        final NearShopVo nearShopVo = getItem(position);
        tv_shop_name.setText(nearShopVo.getShopName());
        tv_address.setText(nearShopVo.getAddress());
        // With no known location, every row shows 0m instead of a distance.
        if (bLatlngVo != null) {
            tv_distance.setText(DistanceUtils.getDistance(new LatLng(bLatlngVo.getLat(), bLatlngVo.getLon()), new LatLng(nearShopVo.getLatitude(), nearShopVo.getLongitude())));
        } else {
            tv_distance.setText("0m");
        }
        tv_working_time.setText(nearShopVo.getWorkingTime());

        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }

                if (isFinish) {
                    // Type code 2 is posted with the shop for the subscriber that opened this
                    // list, then the screen closes.
                    RxBus.get().post(new RxBusVo(2, nearShopVo));
                    mBaseActivity.finish();
                } else {
                    NearShopDetailsActivity.startthis(mBaseActivity, nearShopVo.getId());
                }
            }
        });


        // This area has its own listener, which takes taps on it, so the detail screen opens here
        // even in picking mode.
        ll_distance_to_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                NearShopDetailsActivity.startthis(mBaseActivity, nearShopVo.getId());
            }
        });
    }
}
