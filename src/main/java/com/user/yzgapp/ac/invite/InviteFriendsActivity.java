/*
 * Shows the friends the current user has invited, loaded once when the screen is created. onCreate
 * sets up the RecyclerView and its adapter first, because the request callback writes into the
 * adapter's item list. The request runs on the io scheduler and reports on the main thread. On
 * success the adapter's items are replaced; on failure the server message appears as a toast. When
 * the request finishes, showNoData switches between the list and an empty-state panel by the
 * adapter's item count.
 */
package com.user.yzgapp.ac.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.InviteFriendsAdapter;
import com.user.yzgapp.vo.InviteFriendsVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.rc_friends_list)
    RecyclerView rc_friends_list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.iv_a_blank_page)
    ImageView iv_a_blank_page;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;

    private InviteFriendsAdapter inviteFriendsAdapter;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invite_friends);

        // The order matters: initData's callbacks use inviteFriendsAdapter, which initRecycleView
        // creates.
        initRecycleView();
        initData();
    }

    private void initRecycleView() {
        // This layout manager catches an IndexOutOfBoundsException thrown during child layout and
        // only prints it, so that exception does not crash the screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_friends_list.setLayoutManager(layoutManager);

        inviteFriendsAdapter = new InviteFriendsAdapter(getActivity());
        rc_friends_list.setAdapter(inviteFriendsAdapter);
    }

    private void initData() {
        // Asks the web API for the invite list. Subscribing starts the request at once.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .inviteList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()){
                    @Override
                    public void onNetReqStart(Disposable e) {
                        super.onNetReqStart(e);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            if (respBase.isSuccess()) {
                                // When the response carries no data, the method returns and the
                                // current items stay as they are.
                                if (respBase.getData() == null) {
                                    return;
                                }
                                // The data is parsed as a list of InviteFriendsVo. It replaces the
                                // adapter's items instead of being appended, so a repeat load
                                // cannot duplicate rows.
                                List<InviteFriendsVo> list = Json.str2List(respBase.getData(), InviteFriendsVo.class);
                                inviteFriendsAdapter.getmItems().clear();
                                inviteFriendsAdapter.getmItems().addAll(list);
                                inviteFriendsAdapter.notifyDataSetChanged();
                            } else if (StringUtils.isNotBlank(respBase.getMsg())) {
                                ToastUtils.showCenterToast(InviteFriendsActivity.this.getActivity(), respBase.getMsg());
                            }
                        }else{
                            // On failure the server's message is shown as a toast.
                            ToastUtils.showCenterToast(InviteFriendsActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        // The base handling runs first, then showNoData, so the empty state
                        // reflects the items as they stand after this request, error or not.
                        super.onNetReqFinshed(isError, e, respBase);
                        showNoData();
                    }
                });
    }

    private void showNoData() {
        // Any items hide the panel. Zero items, from an empty list or a load that added nothing,
        // show the blank-page image and the "no invited friends yet" text.
        if(inviteFriendsAdapter.getItemCount()>0){
            ll_nodata.setVisibility(View.GONE);
        }else{
            ll_nodata.setVisibility(View.VISIBLE);
            tv_not_content.setText("暂无邀请好友~");
            iv_a_blank_page.setImageResource(R.mipmap.icon_a_blank_page);
        }
    }

    @Override
    protected boolean showTitleBar() {
        // The title text is set while the base class asks whether to show the bar; whether it
        // shows is left to the base class.
        xqtitle_textview.setText("邀请好友");
        return super.showTitleBar();
    }


    @Override
    protected int getTitlBarColor() {
        // White title bar.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
