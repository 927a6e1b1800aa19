/*
 * Binds order list rows. Each row shows an order's creation time, goods name, price, goods code,
 * first goods image and pick-up code, and the order status decides which of the status label,
 * cancel, details, delete and pick-up-code views are visible. The details button opens
 * OrderDetailsActivity. Cancel and delete first open a confirmation dialog; the adapter keeps one
 * dialog of each kind and replaces its listener on every tap so it acts on the tapped order.
 * Confirming calls the matching endpoint off the main thread and, on success, posts an RxBus
 * event. The goods image view keeps the last loaded URL as a tag so a rebind of the same URL skips
 * a fresh Glide load, and recycling clears both the load and the tag.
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
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.orders.OrderDetailsActivity;
import com.user.yzgapp.dialog.CancelOrderDialog;
import com.user.yzgapp.dialog.DeletedOrderDialog;
import com.user.yzgapp.enums.ShopMentionEnum;
import com.user.yzgapp.vo.OrderVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class OrderAdapter extends JlBaseRcAdpater<OrderVo> {

    /**
     * Serves as the Glide context, the dialog owner, the toast context and the host passed to each
     * HttpSubscriber.
     */
    BaseActivity mBaseActivity;

    /**
     * Created on the first cancel tap and then reused for every row; only its listener changes per
     * tap.
     */
    private CancelOrderDialog cancelOrderDialog;
    /**
     * Created on the first delete tap and reused the same way as cancelOrderDialog.
     */
    private DeletedOrderDialog deletedOrderDialog;

    public OrderAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item gets the parent's layout
        // params and the RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_order_list, parent, false);
        return new JlRcViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        TextView tv_create_time = holder.get(R.id.tv_create_time);
        ImageView iv_goods_image = holder.get(R.id.iv_goods_image);
        TextView tv_goods_name = holder.get(R.id.tv_goods_name);
        TextView tv_goods_price = holder.get(R.id.tv_goods_price);
        TextView tv_goods_code = holder.get(R.id.tv_goods_code);
        TextView tv_status = holder.get(R.id.tv_status);
        TextView tv_look_order_details = holder.get(R.id.tv_look_order_details);
        TextView tv_cancel_order = holder.get(R.id.tv_cancel_order);
        LinearLayout ll_get_code = holder.get(R.id.ll_get_code);
        TextView tv_get_code = holder.get(R.id.tv_get_code);
        TextView tv_delete_order = holder.get(R.id.tv_delete_order);
        ImageView iv_order_way = holder.get(R.id.iv_order_way);

        // Each order needs non-null goods with a non-null image list; an empty one shows the
        // placeholder.
        OrderVo orderVo = getItem(position);
        tv_create_time.setText("创建时间: " + orderVo.getCreateTime());
        tv_goods_name.setText(orderVo.getGoods().getGoodName());
        tv_goods_price.setText("￥" + orderVo.getGoods().getRetailPrice());
        tv_goods_code.setText("货号：" + orderVo.getGoods().getGoodsCode());
        // A blank pick-up code is written as an empty string so a reused row never keeps the
        // previous order's code.
        tv_get_code.setText(StringUtils.isNotBlank(orderVo.getPickUpCode()) ? orderVo.getPickUpCode() : "");
        // Only a non-blank first URL is loaded; a blank first entry also falls through to the
        // placeholder branch.
        if (!orderVo.getGoods().getGoodsImages().isEmpty() && StringUtils.isNotBlank(orderVo.getGoods().getGoodsImages().get(0))) {
            // The tag holds the URL this view last loaded, and a match means the image is already
            // showing, so the load is skipped on rebinds such as notifyItemChanged. After
            // onViewRecycled the tag is "", which never equals a non-blank URL, so a recycled view
            // always reloads.
            if (!orderVo.getGoods().getGoodsImages().get(0).equals(iv_goods_image.getTag(R.id.iv_goods_image))) {
                // The corner radius is 3 dp converted to pixels for the current screen.
                CornerTransformView cornerTransform = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 3));
                //绘制四个圆角
                cornerTransform.setExceptCorner(false, false, false, false);
                Glide.with(mBaseActivity).
                        load(orderVo.getGoods().getGoodsImages().get(0))
                        .apply(RequestOptions.bitmapTransform(cornerTransform)
                                .placeholder(R.drawable.shape_fillet_f2f2f2_3dp))
                        .into(iv_goods_image);
                // Recorded as soon as the request is issued, so the next bind of the same URL
                // takes the skip path.
                iv_goods_image.setTag(R.id.iv_goods_image,orderVo.getGoods().getGoodsImages().get(0));
            }
        }else{
            Glide.with(mBaseActivity).
                    load(R.drawable.shape_fillet_f2f2f2_3dp)
                    .into(iv_goods_image);
            // The placeholder replaced the last URL, so a later bind of that URL must load it again.
            iv_goods_image.setTag(R.id.iv_goods_image, null);
        }
        // Each of the four listed statuses sets all five action views, because holders are reused
        // and any view left untouched would keep the previous order's visibility.
        switch (orderVo.getStatus()) {
            case "UN_PAY":
                tv_status.setText("未付款");
                tv_status.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_look_order_details.setVisibility(View.VISIBLE);
                ll_get_code.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                break;
            case "PAYED":
                tv_status.setText("已付款");
                tv_status.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_look_order_details.setVisibility(View.VISIBLE);
                // A paid order shows its pick-up code only when its pick-up type differs from
                // ShopMentionEnum.getPS().
                if (orderVo.getPickUpType().equals(ShopMentionEnum.getPS())){
                    ll_get_code.setVisibility(View.GONE);
                }else{
                    ll_get_code.setVisibility(View.VISIBLE);
                }
                tv_delete_order.setVisibility(View.GONE);
                break;
            case "COMPLETE":
                tv_status.setText("已完成");
                tv_status.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_look_order_details.setVisibility(View.VISIBLE);
                ll_get_code.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.GONE);
                break;
            case "CLOSED":
                tv_status.setText("已关闭");
                tv_status.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_look_order_details.setVisibility(View.VISIBLE);
                ll_get_code.setVisibility(View.GONE);
                tv_delete_order.setVisibility(View.VISIBLE);
                break;
        }
        // The way icon uses the same pick-up type test as the paid branch, but applies it for
        // every status.
        if(orderVo.getPickUpType().equals(ShopMentionEnum.getPS())){
            iv_order_way.setImageResource(R.mipmap.icon_ps_tag);
        }else{
            iv_order_way.setImageResource(R.mipmap.icon_zt_tag);
        }
        // Listeners are reassigned on every bind, and each one captures this bind's orderVo, so a
        // tap acts on the order the row shows now.
        tv_look_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes on only when FastClickUtils.preventFastClick() returns true;
                // otherwise it is dropped.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                OrderDetailsActivity.startthis(mBaseActivity, orderVo.getOrderId());
            }
        });

        tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (cancelOrderDialog == null) {
                    cancelOrderDialog = new CancelOrderDialog(mBaseActivity);
                }
                // Replacing the listener on the shared dialog ties its confirm action to this
                // row's order; without it, confirming would act on whichever order set the
                // listener last.
                cancelOrderDialog.setOnCancelOrderClickListener(new CancelOrderDialog.OnCancelOrderClickListener() {
                    @Override
                    public void onCancel() {
                        cancelOrder(orderVo.getOrderId(),orderVo);
                    }
                });
                cancelOrderDialog.show();
            }
        });

        tv_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (deletedOrderDialog == null) {
                    deletedOrderDialog = new DeletedOrderDialog(mBaseActivity);
                }
                deletedOrderDialog.setOnDeletedOrderClickListener(new DeletedOrderDialog.OnDeletedOrderClickListener() {
                    @Override
                    public void onDeleted() {
                        deletedOrder(orderVo.getOrderId(),orderVo);
                    }
                });
                deletedOrderDialog.show();
            }
        });

    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId,OrderVo orderVo){
        // The request is created from the WebApiPublicService interface, subscribed on the IO
        // scheduler and observed on the main thread, so the callbacks can show toasts.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .cancelOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RespBase>(mBaseActivity){
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            // Success posts an RxBusVo with code 5 and the status the order had
                            // when it was bound. This adapter does not change its own items here,
                            // so the list only updates through a subscriber to that event.
                            RxBus.get().post(new RxBusVo(5,orderVo.getStatus()));
                        }else{
                            // A failure with a blank message shows nothing.
                            if (StringUtils.isNotBlank(respBase.getMsg())){
                                ToastUtils.showCenterToast(mBaseActivity,respBase.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase bean) {
                        super.onNetReqFinshed(isError, e, bean);
                    }
                });
    }

    /**
     * 删除订单
     */
    private void deletedOrder(String orderId,OrderVo orderVo){
        // Follows the same flow as cancelOrder against the delete endpoint, and posts the same
        // event code on success.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .deleteOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RespBase>(mBaseActivity){
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            RxBus.get().post(new RxBusVo(5,orderVo.getStatus()));
                        }else{
                            if (StringUtils.isNotBlank(respBase.getMsg())){
                                ToastUtils.showCenterToast(mBaseActivity,respBase.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase bean) {
                        super.onNetReqFinshed(isError, e, bean);
                    }
                });
    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        ImageView iv_goods_image = holder.get(R.id.iv_goods_image);
        if(iv_goods_image!=null){
            Glide.with(mBaseActivity).clear(iv_goods_image);
            iv_goods_image.setTag(R.id.iv_goods_image,"");
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so an order's id changes when orders ahead of it are
        // added or removed.
        return position;
    }

}
