/*
 * Shows the user's bound bank card from WebApiPublicService.cardInfoList, or an add-card panel
 * when the response data is null. The card is loaded in onCreate and again in onNewIntent. Each
 * successful load switches which of the two panels is visible and rebuilds or removes the title
 * bar's unbind entry. A click on the add panel opens AddCardActivity. Back navigation ends with
 * BankWithdrawalActivity being started.
 */
package com.user.yzgapp.ac.bank.addcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.bank.withdraw.BankWithdrawalActivity;
import com.user.yzgapp.vo.BankCardVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 银行卡管理
 */
public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.ll_add_bank_card)
    LinearLayout ll_add_bank_card;
    @BindView(R.id.ll_add_bank_card_info)
    LinearLayout ll_add_bank_card_info;
    @BindView(R.id.tv_bank_card_name)
    TextView tv_bank_card_name;
    @BindView(R.id.tv_bank_card_name_bt)
    TextView tv_bank_card_name_bt;
    @BindView(R.id.tv_card_no)
    TextView tv_card_no;
    @BindView(R.id.iv_bank_icon)
    ImageView iv_bank_icon;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reloads when an existing instance receives a new intent, so the card panel reflects any bind
     * or unbind done elsewhere.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_bank_card);
        initData();
    }

    @SuppressLint("CheckResult")
    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).cardInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resultData) {
                        if (resultData.isSuccess()) {
                            // Null data means no card is bound. The title bar's entry and its
                            // click listener are removed so an entry left from an earlier load
                            // cannot open the unbind screen.
                            if (resultData.getData() == null) {
                                ll_add_bank_card.setVisibility(View.VISIBLE);
                                ll_add_bank_card_info.setVisibility(View.GONE);
                                xqtitle_right_layout.removeAllViews();
                                xqtitle_right_layout.setOnClickListener(null);
                            } else {
                                // If parsing yields null, neither panel's visibility is changed.
                                BankCardVo vo = Json.str2Obj(resultData.getData(), BankCardVo.class);
                                if (vo != null) {
                                    ll_add_bank_card.setVisibility(View.GONE);
                                    ll_add_bank_card_info.setVisibility(View.VISIBLE);

                                    // cardBank is split on "·". With three or more parts the first
                                    // and third are shown, otherwise the first and second; "A·B·C"
                                    // shows "A" and "C", "A·B" shows "A" and "B", and "A" shows "A"
                                    // and nothing under it.
                                    String s = vo.getCardBank();
                                    String[] string = s.split("·");
                                    if (string.length > 2) {
                                        tv_bank_card_name.setText(string[0]);
                                        tv_bank_card_name_bt.setText(string[2]);
                                    } else {
                                        tv_bank_card_name.setText(string[0]);
                                        tv_bank_card_name_bt.setText(string.length > 1 ? string[1] : "");
                                    }
                                    // Shows the first four and last four characters around a fixed
                                    // mask; "6222021234567890" becomes "6222 **** **** 7890". Both
                                    // substrings need a card number of at least four characters.
                                    tv_card_no.setText(vo.getCardNo().substring(0, 4) + " **** **** " +
                                            vo.getCardNo().substring(vo.getCardNo().length() - 4, vo.getCardNo().length()));
                                    Glide.with(AddBankCardActivity.this.getActivity()).load(vo.getCardIcon()).into(iv_bank_icon);
                                    // The unbind entry goes into the title bar only once a card is
                                    // shown, replacing the one of an earlier load. Its click opens
                                    // UnBindCardActivity with the card's phone.
                                    xqtitle_right_layout.removeAllViews();
                                    TextView textView = new TextView(AddBankCardActivity.this.getActivity());
                                    textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    textView.setText("解除绑定");
                                    textView.setTextSize(15);
                                    textView.setTextColor(getResources().getColor(R.color.d_9372e6));
                                    xqtitle_right_layout.addView(textView);
                                    xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Passes the card's phone from the vo parsed in this
                                            // load.
                                            UnBindCardActivity.startthis(AddBankCardActivity.this.getActivity(), vo.getCardPhone());
                                        }
                                    });
                                }
                            }
                        } else {
                            // A failure with a blank message shows no toast.
                            if (StringUtils.isNotBlank(resultData.getMsg())) {
                                ToastUtils.showCenterToast(AddBankCardActivity.this.getActivity(), resultData.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase base) {
                        super.onNetReqFinshed(isError, error, base);
                    }
                });
    }

    /**
     * Only ll_add_bank_card is bound to this handler. preventFastClick returning false makes it
     * return before the id is checked.
     */
    @OnClick({R.id.ll_add_bank_card})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) return;
        int id = view.getId();
        if (id == R.id.ll_add_bank_card) {
            // Passes false as the second argument of AddCardActivity.startthis.
            AddCardActivity.startthis(getActivity(), false);
        }
    }

    /**
     * After the base back handling runs, BankWithdrawalActivity is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BankWithdrawalActivity.startthis(getActivity());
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
        xqtitle_textview.setText("银行卡管理");
        return super.showTitleBar();
    }

}
