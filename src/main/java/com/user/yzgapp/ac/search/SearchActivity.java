/*
 * Lets the user search goods by code and open a detail dialog for a chosen result. A search starts
 * from the keyboard's search action or the iv_search button. Both paths copy the text into
 * searchCode, and searchData queries by that code, replaces the adapter's list with the results
 * and then refreshes the empty-state panel. Tapping a grid item fetches that goods record and
 * opens a ChooseShopDialog. The RxBus subscription later updates that dialog when a type-2 event
 * carrying a NearShopVo arrives. Network calls run on the io scheduler and deliver on the main
 * thread, so all view and adapter changes happen there.
 */
package com.user.yzgapp.ac.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.ShopListAdapter;
import com.user.yzgapp.dialog.ChooseShopDialog;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.vo.ShopDetailsVo;
import com.user.yzgapp.vo.ShopListVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.rc_search_shop_list)
    RecyclerView rc_search_shop_list;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;

    @BindView(R.id.tv_not_content)
    TextView tv_not_content;

    /**
     * Kept so unRegistObservable can hand the same observable back to RxBus.unregister.
     */
    private Observable<RxBusVo> rxBusVoShopObservable;//地址

    // 商品备注规格
    private ChooseShopDialog chooseShopDialog;

    public static void startthis(Context mContext) {
        mContext.startActivity(new Intent(mContext,SearchActivity.class));
    }

    private ShopListAdapter shopListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        // The grid and adapter are set up before initView installs the editor listener, so the
        // adapter exists before any search can start.
        initRecycleView();
        initView();

    }

    private void initView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    searchCode = et_search.getText().toString();
                    searchData();
                    return true;
                }
                return false;
            }
        });

        // The empty panel is shown from the start, before any search has run.
        ll_nodata.setVisibility(View.VISIBLE);
        tv_not_content.setText("暂无搜索结果~");
        iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
    }

    private void initRecycleView() {
        // Two columns, so for example 5 results lay out as 3 rows with the last row half filled.
        GridLayoutManager layoutManager = new GridLayoutManager (getActivity() , 2);
        rc_search_shop_list.setLayoutManager(layoutManager);
        shopListAdapter = new ShopListAdapter(getActivity());
        shopListAdapter.setHasStableIds(true);
        // The cast assumes the default animator is still installed; change animations are turned
        // off so item updates do not cross-fade.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) rc_search_shop_list.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        rc_search_shop_list.setAdapter(shopListAdapter);
        shopListAdapter.setOnClickShopListener(new ShopListAdapter.OnClickShopListener() {
            @Override
            public void onShop(String goodsCode,int pos) {
                goodsDetails(goodsCode);
            }
        });
    }

    private void goodsDetails(String goodsCode) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getGoodsDetails(goodsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new HttpSubscriber(getActivity()){
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // On success the data is parsed into ShopDetailsVo and a new dialog
                        // replaces the old reference; on failure a toast appears only when the
                        // server message is not blank, otherwise nothing is shown.
                        if(respBase.isSuccess()){
                            ShopDetailsVo goodsVo = Json.str2Obj(respBase.getData(),ShopDetailsVo.class);
                            if(null != chooseShopDialog){
                                chooseShopDialog  = null;
                            }
                            chooseShopDialog = new ChooseShopDialog(getActivity(),goodsVo);
                            chooseShopDialog.show();
                        }else if(StringUtils.isNotBlank(respBase.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(),respBase.getMsg());
                        }
                    }
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);

                    }

                });
    }

    @OnClick({R.id.tv_cancel,R.id.iv_search})
    public void onClick(View view){
        // Returns early whenever FastClickUtils.preventFastClick() reports false, so such taps do
        // nothing.
        if(!FastClickUtils.preventFastClick()){return;}
        switch (view.getId()){
            case R.id.iv_search:
                searchCode = et_search.getText().toString();
                // A blank or whitespace-only code shows a toast and skips the request, so input
                // like "  " never reaches queryByGoodsCode from the button.
                if(StringUtils.isBlank(searchCode)){
                    ToastUtils.showCenterToast(getActivity(),"请输入货号");
                    return;
                }
                searchData();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }

    }
    /**
     * Written by both search paths just before searchData, which reads it to build the request.
     */
    private String searchCode;
    private void searchData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .queryByGoodsCode(searchCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new HttpSubscriber(getActivity()){
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if(respBase.isSuccess()){
                            // Null data leaves the current results in place rather than clearing
                            // them.
                            if(respBase.getData() == null) return;
                            List<ShopListVo> list  = Json.str2List(respBase.getData(), ShopListVo.class);
                            // The list is cleared and then refilled, so each search replaces
                            // earlier results; for example, 4 old items and 2 new ones leave 2.
                            shopListAdapter.getmItems().clear();
                            shopListAdapter.getmItems().addAll(list);
                            shopListAdapter.notifyDataSetChanged();

                        }else if(StringUtils.isNotBlank(respBase.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(),respBase.getMsg());
                        }
                    }
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);
                        // The empty-state panel is recomputed from the adapter's list in this
                        // finish hook, so it reflects whatever the result handling left behind.
                        showNotData() ;
                    }

                });
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        // Subscribes to RxBusVo events on the main thread; unRegistObservable later releases this
        // same observable.
        rxBusVoShopObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoShopObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                if(rxBusVo == null) return;
                // Only type 2 events that carry a store object matter; they update the dialog's
                // address and are dropped when no dialog has been created yet.
                if(rxBusVo.getType()== 2&&rxBusVo.getNearShopVo()!= null){//选择门店
                    if(null !=  chooseShopDialog){
                        chooseShopDialog.setAddress(rxBusVo.getNearShopVo());
                    }
                }
            }
        });

    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class, rxBusVoShopObservable);
    }

    private void showNotData() {
        // A size of 0 shows the "no results" panel again with its image; any positive count, such
        // as 3, hides it.
        if(shopListAdapter.getmItems().size()<= 0){
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("暂无搜索结果~");
            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
        }else {
            ll_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last created dialog, if there is one, as the activity goes away.
        if(null != chooseShopDialog){
            chooseShopDialog.cancel();
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        // Hides the title text, both side areas and the bottom line, then leaves the bar itself to
        // the base class decision.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
