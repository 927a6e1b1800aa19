/*
 * Lets the user pick a colour and size of one goods item from its spec list, set a quantity
 * limited by the chosen spec's stock, and choose between the "ll_zt" mode, which needs a shop, and
 * the "ll_ps" mode. The result is then either added to the cart over the network or passed to
 * order confirmation. onCreate must run before anything else: it binds views and wires listeners
 * through initView, then builds the one-entry mDatas list that buy-now hands on. A size tap is the
 * only thing that sets isChoose, stock and the spec ids, and the quantity, shop and order buttons
 * all check isChoose first. The selected shop arrives through setAddress, which fills shopId and
 * the cart entry's shop.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.ShopCartRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.orders.ConfirmOrderActivity;
import com.user.yzgapp.ac.shop.NearShopActivity;
import com.user.yzgapp.adapter.ShowColorAdapter;
import com.user.yzgapp.adapter.ShowSizeAdapter;
import com.user.yzgapp.enums.ShopMentionEnum;
import com.user.yzgapp.vo.ChooseColorVo;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.vo.NearShopVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ShopCartVo;
import com.user.yzgapp.vo.ShopDetailsVo;
import com.user.yzgapp.vo.ShopVo;
import com.user.yzgapp.vo.SpecListVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.user.yzgapp.widget.GridDividerItemDecorationView;
import com.user.yzgapp.widget.TextViewDrawableView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Selection state lives in fields between listener calls: isChoose, stock, goodsSpecId and goodsId
 * describe the last tapped size, and the tag on ll_zt_or_ps holds the current mode.
 */
public class ChooseShopDialog extends Dialog {

    private BaseActivity context;
    private ShopDetailsVo shopDetailsVo;
    private ImageView iv_close;
    private RecyclerView rv_colors_list;
    private RecyclerView rv_size_list;
    private TextView tv_goods_price;
    private ImageView iv_choose_minus_sign;
    private ImageView iv_choose_add;
    private TextView tv_number;
    private TextView tv_number_desc;
    private TextView tv_join_shop_cart;
    private LinearLayout ll_choose_shop;
    private LinearLayout ll_zt_or_ps;
    private TextView tv_choose_shop;
    private TextViewDrawableView tv_address;
    private TextView tv_buy_now;
    private TextView tv_tag;
    private TextView tv_zt;
    private TextView tv_ps;
    private ImageView iv_shop_image;
    private View view_choose_shop_line;

    private ShowColorAdapter showColorAdapter;//颜色
    private ShowSizeAdapter showSizeAdapter;//尺码

    private List<String> mColors = new ArrayList<>();//不重复的颜色列表

    private Map<String, List<SpecListVo>> mSizeMaps = new HashMap<>();//尺码

    private List<ChooseColorVo> mChooseColors = new ArrayList<>();//颜色列表

    /**
     * Stock of the last tapped size. The plus button stops at this value, so with stock 0 the
     * count never rises above the 1 set by the size tap.
     */
    private int stock = 0;
    private String goodsSpecId;
    private String goodsId;
    /**
     * True only after a size has been tapped since the last colour change. stock, goodsSpecId and
     * goodsId are read only while it is true.
     */
    private boolean isChoose = false;
    private ShopCartVo shopCartVo;
    private GoodsSpecVo goodsSpecVo;
    /**
     * After onCreate it holds exactly one entry, shopCartVo, whose goods list holds goodsSpecVo.
     * Buy-now passes this list on, so size, colour, count and shop are written into those two
     * objects as the user acts.
     */
    private List<ShopCartVo> mDatas = new ArrayList<>();
    /**
     * Set only by setAddress. While blank, both order actions are refused in the "ll_zt" mode.
     */
    private String shopId;

