/*
 * Edits the user's nickname. onCreate prefills the field when YZGApp.getUserInfo holds a non-blank
 * name. Save trims the text and, if it is not blank, sends it as nickName through saveUserInfo. A
 * successful reply toasts, posts the name on RxBus in an RxBusVo and closes the screen. A failed
 * reply toasts the server message and leaves the screen open for another try.
 */
package com.user.yzgapp.ac.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.UserInfoRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改昵称
 */
public class EditextNameActivity extends BaseActivity {

    /**
     * No extras are passed; the starting name comes from the cached user info, not the Intent.
     */
    public static void startthis(Context context) {
        context.startActivity(new Intent(context, EditextNameActivity.class));
    }

    @BindView(R.id.et_name)
    EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_editext_name);
        RxUserInfoVo rxUserInfoVo = YZGApp.getUserInfo();
        // With no cached user info or a blank name, the field keeps the layout's empty text.
        if (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getUserName())) {
            et_name.setText(rxUserInfoVo.getUserName());
            // Places the caret after the prefilled text; for example, a 5-character name puts it
            // at index 5.
            et_name.setSelection(et_name.length());
        }
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        // The save tap is ignored whenever FastClickUtils.preventFastClick returns false.
        if (!FastClickUtils.preventFastClick())
            return;
        String name = et_name.getText().toString().trim();
        // A blank name would show as the phone on the editor, so it is not sent.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showCenterToast(getActivity(), "请输入昵称");
            return;
        }
        // Only nickName is set on the request; its other fields keep the request class's defaults.
        UserInfoRequest userInfoRequest = new UserInfoRequest();
        userInfoRequest.setNickName(name);
        JlHttpUtils.getInterface(WebApiPublicService.class).saveUserInfo(userInfoRequest).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqResult(RespBase t) {
                // Type 8 hands the new name to the editor, which caches it and tells the others.
                if (t.isSuccess()) {
                    ToastUtils.showCenterToast(getActivity(), "更新信息成功");
                    // name is effectively final, which lets this callback capture it. The post
                    // happens before finish.
                    RxBus.get().post(new RxBusVo(8, name));
                    finish();
                } else
                    ToastUtils.showCenterToast(getActivity(), t.getMsg());
            }
        });
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("修改昵称");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // Opaque white title bar, with all three channels at 255.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
