/*
 * Shows one goods item handed over by the launcher, with its code, name, price and first image,
 * above a flowing list of wardrobe entries fetched from the server by that item's id. onCreate
 * fills the header from the intent extra and then calls initView, which sets up the chips layout
 * and adapter and starts initData. Each successful response replaces the whole list, and a failed
 * one shows the server's message when it has one.
 */
package com.user.yzgapp.ac.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.WardrobeDetailsAdapter;
import com.user.yzgapp.vo.ShopListVo;
import com.user.yzgapp.vo.WardrobeVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WardrobeDetailsActivity extends BaseActivity {

    @BindView(R.id.rc_wardrobe_list)
    RecyclerView rc_wardrobe_list;//商品列表
    @BindView(R.id.tv_goods_code)
    TextView tv_goods_code;//商品编码
    @BindView(R.id.tv_goods_desc)
    TextView tv_goods_desc;//商品名字
    @BindView(R.id.tv_price)
    TextView tv_price;//商品价格
    @BindView(R.id.iv_shop_image)
    ImageView iv_shop_image;//商品图片

    private WardrobeDetailsAdapter wardrobeDetailsAdapter;
    /**
     * Read from the "ShopListVo" extra in onCreate; the header and the wardrobe request both read
     * from it, so the extra is required.
     */
    private ShopListVo shopListVo;
    /**
     * 启动衣柜详情页
     * @param context
     * @param shopListVo
     */
    public static void startthis(Context context, ShopListVo shopListVo){

        Intent intent = new Intent(context, WardrobeDetailsActivity.class);
        // Uses the same key onCreate reads; onCreate gets it back with getSerializableExtra, so
        // the object passes through the intent as a serialized value.
        intent.putExtra("ShopListVo", shopListVo);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_wardrobe_details);
        // A missing extra gives null here, and the header lines below would then throw.
        shopListVo = (ShopListVo) getIntent().getSerializableExtra("ShopListVo");
        tv_goods_code.setText("货号：" + shopListVo.getGoodsCode());
        tv_goods_desc.setText(shopListVo.getGoodName());
        tv_price.setText("￥" + shopListVo.getRetailPrice());

        // The image is loaded only when the list exists, is not empty and its first entry is not
        // blank; every other case shows the placeholder drawable instead.
        if(shopListVo.getGoodsImages() != null && !shopListVo.getGoodsImages().isEmpty()
                && StringUtils.isNotBlank(shopListVo.getGoodsImages().get(0))) {

            // The corner radius is 3 dp converted to pixels for the screen's density.
            CornerTransformView cornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 3));
            cornerTransformView.setExceptCorner(false, false, false, false);
            Glide.with(getActivity()).load(shopListVo.getGoodsImages().get(0)).apply(RequestOptions.bitmapTransform(cornerTransformView)).into(iv_shop_image);
        }else{

            Glide.with(getActivity()).load(R.drawable.shape_fillet_f2f2f2_3dp).into(iv_shop_image);
        }
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView(){

        // Items are laid out in rows, and a new row starts only when the next item does not fit,
        // because the breaker below never forces a break.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                        //一行内所有条目的垂直对齐方式
                        .setChildGravity(Gravity.TOP)
                        //是否允许滚动
                        .setScrollingEnabled(true)
                        //按位置设置条目的对齐方式
                        .setGravityResolver(new IChildGravityResolver() {
                            @Override
                            public int getItemGravity(int position) {

                                // Every position gets the same centered gravity.
                                return Gravity.CENTER;
                            }
                        })
                        //不强制换行
                        .setRowBreaker(new IRowBreaker() {
                            @Override
                            public boolean isItemBreakRow(int position) {
                                return false;
                            }
                        })
                        .setOrientation(1)
                        .setRowStrategy(1)
                        .withLastRow(true)
                        .build();

        rc_wardrobe_list.setLayoutManager(chipsLayoutManager);
        wardrobeDetailsAdapter = new WardrobeDetailsAdapter(getActivity());
        rc_wardrobe_list.setAdapter(wardrobeDetailsAdapter);
        // The request starts only after the adapter is attached, so the response always has an
        // adapter to fill.
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {

        WebApiPublicService httpService = JlHttpUtils.getInterface(WebApiPublicService.class);
        // Wardrobe entries are looked up by the id of the item that was passed in.
        httpService.wardrobeDetails(shopListVo.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if (resp.isSuccess()) {// 请求成功

                            List<WardrobeVo> wardrobeVos = Json.str2List(resp.getData(), WardrobeVo.class);
                            // Clearing first makes each response replace the list instead of
                            // adding to it.
                            wardrobeDetailsAdapter.getmItems().clear();
                            wardrobeDetailsAdapter.getmItems().addAll(wardrobeVos);
                            wardrobeDetailsAdapter.notifyDataSetChanged();

                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            // 请求失败提示后台返回信息
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
                        super.onNetReqFinshed(isError, error, resp);
                    }
                });
    }

    @Override
    protected boolean showTitleBar() {

        xqtitle_textview.setText("我的衣柜");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }
    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
