/*
 * Lists the user's withdrawal applications. onCreate attaches a WithdrawalOrderAdapter to a
 * vertical RecyclerView and makes one withdrawApplyList request. A successful reply's JSON data is
 * parsed into WithdrawalOrderVo items and appended to the adapter's list, and the no-data label is
 * shown only if the adapter then has no items. A failed reply just toasts the server message.
 */
package com.user.yzgapp.ac.bank.withdraw;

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
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.WithdrawalOrderAdapter;
import com.user.yzgapp.vo.WithdrawalOrderVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 提现账单: the user's withdrawal applications, newest first; a row opens its details.
 */
public class WithdrawalOrderActivity extends BaseActivity {
    @BindView(R.id.rc_withdrawal_list)
    RecyclerView rc_withdrawal_list;
    @BindView(R.id.tv_noData)
    TextView tv_noData;

    private WithdrawalOrderAdapter withdrawalOrderAdapter;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, WithdrawalOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawal_order);
        // RecyclerView lays out no rows until it has a layout manager; LinearLayoutManager
        // defaults to a vertical list.
        rc_withdrawal_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        withdrawalOrderAdapter = new WithdrawalOrderAdapter(getActivity());
        rc_withdrawal_list.setAdapter(withdrawalOrderAdapter);
        // Called once, after the adapter is attached, so the callback can add to it directly.
        initData();
    }

    private void initData() {
        // The request runs on the io scheduler, and the result comes back on the main thread for
        // the adapter and label updates.
        JlHttpUtils.getInterface(WebApiPublicService.class).withdrawApplyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            // With null data nothing is added, but the label check still runs, so
                            // an empty reply shows the no-data text.
                            if (baseResp.getData() != null) {
                                // Items are appended rather than replaced. The request runs only
                                // from onCreate, so the adapter starts empty each time.
                                withdrawalOrderAdapter.getmItems().addAll(Json.str2List(baseResp.getData(), WithdrawalOrderVo.class));
                                withdrawalOrderAdapter.notifyDataSetChanged();
                            }
                            //暂无数据
                            tv_noData.setVisibility(withdrawalOrderAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            // On failure the label keeps whatever visibility the layout gave it.
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }
                });
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("提现账单");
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
