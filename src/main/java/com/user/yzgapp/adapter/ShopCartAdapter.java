/*
 * Shows a shopping cart grouped by shop. Each row holds a shop header with a checkbox and a nested
 * ItemShopCartAdapter that lists that shop's cart goods. Selection, quantity and delete events
 * from the nested list come back through listeners set here; these update the ShopCartVo and its
 * goods in place, redraw the shop row and call onItemMoneyClickListener so the screen can
 * recompute the total. The screen must call setOnItemClickListener and setOnItemMoneyClickListener
 * before any tap, because both listeners are invoked without a null check. A delete goes to the
 * server first and is applied locally by removeChecked only after it succeeds.
 */
package com.user.yzgapp.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.itemclick.OnClickAddCloseListenter;
import com.user.yzgapp.itemclick.OnClickDeteleListener;
import com.user.yzgapp.itemclick.OnClickListenterModel;
import com.user.yzgapp.itemclick.OnItemMoneyClickListener;
import com.user.yzgapp.itemclick.OnViewItemClickListener;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.widget.LinearLayoutForListView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class ShopCartAdapter extends JlBaseRcAdpater<ShopCartVo> {

    /**
     * Overwritten on every bind, so it refers only to the nested adapter of the most recently
     * bound shop row.
     */
    public ItemShopCartAdapter itemShopCartAdapter;
    /**
     * Used as scratch space for the all-goods-chosen check in the nested selection listener, and
     * holds no meaning between calls.
     */
    public boolean isCheck = false;

    BaseActivity mBaseActivity;

    private OnViewItemClickListener mOnItemClickListener = null;
    private OnItemMoneyClickListener onItemMoneyClickListener  = null;

    public ShopCartAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_shop_cart, parent, false);
        return new JlRcViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {

        LinearLayoutForListView rv_shop_cart_content = holder.get(R.id.rv_shop_cart_content);
        TextView tv_shop_name = holder.get(R.id.tv_shop_name);
        CheckBox cb_shop_choose = holder.get(R.id.cb_shop_choose);

        // Final so that the listeners below can change this shop's data directly.
        final ShopCartVo shopCartVo = getItem(position);
        if (shopCartVo.getShop() != null && StringUtils.isNotBlank(shopCartVo.getShop().getShopName())){
            tv_shop_name.setText(shopCartVo.getShop().getShopName());
        }else{
            // A missing shop or a blank shop name is shown as 平台配送.
            tv_shop_name.setText("平台配送");
        }

        // A new nested adapter is built on every bind and is given the shop position, which nested
        // callbacks report back as sposition.
        itemShopCartAdapter = new ItemShopCartAdapter(mBaseActivity,position,shopCartVo.getCartGoodsList());
        rv_shop_cart_content.setAdapter(itemShopCartAdapter);

        cb_shop_choose.setChecked(shopCartVo.isChoose());
        // The shop checkbox only reports its new state and position; updating the choose flags of
        // the shop and its goods is left to mOnItemClickListener.
        cb_shop_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(cb_shop_choose.isChecked(),v,position);
            }
        });

        itemShopCartAdapter.setOnClickListenterModel(new OnClickListenterModel() {
            @Override
            public void onItemClick(boolean isCheck, View view, int sposition, int cposition) {

                // The good's own flag is set first so the check below already sees it.
                shopCartVo.getCartGoodsList().get(cposition).setChoose(isCheck);

                int num = shopCartVo.getCartGoodsList().size();
                // With one good, the shop and that good toggle together, so the event is forwarded
                // as a shop-level click instead.
                if (num == 1){
                    mOnItemClickListener.onItemClick(isCheck,view,sposition);
                }else{
                    // The shop counts as chosen only if every good is chosen: the loop sets true
                    // for each chosen good and stops at the first unchosen one. For flags [true,
                    // false, true], i=0 sets true, i=1 sets false and breaks, so the shop becomes
                    // unchosen.
                    for (int i = 0;i < num;i++){
                        if (!shopCartVo.getCartGoodsList().get(i).isChoose()){
                            ShopCartAdapter.this.isCheck = false;
                            break;
                        }else{
                            ShopCartAdapter.this.isCheck = true;
                        }
                    }
                    shopCartVo.setChoose(ShopCartAdapter.this.isCheck);
                    // The total is recomputed before the row is redrawn with the new shop checkbox
                    // state.
                    onItemMoneyClickListener.onItemClick(view,sposition);
                    notifyItemChanged(sposition);
                }
            }
        });

        itemShopCartAdapter.setOnClickAddCloseListenter(new OnClickAddCloseListenter() {
            @Override
            public void onItemClick(View view, int flag ,int sposition, int cposition,int count) {
                // Flag 1 decrements and any other flag increments. A count of 1 is not lowered, so
                // a quantity stays at least 1 through this path, but the money listener still
                // fires.
                if (flag == 1){//减
                    if (count > 1){
                        shopCartVo.getCartGoodsList().get(cposition).setCount(count - 1);
                        // Redrawing the shop row rebuilds its nested adapter, which then shows the
                        // new count.
                        notifyItemChanged(sposition);
                    }
                }else{//加
                    shopCartVo.getCartGoodsList().get(cposition).setCount(count + 1);
                    notifyItemChanged(sposition);
                }
                onItemMoneyClickListener.onItemClick(view,sposition);
            }
        });

        itemShopCartAdapter.setOnClickDeteleListener(new OnClickDeteleListener() {
            @Override
            public void onDetele(View view,int sposition, int cposition) {
                // The cart id, not the list position, identifies the good both to the server and
                // to removeChecked.
                String cartId = shopCartVo.getCartGoodsList().get(cposition).getCartId();
                deletedGoods(cartId,view,sposition,cposition);
            }
        });

    }

    public void setOnItemClickListener(OnViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemMoneyClickListener(OnItemMoneyClickListener onItemMoneyClickListener){
        this.onItemMoneyClickListener = onItemMoneyClickListener;
    }

    /**
     * Runs on the IO scheduler and delivers results on the main thread. The good is removed
     * locally only after the server reports success with non-null data, so a failed delete leaves
     * the list unchanged.
     */
    private void deletedGoods(String cartId ,View view,int sposition,int cposition){
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .deleteGoods(cartId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RespBase>(mBaseActivity){
                    @Override
                    public void onNetReqResult(RespBase bean) {
                        if (bean.isSuccess()){
                            if (bean.isSuccess()){
                                if (bean.getData() == null){
                                    return;
                                }
                                removeChecked(view,sposition,cposition);
                            }else{
                                if (StringUtils.isNotBlank(bean.getMsg())){
                                    ToastUtils.showCenterToast(mBaseActivity, bean.getMsg());
                                }
                            }
                        }else{
                            ToastUtils.showCenterToast(mBaseActivity, bean.getMsg());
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

    public  void removeChecked(View view, int fatherPosition, int sonPosotion) {
        // Shops are walked from last to first, so removing one does not shift the indexes still to
        // be visited.
        int pos = getmItems().size() - 1;
        // The deleted good is read before any removal, because removals change what fatherPosition
        // and sonPosotion point to.
        GoodsSpecVo mModelSon = getItem(fatherPosition).getCartGoodsList().get(sonPosotion);
        for (int i = pos; i >= 0; i--) {
            int len = getmItems().get(i).getCartGoodsList().size()-1;
            // a shop with a single item is dropped only when that item is the deleted one
            if (len == 0 && StringUtils.equals(getmItems().get(i).getCartGoodsList().get(0).getCartId(), mModelSon.getCartId())) {
                getmItems().remove(i);
                notifyItemRemoved(i);
                // Rows after the removed shop are rebound so their listeners capture the new
                // positions; without this they would report stale sposition values.
                notifyItemRangeChanged(i,getmItems().size());
            } else {
                // Goods are also walked backward, so a removal does not skip the next entry.
                for (int j = len; j >= 0; j--) {
                    if (getmItems().get(i).getCartGoodsList().get(j).getCartId().equals(mModelSon.getCartId())) {
                        getmItems().get(i).getCartGoodsList().remove(j);
                        // The shop keeps its other goods, so its row stays and is only redrawn.
                        notifyItemChanged(i);
                    }
                }
            }
        }
        // The total is refreshed once, after all removals are done.
        onItemMoneyClickListener.onItemClick(view,fatherPosition);
    }

}
