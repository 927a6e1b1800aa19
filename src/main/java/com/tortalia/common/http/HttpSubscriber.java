/*
 * An RxJava Observer that turns one network call into RespBase callbacks for a page. onSubscribe
 * shows the page's progress bar. onNext marks every non-200 code as failed, rewrites some messages
 * and calls onNetReqResult. onError builds a RespBase itself, then calls onNetReqResult and
 * onNetReqFinshed(true). onComplete calls onNetReqFinshed(false) with the last response. When an
 * activity is attached and it is destroyed or finishing, results are dropped. The Rx methods are
 * final, so subclasses hook in only through the onNetReq methods.
 */
package com.tortalia.common.http;

import com.garnovan.jltools.util.LogUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.XhxBaseApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息订阅
 */
public abstract class HttpSubscriber<T extends RespBase> implements Observer<RespBase> {

    private BaseActivity activity;
    /**
     * Holds the last value from onNext so that onComplete can pass it on. It stays null if onNext
     * never ran.
     */
    private T respBase;

    public HttpSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    // 网络请求返回结果
    public abstract void onNetReqResult(T respBase);

    // 网络请求开始
    public void onNetReqStart(Disposable d) {
        if(activity != null){
            activity.showProgressBar(d);
        }
    }

    // 网络请求结束（失败，成功都会走）【不论是否成功/失败都会执行】
    public void onNetReqFinshed(boolean isError, Throwable e, T respBase) {
        if(activity != null){
            activity.hiddenProgressBar();
        }
    }

    /**
     * With this constructor activity stays null, so no progress bar is shown and the
     * destroyed-page checks never drop results.
     */
    public HttpSubscriber() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        onNetReqStart(d);
    }

    @Override
    public final void onComplete() {
        if(activity != null && (activity.isXqAcDestroy() || activity.isFinishing())){
            LogUtils.error("oonComplete() 页面已销毁，不再返回数据");
            return;
        }
        onNetReqFinshed(false, null, respBase);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onError(Throwable e) {
        // The error response starts as code -1 with success false, and the exception type picks
        // the message. For example, a SocketTimeoutException gives code -1 and "网络连接超时".
        RespBase respBase = new RespBase();
        respBase.setCode(-1);
        respBase.setSuccess(false);
        if (e instanceof ConnectException) {
            respBase.setMsg("网络连接异常");
        }
        else if (e instanceof SocketTimeoutException) {
            respBase.setMsg("网络连接超时");
        }
        else if(e.getMessage() != null && e.getMessage().indexOf("401") != -1){
            respBase.setCode(401);
            ToastUtils.showCenterToast(activity,"登录已过期，请重新登录");
            XhxBaseApp.getAppLication().startUserLoginAcitivy(activity);
        }
        else {
            respBase.setMsg("系统异常");
        }
        if(activity != null && (activity.isXqAcDestroy() || activity.isFinishing())){
            LogUtils.error("onError()，页面已销毁，不再返回数据");
            return;
        }
        // The failure result is delivered before the finished hook, so a subclass sees the
        // response before the progress bar is hidden.
        onNetReqResult((T) respBase);
        onNetReqFinshed(true, e, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onNext(RespBase respBase) {
        this.respBase = (T) respBase;
        // Copies getMessage into msg so that the code below and the subscriber can read getMsg.
        respBase.setMsg(respBase.getMessage());
        if(activity != null && (activity.isXqAcDestroy() || activity.isFinishing())){
            LogUtils.error("onNext()页面已销毁，不再返回数据");
            return;
        }
        // A code other than 200 forces success to false even if the server said true. A 1001 then
        // always reads "系统异常", and a 1030 with a blank message gets "非法操作".
        if(respBase.getCode() != 200){
            respBase.setSuccess(false);
        }
        if(!respBase.isSuccess()){
            if(1001 == respBase.getCode()){
                respBase.setMsg("系统异常");
            }
            if(1030 == respBase.getCode()){
                if(!StringUtils.isNotBlank(respBase.getMsg()))
                    respBase.setMsg("非法操作");
            }
        }
        onNetReqResult(this.respBase);
    }

}
