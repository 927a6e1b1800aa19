/*
 * Binds ShopListVo goods into rc_item_shop_list rows, showing title, goods code, retail price and
 * the first goods image, and reports row taps through OnClickShopListener. Images load through
 * Glide with a corner transformation. The URL last requested for each ImageView is kept as a view
 * tag, so a rebind with the same URL skips a new request. onViewRecycled cancels the pending
 * request and resets that tag, so the next bind of a reused view requests its image again.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.ShopListVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.tortalia.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class ShopListAdapter extends JlBaseRcAdpater<ShopListVo> {
    public interface OnClickShopListener{
        void onShop(String shopId, int position);
    }
    /**
     * May stay null; the click handler checks it before calling, so taps without a listener do
     * nothing after the fast-click check.
     */
    public OnClickShopListener onClickShopListener;
    public void setOnClickShopListener(OnClickShopListener onClickShopListener) {
        this.onClickShopListener = onClickShopListener;
    }
    /**
     * Serves as the Glide context and the context for the 5dp corner radius conversion.
     */
    BaseActivity mBaseActivity;

    public ShopListAdapter(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_item_shop_list, viewGroup, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        ImageView iv_shop_image = holder.get(R.id.iv_shop_image);
        TextView tv_title = holder.get(R.id.tv_title);
        TextView tv_shop_num = holder.get(R.id.tv_shop_num);
        TextView tv_price = holder.get(R.id.tv_price);
        final ShopListVo shopListVo = getItem(position);
        tv_title.setText(shopListVo.getGoodName());
        tv_shop_num.setText("货号："+shopListVo.getGoodsCode());
        tv_price.setText(shopListVo.getRetailPrice());
        // Only the first image is shown; a null list, an empty list or a blank first URL all fall
        // through to the placeholder drawable.
        if (shopListVo.getGoodsImages()!=null&& !shopListVo.getGoodsImages().isEmpty()&& StringUtils.isNotBlank(shopListVo.getGoodsImages().get(0))){
            // The tag holds the URL already requested for this view; on a fresh view the tag is
            // null, equals returns false, and the image is loaded.
            if (!shopListVo.getGoodsImages().get(0).equals(iv_shop_image.getTag(R.id.iv_home_image))) {
                CornerTransformView transformation = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity,5));
                //只有左上角和右上角有圆角
                transformation.setExceptCorner(false, false, true, true);
                Glide.with(mBaseActivity).load(shopListVo.getGoodsImages().get(0)).apply(RequestOptions.bitmapTransform(transformation)).into(iv_shop_image);
                // The tag is stored after the request is started, so a later bind with this same
                // URL skips the reload.
                iv_shop_image.setTag(R.id.iv_home_image, shopListVo.getGoodsImages().get(0));
            }
        }else {
            Glide.with(mBaseActivity).load(R.drawable.shape_fillet_fff_topleft_topright_5dp).into(iv_shop_image);
            // The placeholder replaced the last URL, so a later bind of that URL must load it again.
            iv_shop_image.setTag(R.id.iv_home_image, null);

        }

        // A new listener is set on every bind so it captures this row's item and position rather
        // than those of an earlier bind of the reused view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止重复点击
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Sends the item's id together with the bound position.
                if (onClickShopListener!=null)
                    onClickShopListener.onShop(shopListVo.getId(),position);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        // Guarded because the lookup may return null.
        ImageView iv_shop_image = holder.get(R.id.iv_shop_image);
        if (iv_shop_image != null) {
            //clear掉前一张正在加载的图片，否则会出现加载的图片错乱的情况
            Glide.with(mBaseActivity).clear(iv_shop_image);
            // An empty string never matches a URL here, because blank URLs never reach the
            // comparison, so the next bind always loads.
            iv_shop_image.setTag(R.id.iv_home_image, "");
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the adapter positions, so they change when items move.
        return position;
    }
}
