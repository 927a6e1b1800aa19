/*
 * Lists the user's saved addresses, drawing the default address as a separate card and the others
 * as one grouped card whose top and bottom rows get rounded corners. getItemViewType picks the
 * layout from getDefaultFlag, onCreateViewHolder inflates it, and onBindViewHolder fills it and
 * picks each normal row's background from its position and the item count. The isDef flag links
 * the two kinds of row: binding the default row sets it, and the normal rows then skip position 0
 * when choosing corners. Tapping a row posts the chosen CityVo on RxBus and closes the activity;
 * tapping edit opens AddAddressActivity for that address.
 */
package com.user.yzgapp.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.address.AddAddressActivity;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.widget.VerticalImageSpan;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class MyAddressAdapter extends JlBaseRcAdpater<CityVo> {

    /**
     * Activity that hosts the list; it supplies resources, starts the edit screen and is finished
     * after a pick.
     */
    BaseActivity mBaseActivity;
    //是否有默认地址
    boolean isDef = false;

    public MyAddressAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    /**
     * Lets the owner state whether a default address exists; binding a default row also sets it to
     * true, and nothing in this adapter sets it back to false.
     */
    public void setDef(boolean def) {
        isDef = def;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the default address and type 1 any other; onCreateViewHolder and
        // onBindViewHolder both branch on these two values.
        if (getmItems().get(position).getDefaultFlag()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_default_city, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_city, parent, false);
        }
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {//默认地址
            // Recorded so that normal rows bound after this one treat position 0 as taken by this
            // card; the corner logic below assumes the default address sits at position 0.
            isDef = true;
            TextView tv_top_name = hodler.get(R.id.tv_top_name);
            TextView tv_top_address = hodler.get(R.id.tv_top_address);
            TextView tv_top_edit = hodler.get(R.id.tv_top_edit);
            final CityVo cityVo = getItem(position);

            // The leading space is a placeholder that the span below replaces with the default
            // icon; a blank area is left out, but its separating space stays.
            SpannableString spannableString = new SpannableString(" " + cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
            Drawable drawable = mBaseActivity.getResources().getDrawable(R.mipmap.icon_def);
            // An ImageSpan needs bounds to draw, here the drawable's own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
            // The span covers only index 0, the leading space, so the address text itself is
            // untouched.
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_top_address.setText(spannableString);

            tv_top_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());

            tv_top_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps in quick succession are dropped whenever preventFastClick
                    // returns false.
                    if (!FastClickUtils.preventFastClick()) {
                        return;
                    }
                    AddAddressActivity.startthis(mBaseActivity, cityVo);
                }
            });

            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()) {
                        return;
                    }
                    // The picked address goes back to whoever subscribed on RxBus, and the picker
                    // screen closes.
                    RxBus.get().post(cityVo);
                    mBaseActivity.finish();
                }
            });
        }

        if (itemViewType == 1) {//普通地址
            LinearLayout ll_bg = hodler.get(R.id.ll_bg);//背景
            TextView tv_content_name = hodler.get(R.id.tv_content_name);//名字 电话
            TextView tv_content_address = hodler.get(R.id.tv_content_address);//地址
            TextView tv_content_edit = hodler.get(R.id.tv_content_edit);//编辑
            View view_line = hodler.get(R.id.view_line);//底部横线
            // Without a default card the group starts at position 0: a single item is one fully
            // rounded card; otherwise the first row rounds its top, the last row rounds its bottom
            // and hides its divider, and rows in between are square.
            if (!isDef) {//无默认地址

                if (getItemCount() == 1) {
                    ll_bg.setBackgroundResource(R.drawable.shape_fillet_ffffff_10dp);
                    view_line.setVisibility(View.GONE);
                }
                if (getItemCount() == 2) {
                    if (position == 0) {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_fff_topleft_topright_10dp);
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_btl_btl_fff_10dp);
                        view_line.setVisibility(View.GONE);
                    }
                }
                if (getItemCount() > 2) {
                    if (position == 0) {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_fff_topleft_topright_10dp);
                        view_line.setVisibility(View.VISIBLE);
                    } else if (position < getItemCount() - 1) {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_fff_0dp);
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_btl_btl_fff_10dp);
                        view_line.setVisibility(View.GONE);
                    }
                }
            } else {//有默认地址
                // With a default card at position 0 every count shifts by one: with 4 items,
                // position 1 rounds its top, position 2 is square and position 3 rounds its bottom
                // with no divider.
                if (getItemCount() == 2) {
                    ll_bg.setBackgroundResource(R.drawable.shape_fillet_ffffff_10dp);
                    view_line.setVisibility(View.GONE);
                }

                if (getItemCount() == 3) {
                    if (position == 1) {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_fff_topleft_topright_10dp);
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_btl_btl_fff_10dp);
                        view_line.setVisibility(View.GONE);
                    }
                }
                if (getItemCount() > 3) {
                    if (position == 1) {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_fff_topleft_topright_10dp);
                        view_line.setVisibility(View.VISIBLE);
                    } else if (position < getItemCount() - 1) {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_fff_0dp);
                        view_line.setVisibility(View.VISIBLE);
                    } else {
                        ll_bg.setBackgroundResource(R.drawable.shape_fillet_btl_btl_fff_10dp);
                        view_line.setVisibility(View.GONE);
                    }
                }

            }
            // Text is built the same way as on the default card, but with no icon and no leading
            // space.
            final CityVo cityVo = getItem(position);
            tv_content_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
            tv_content_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());

            tv_content_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()) {
                        return;
                    }
                    AddAddressActivity.startthis(mBaseActivity, cityVo);
                }
            });

            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()) {
                        return;
                    }

                    RxBus.get().post(cityVo);
                    mBaseActivity.finish();
                }
            });

        }
    }
}