    /**
     * Keeps the activity for Glide, resources, toasts and navigation; the goods data is not read
     * until onCreate.
     */
    public ChooseShopDialog(BaseActivity context, ShopDetailsVo shopDetailsVo) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.shopDetailsVo = shopDetailsVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_shop);

        // Touches outside the dialog do not close it; iv_close calls dismiss.
        setCanceledOnTouchOutside(false);

        // initView reads shopDetailsVo to fill the lists and registers the listeners. The cart
        // objects below are built after it, but before any listener can run, because listeners
        // only fire on later taps.
        initView();
        // Builds the one-item structure that buy-now passes on: shopCartVo wraps a list holding
        // goodsSpecVo. Images, code, name and retail price are filled here; size, colour and count
        // are filled later.
        shopCartVo = new ShopCartVo();
        mDatas.add(shopCartVo);
        List<GoodsSpecVo> list = new ArrayList<>();
        goodsSpecVo = new GoodsSpecVo();
        list.add(goodsSpecVo);
        shopCartVo.setCartGoodsList(list);
        goodsSpecVo.setGoodsImageUrls(shopDetailsVo.getGoodsModel().getGoodsImages());
        goodsSpecVo.setGoodsCode(shopDetailsVo.getGoodsModel().getGoodsCode());
        goodsSpecVo.setGoodsName(shopDetailsVo.getGoodsModel().getGoodName());
        goodsSpecVo.setRetailPrice(shopDetailsVo.getGoodsModel().getRetailPrice());
    }

    private void initView() {
        iv_close = findViewById(R.id.iv_close);
        rv_colors_list = findViewById(R.id.rv_colors_list);
        rv_size_list = findViewById(R.id.rv_size_list);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        iv_choose_minus_sign = findViewById(R.id.iv_choose_minus_sign);
        iv_choose_add = findViewById(R.id.iv_choose_add);
        tv_number = findViewById(R.id.tv_number);
        tv_number_desc = findViewById(R.id.tv_number_desc);
        tv_join_shop_cart = findViewById(R.id.tv_join_shop_cart);
        ll_choose_shop = findViewById(R.id.ll_choose_shop);
        ll_zt_or_ps = findViewById(R.id.ll_zt_or_ps);
        tv_choose_shop = findViewById(R.id.tv_choose_shop);
        tv_address = findViewById(R.id.tv_address);
        tv_buy_now = findViewById(R.id.tv_buy_now);
        tv_tag = findViewById(R.id.tv_tag);
        tv_zt = findViewById(R.id.tv_zt);
        tv_ps = findViewById(R.id.tv_ps);
        iv_shop_image = findViewById(R.id.iv_shop_image);
        view_choose_shop_line = findViewById(R.id.view_choose_shop_line);

        CornerTransformView cornerTransformView = new CornerTransformView(context, ScreenUtils.dip2px(context, 3.0f));
        cornerTransformView.setExceptCorner(false, false, false, false);
        // A goods without pictures loads nothing, so the placeholder shows.
        Glide.with(context)
                .load(shopDetailsVo.getGoodsModel().getGoodsImages().isEmpty() ? null : shopDetailsVo.getGoodsModel().getGoodsImages().get(0))
                .apply(RequestOptions.bitmapTransform(cornerTransformView)
                        .placeholder(R.drawable.shape_fillet_f2f2f2_3dp)
                )
                .into(iv_shop_image);

        tv_tag.setText("材质："+shopDetailsVo.getGoodsModel().getGoodsMaterial());
        tv_goods_price.setText(shopDetailsVo.getGoodsModel().getRetailPrice());

        // Collects distinct colours in first-seen order, e.g. specs red-S, blue-S, red-M give
        // mColors [red, blue]. The size check only splits off the empty case, where contains would
        // be false anyway.
        if (shopDetailsVo.getSpecList() != null) {
            for (SpecListVo s : shopDetailsVo.getSpecList()) {
                if (mColors.size() > 0) {
                    if (!mColors.contains(s.getColor())) {
                        mColors.add(s.getColor());
                    }
                } else {
                    mColors.add(s.getColor());
                }
            }
        }
        // For each colour, gathers its specs in spec-list order into mSizeMaps and adds a
        // ChooseColorVo, marking only the first colour chosen. In the example above, red maps to
        // [red-S, red-M] and is preselected. With a null spec list, mColors is empty and this loop
        // never reads it.
        for (int i = 0; i < mColors.size(); i++) {
            List<SpecListVo> mSize = new ArrayList<>();
            for (SpecListVo s : shopDetailsVo.getSpecList()) {
                if (mColors.get(i).equals(s.getColor())) {
                    mSize.add(s);
                }
            }
            //取尺码
            mSizeMaps.put(mColors.get(i), mSize);
            //取颜色
            ChooseColorVo chooseColorVo = new ChooseColorVo();
            if (i == 0) {
                chooseColorVo.setChoose(true);
            } else {
                chooseColorVo.setChoose(false);
            }
            chooseColorVo.setColor(mColors.get(i));
            mChooseColors.add(chooseColorVo);
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rv_colors_list.setLayoutManager(gridLayoutManager);
        rv_colors_list.addItemDecoration(new GridDividerItemDecorationView(27, context.getResources().getColor(R.color.white)));
        showColorAdapter = new ShowColorAdapter(context);
        rv_colors_list.setAdapter(showColorAdapter);

        showColorAdapter.setOnClickColorListener(new ShowColorAdapter.OnClickColorListener() {
            @Override
            public void onClickColor(String color) {
                // Switching colour resets the count to 1 and the size: none counts as chosen, or
                // shows marked, until one of this colour's sizes is tapped.
                tv_number.setText("1");
                isChoose = false;
                // The tapped colour must be a key of mSizeMaps for the loop below to have a list
                // to walk.
                List<SpecListVo> list = mSizeMaps.get(color);
                // Clearing the flag on the shared SpecListVo objects also drops a mark left from
                // an earlier visit to this colour.
                for (SpecListVo s : list) {
                    s.setChooseSize(false);
                }
                showSizeAdapter.getmItems().clear();
                showSizeAdapter.getmItems().addAll(list);
                showSizeAdapter.notifyDataSetChanged();
            }
        });

        // Skipped when there are no specs, which leaves the colour grid empty.
        if (mColors.size() > 0) {
            showColorAdapter.getmItems().clear();
            showColorAdapter.getmItems().addAll(mChooseColors);
            showColorAdapter.notifyDataSetChanged();
        }
        final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 4);
        rv_size_list.setLayoutManager(gridLayoutManager2);
        rv_size_list.addItemDecoration(new GridDividerItemDecorationView(24, context.getResources().getColor(R.color.white)));
        showSizeAdapter = new ShowSizeAdapter(context);
        rv_size_list.setAdapter(showSizeAdapter);

        // The only place that selects a spec. It copies stock and ids for the buttons, writes size
        // and colour into goodsSpecVo so the order list carries them, and restarts the count at 1.
        showSizeAdapter.setOnclickSizeListener(new ShowSizeAdapter.OnClickSizeListener() {
            @Override
            public void onClickSize(SpecListVo specListVo) {
                tv_number.setText("1");
                stock = specListVo.getStock();
                goodsSpecId = specListVo.getId();
                goodsId = specListVo.getGoodsId();
                isChoose = true;
                goodsSpecVo.setSize(specListVo.getSize());
                goodsSpecVo.setColor(specListVo.getColor());
            }
        });

        // Shows the first colour's sizes, to match the colour preselected above. No size is
        // selected yet, so isChoose stays false.
        if (mSizeMaps.size() > 0) {
            List<SpecListVo> list = mSizeMaps.get(mColors.get(0));
            showSizeAdapter.getmItems().clear();
            showSizeAdapter.getmItems().addAll(list);
            showSizeAdapter.notifyDataSetChanged();
        }


        iv_choose_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChoose) {
                    tv_number_desc.setVisibility(View.VISIBLE);
                    tv_number_desc.setText("请选择规格");
                    return;
                }
                // The count is kept only as the text of tv_number, so it is parsed back on every
                // tap.
                int nu = Integer.parseInt(tv_number.getText().toString());
                // With stock 3, a count of 2 becomes 3. At 3 the count stays and the stock warning
                // shows instead.
                if (nu >= stock) {
                    tv_number_desc.setVisibility(View.VISIBLE);
                    tv_number_desc.setText("该门店库存量不足" + stock);
                } else {
                    tv_number_desc.setVisibility(View.INVISIBLE);
                    tv_number.setText("" + (nu + 1));
                }
            }
        });
        iv_choose_minus_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChoose) {
                    tv_number_desc.setVisibility(View.VISIBLE);
                    tv_number_desc.setText("请选择规格");
                    return;
                }
                int nu = Integer.parseInt(tv_number.getText().toString());
                // Stops at zero, so the count can reach 0. Both order buttons then refuse it with
                // a quantity prompt.
                if (nu > 0) {
                    tv_number_desc.setVisibility(View.INVISIBLE);
                    tv_number.setText("" + (nu - 1));
                }
            }
        });

        ll_zt_or_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The view's tag holds the mode. "ll_zt" switches to "ll_ps", which hides the shop
                // row and its divider; any other tag switches back to "ll_zt". The tag must
                // already be non-null at the first tap, since getTag().toString() is called
                // directly.
                if (ll_zt_or_ps.getTag().toString().equals("ll_zt")) {
                    ll_zt_or_ps.setTag("ll_ps");
                    tv_zt.setBackgroundResource(0);
                    tv_ps.setBackgroundResource(R.drawable.shape_fillet_9588f3_15dp);
                    ll_choose_shop.setVisibility(View.INVISIBLE);
                    view_choose_shop_line.setVisibility(View.INVISIBLE);
                    tv_zt.setTextColor(context.getResources().getColor(R.color.d_9c7ee9));
                    tv_ps.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    ll_zt_or_ps.setTag("ll_zt");
                    tv_zt.setBackgroundResource(R.drawable.shape_fillet_9588f3_15dp);
                    tv_ps.setBackgroundResource(0);
                    ll_choose_shop.setVisibility(View.VISIBLE);
                    view_choose_shop_line.setVisibility(View.VISIBLE);
                    tv_zt.setTextColor(context.getResources().getColor(R.color.white));
                    tv_ps.setTextColor(context.getResources().getColor(R.color.d_9c7ee9));
                }
            }
        });
        ll_choose_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (!isChoose) {
                    ToastUtils.showCenterToast(context, "请选择规格");
                    return;
                }
                // Opens the shop list for the selected spec only. In this class a shop reaches
                // shopId only through setAddress.
                NearShopActivity.startthis(context, goodsSpecId);
            }
        });

        tv_join_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (!isChoose) {
                    ToastUtils.showCenterToast(context, "请选择规格");
                    return;
                }
                int nu = Integer.parseInt(tv_number.getText().toString());
                if (nu <= 0) {
                    ToastUtils.showCenterToast(context, "请选择数量");
                    return;
                }
                // The cart request carries the count as text plus goodsId and goodsSpecId. In
                // "ll_zt" mode a shop is also required, so the request is not sent until
                // setAddress has run.
                ShopCartRequest shopCartRequest = new ShopCartRequest();
                shopCartRequest.setCount(tv_number.getText().toString());
                shopCartRequest.setGoodsId(goodsId);
                shopCartRequest.setGoodsSpecId(goodsSpecId);

                if (ll_zt_or_ps.getTag().toString().equals("ll_zt")) {
                    if (StringUtils.isBlank(shopId)) {
                        ToastUtils.showCenterToast(context, "请选择门店");
                        return;
                    }
                    shopCartRequest.setOrderPickUpTypeEnum(ShopMentionEnum.getZT());
                    shopCartRequest.setShopId(shopId);
                } else {
                    shopCartRequest.setOrderPickUpTypeEnum(ShopMentionEnum.getPS());
                }
                joinShopCart(shopCartRequest);

            }
        });
        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (!isChoose) {
                    ToastUtils.showCenterToast(context, "请选择规格");
                    return;
                }
                int nu = Integer.parseInt(tv_number.getText().toString());
                if (nu <= 0) {
                    ToastUtils.showCenterToast(context, "请选择数量");
                    return;
                }

                // Writing the count here lets the single entry in mDatas carry size, colour, price
                // and count to ConfirmOrderActivity.
                goodsSpecVo.setCount(nu);

                // Unlike the cart request, this one uses setGoodsCount and sends no goodsId.
                ShopCartRequest shopCartRequest = new ShopCartRequest();
                shopCartRequest.setGoodsCount(tv_number.getText().toString());
                shopCartRequest.setGoodsSpecId(goodsSpecId);
                if (ll_zt_or_ps.getTag().toString().equals("ll_zt")) {
                    if (StringUtils.isBlank(shopId)) {
                        ToastUtils.showCenterToast(context, "请选择门店");
                        return;
                    }
                    shopCartRequest.setOrderPickUpTypeEnum(ShopMentionEnum.getZT());
                    shopCartRequest.setShopId(shopId);
                }else {
                    shopCartRequest.setOrderPickUpTypeEnum(ShopMentionEnum.getPS());
                }

                // The last argument is true in "ll_ps" mode and false in "ll_zt" mode.
                ConfirmOrderActivity.startthis(context, shopCartRequest, mDatas, !ll_zt_or_ps.getTag().toString().equals("ll_zt"));

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                dismiss();
            }
        });

    }

    /**
     * Sends the cart request on the io scheduler and handles the reply on the Android main thread,
     * where the toasts are shown and the views read.
     */
    private void joinShopCart(ShopCartRequest shopCartRequest) {
        JlHttpUtils
                .getInterface(WebApiPublicService.class)
                .addShopCart(shopCartRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(context) {
                    // Both lifecycle overrides only pass through to HttpSubscriber.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // On success it posts event code 4 with "0" for "ll_zt" or "1" otherwise.
                        // The tag is read when the reply arrives, so a mode switch during the
                        // request changes the value posted.
                        if (respBase.isSuccess()) {
                            ToastUtils.showCenterToast(context, "已成功加入购物车");
                            //刷新购物车
                            RxBus.get().post(new RxBusVo(4, ll_zt_or_ps.getTag().toString().equals("ll_zt") ? "0" : "1"));//0自提  1派送
                        } else {
                            // A failed reply with a blank message shows nothing.
                            if (StringUtils.isNotBlank(respBase.getMsg()))
                                ToastUtils.showCenterToast(context, respBase.getMsg());
                        }
                    }
                });
    }

    /**
     * Records a chosen shop: it swaps the prompt for the address, sets a ShopVo with name and
     * address on the cart entry that buy-now passes on, and stores the id for both order requests.
     * It must be called after onCreate, since shopCartVo is null before then.
     */
    public void setAddress(NearShopVo item) {
        tv_choose_shop.setVisibility(View.GONE);
        tv_address.setVisibility(View.VISIBLE);
        tv_address.setText(item.getAddress());

        ShopVo shopVo = new ShopVo();
        shopVo.setShopName(item.getShopName());
        shopVo.setAddress(item.getAddress());
        shopCartVo.setShop(shopVo);

        shopId = item.getId();
    }
}
