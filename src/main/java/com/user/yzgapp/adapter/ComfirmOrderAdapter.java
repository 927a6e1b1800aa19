/*
 * Binds the order-confirmation list: each ShopCartVo becomes one card. The card's header shows the
 * pickup shop's name and address, or the fixed delivery label. Its body is rebuilt on every bind,
 * with one inflated line per GoodsSpecVo. The isPs flag given at construction applies to every
 * card, so a delivery order never shows a shop even when one is attached.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.ScreenUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Goods of the order being confirmed, one row per shop: the pickup shop (or "平台配送" for
 * delivery) and its goods lines.
 */
public class ComfirmOrderAdapter extends JlBaseRcAdpater<ShopCartVo> {

    BaseActivity mBaseActivity;
    private boolean isPs;//是否平台配送

    public ComfirmOrderAdapter(BaseActivity baseActivity, boolean isPs) {
        mBaseActivity = baseActivity;
        this.isPs = isPs;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_comfirm_order, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_shop_name = holder.get(R.id.tv_shop_name);
        TextView tv_shop_address = holder.get(R.id.tv_shop_address);
        LinearLayout ll_goods = holder.get(R.id.ll_goods);
        ShopCartVo shopCartVo = getItem(position);
        // The delivery label is also the fallback when the cart has no shop or a blank shop name,
        // so a pickup cart missing shop data still renders. The address row is hidden in that
        // case.
        if (isPs || shopCartVo.getShop() == null || StringUtils.isBlank(shopCartVo.getShop().getShopName())) {
            tv_shop_name.setText("平台配送");
            tv_shop_address.setVisibility(View.GONE);
        } else {
            tv_shop_name.setText(shopCartVo.getShop().getShopName());
            tv_shop_address.setText(shopCartVo.getShop().getAddress());
            tv_shop_address.setVisibility(View.VISIBLE);
        }

        // Holders are reused, so the previous card's goods lines must be dropped before this
        // card's are added. Otherwise lines would pile up across binds.
        ll_goods.removeAllViews();
        for (GoodsSpecVo specVo : shopCartVo.getCartGoodsList()) {
            // Each line is inflated with ll_goods as parent but not attached, so it gets
            // LinearLayout params; it is added explicitly at the end of the loop. Its texts are
            // plain concatenations, e.g. color "Red", size "M" and count 2 give "Red M" and "x2".
            View line = LayoutInflater.from(mBaseActivity).inflate(R.layout.rc_item_comfirm_order_goods, ll_goods, false);
            ImageView iv_goods_image = line.findViewById(R.id.iv_goods_image);
            // Only the first picture is shown. A goods with no pictures keeps the freshly inflated
            // line's default image, since every line is new.
            if (specVo.getGoodsImageUrls() != null && !specVo.getGoodsImageUrls().isEmpty()) {
                CornerTransformView transformation = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 3));
                transformation.setExceptCorner(false, false, false, false);
                Glide.with(mBaseActivity).load(specVo.getGoodsImageUrls().get(0))
                        .apply(RequestOptions.bitmapTransform(transformation).placeholder(R.drawable.shape_fillet_f2f2f2_3dp))
                        .into(iv_goods_image);
            }
            ((TextView) line.findViewById(R.id.tv_goods_name)).setText(specVo.getGoodsName());
            ((TextView) line.findViewById(R.id.tv_color_size)).setText(specVo.getColor() + " " + specVo.getSize());
            ((TextView) line.findViewById(R.id.tv_goods_code)).setText("货号：" + specVo.getGoodsCode());
            ((TextView) line.findViewById(R.id.tv_price)).setText("￥" + specVo.getRetailPrice());
            ((TextView) line.findViewById(R.id.tv_count)).setText("x" + specVo.getCount());
            ll_goods.addView(line);
        }
    }
}
