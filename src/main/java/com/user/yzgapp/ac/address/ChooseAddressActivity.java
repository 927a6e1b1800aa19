/*
 * Shows the shop's saved addresses from WebApiPublicService.getShopAddress in a RecyclerView, with
 * a no-data label that is updated when each request finishes. onCreate starts the request before
 * building the list, and the result is delivered on the main thread through observeOn. That
 * delivery is posted to a later turn of the main thread, so the adapter exists by the time the
 * result is handled. The title bar's right side opens AddAddressActivity. An RxBus event of type
 * 11 runs the same load again.
 */
package com.user.yzgapp.ac.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.MyAddressAdapter;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.vo.RxBusVo;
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

/**
 * 选择收货地址
 */
public class ChooseAddressActivity extends BaseActivity {
    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    /**
     * The list's adapter; its items are replaced on each successful load.
     */
    private MyAddressAdapter myAddressAdapter;
    /**
     * The address list parsed from the last successful response.
     */
    private List<CityVo> cityVos;
    /**
     * Kept so that unRegistObservable unregisters the same stream that registObservable created.
     */
    private Observable<RxBusVo> rxBusVoObservable;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, ChooseAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_address);
        initData();
        initRecycleView();
    }

    private void initRecycleView() {
        // The layout manager catches IndexOutOfBoundsException during layout and prints it instead
        // of letting it crash the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        recycl_list.setLayoutManager(linearLayoutManager);
        myAddressAdapter = new MyAddressAdapter(getActivity());
        recycl_list.setAdapter(myAddressAdapter);
    }

    /**
     * Requests the addresses on the io scheduler. On success it parses the data into CityVo items,
     * clears the adapter, calls setDef(false), adds the new items and notifies. On failure it
     * toasts the server message. It runs from onCreate and again on each type-11 RxBus event.
     */
    @SuppressLint("CheckResult")
    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).getShopAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resultData) {
                        if (resultData.isSuccess()) {
                            cityVos = Json.str2List(resultData.getData(), CityVo.class);
                            // The adapter is cleared before addAll so that a reload replaces the
                            // list instead of appending to it.
                            myAddressAdapter.getmItems().clear();
                            myAddressAdapter.setDef(false);
                            myAddressAdapter.getmItems().addAll(cityVos);
                            myAddressAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showCenterToast(ChooseAddressActivity.this.getActivity(), resultData.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase base) {
                        // This runs after success and after error, so the no-data label follows
                        // the adapter's count in both cases. A failed reload keeps the items shown
                        // before it.
                        super.onNetReqFinshed(isError, error, base);
                        showNoData();
                    }
                });
    }

    /**
     * The label is hidden when the adapter has at least one item and shown when it has none.
     */
    public void showNoData() {
        if (myAddressAdapter.getItemCount() > 0) {
            tv_noData.setVisibility(View.GONE);
        } else {
            tv_noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }


    @Override
    protected boolean showTitleBar() {
        // The click listener is set on the whole right-hand layout, not on the added label, so a
        // tap anywhere in that area opens AddAddressActivity.
        xqtitle_textview.setText("收获地址");
        TextView textView = new TextView(getActivity());
        textView.setText("添加地址");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_4a4a4a));
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.startthis(getActivity());
            }
        });
        return super.showTitleBar();
    }


    @Override
    protected void registObservable() {
        super.registObservable();
        // Subscribes on the main thread because the handler reloads data that updates views.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo vo) throws Exception {
                if (vo != null) {
                    // Null events and events of any other type are ignored.
                    if (vo.getType() == 11) {
                        initData();
                    }
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

}
