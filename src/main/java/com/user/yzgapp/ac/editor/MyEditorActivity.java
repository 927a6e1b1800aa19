/*
 * Shows the stored user's avatar and display name and lets the user change either. Picking an
 * avatar runs through a chain of bus events: chooseAlbum tags a single-image pick with a fresh
 * UUID, and the selection listener accepts only results carrying that UUID and opens a square
 * crop. The crop listener then previews the result and passes its path to loadHead, which uploads
 * the file and, on success, calls submit to save the returned image URL to the server profile.
 * Name edits happen in EditextNameActivity and come back as a type 8 bus event. The user info read
 * once in onCreate is shared by these listeners and updated in place.
 */
package com.user.yzgapp.ac.editor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.UserInfoRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.YZGApp;
import com.user.yzgapp.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;
import com.yalantis.ucrop.RxCropResultBean;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 基本资料编辑
 */
public class MyEditorActivity extends BaseActivity {

    /**
     * Starts this screen with a bare explicit intent; no extras are passed, so everything shown
     * comes from the cached user info.
     */
    public static void startthis(Context context) {
        context.startActivity(new Intent(context, MyEditorActivity.class));
    }

    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;

    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * The three bus observables are kept in fields so unRegistObservable can unregister the same
     * instances it registered.
     */
    private Observable<RxSelImageResultBean> selectObservable;

    private DataProgressDialog dataLoadDialog;

    /**
     * Created empty in onCreate, and only its image URL is set (in loadHead) before submit sends
     * it.
     */
    private UserInfoRequest userInfoRequest;

    private Observable<RxBusVo> rxBusVoObservable;

    private Observable<RxCropResultBean> cropObservable;

    /**
     * Snapshot of the cached user info taken once in onCreate; when it is null, new avatar URLs
     * and names are not written back to the cache.
     */
    private RxUserInfoVo rxUserInfoVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_editor);
        rxUserInfoVo = YZGApp.getUserInfo();
        userInfoRequest = new UserInfoRequest();
        // The avatar is loaded only when a non-blank URL exists; otherwise the image view is left
        // as it is.
        if (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getImagesUrl()))
            Glide.with(getActivity()).load(rxUserInfoVo.getImagesUrl()).apply(RequestOptions
                    .bitmapTransform(new CropCircleTransformation()).placeholder(R.mipmap.icon_user))
                    .into(iv_user_img);
        // The display name falls back from user name to phone number to a fixed anonymous label; a
        // whitespace-only value counts as missing because isNotBlank rejects it.
        if (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getUserName())) {
            tv_name.setText(rxUserInfoVo.getUserName());
        } else if (rxUserInfoVo != null && StringUtils.isNotBlank(rxUserInfoVo.getPhone())) {
            tv_name.setText(rxUserInfoVo.getPhone());
        } else
            tv_name.setText("匿名用户");
    }

    @OnClick({R.id.ll_choose_image, R.id.ll_update_name})
    public void onClick(View view) {
        // Clicks are dropped whenever the fast-click check returns false.
        if (!FastClickUtils.preventFastClick())
            return;
        switch (view.getId()) {
            case R.id.ll_choose_image:
                chooseAlbum();
                break;
            case R.id.ll_update_name:
                EditextNameActivity.startthis(getActivity());
                break;
        }
    }

    /**
     * Request code handed to the selector together with the request UUID.
     */
    public static final int REQUEST_INTRODUCT_IMAGE = 1;

    public String currentRxquestUuid;

    private void chooseAlbum() {
        // A new UUID for each pick, so the selection listener ignores results that other selector
        // requests post on the same bus.
        currentRxquestUuid = UUID.randomUUID().toString();
        MultiImageSelector multiImageSelector = MultiImageSelector.create().showCamera(true);
        multiImageSelector.single();
        multiImageSelector.start(getActivity(), REQUEST_INTRODUCT_IMAGE, currentRxquestUuid);
    }

    /**
     * Subscribes the selection, crop and name-change listeners; each observes on the main thread
     * because it touches views or starts activities.
     */
    @Override
    protected void registObservable() {
        super.registObservable();
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSelImageResultBean -> {
            if (rxSelImageResultBean == null)
                return;
            // Results tagged for another request are skipped; before any pick the UUID is null,
            // which matches only a result whose request id is also null.
            if (!StringUtils.equals(currentRxquestUuid, rxSelImageResultBean.getRxRequestUUID()))
                return;
            if (rxSelImageResultBean.getResultList().isEmpty())
                return;
            // Only the first returned path is cropped.
            Uri inputUri = Uri.fromFile(new File(rxSelImageResultBean.getResultList().get(0)));
            // The file name includes the current time in milliseconds, so each crop writes a new
            // file in the upload temp directory.
            Uri outputUri = Uri
                    .fromFile(new File(SdCardTools.getUploadImageTempDir(getActivity()), "user_image" + System.currentTimeMillis() + ".png"));
            UCrop.Options crOptions = new UCrop.Options();
            // 手势
            crOptions.setAllowedGestures(1, 2, 3);
            // 底栏
            crOptions.setHideBottomControls(true);
            crOptions.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
            crOptions.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
            // 质量
            crOptions.setCompressionQuality(100);// 压缩质量
            // 裁剪框
            crOptions.setShowCropFrame(true);
            // Free-style cropping is off and the aspect ratio is 1:1, so the crop frame stays
            // square.
            crOptions.setFreeStyleCropEnabled(false);// 是否可变
            crOptions.setShowCropGrid(true);
            // Output is capped at 320 dp per side, converted to pixels for this screen.
            UCrop.of(inputUri, outputUri).withOptions(crOptions)
                    .withAspectRatio(1, 1).withMaxResultSize(ScreenUtils.dip2px(getActivity(), 320), ScreenUtils.dip2px(getActivity(), 320))
                    .start(getActivity());
        });
        cropObservable = RxBus.get().register(RxCropResultBean.class);
        cropObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(rxCropResultBean -> {
            // Only successful crops are handled; the preview is shown before the upload starts, so
            // it stays visible even if the upload then fails.
            if (rxCropResultBean.isSuccess()) {
                String path = rxCropResultBean.getFilePath();
                Glide.with(getActivity()).load(path).apply(RequestOptions
                        .bitmapTransform(new CropCircleTransformation()).placeholder(R.mipmap.icon_user))
                        .into(iv_user_img);
                loadHead(path);
            }
        });
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(rxBusVo -> {
            // Type 8 carries the edited name in its id field. It is saved locally when saved info
            // existed at onCreate, and type 7 is posted to tell other listeners.
            if (rxBusVo != null && rxBusVo.getType() == 8) {
                tv_name.setText(rxBusVo.getId());
                if (rxUserInfoVo != null) {
                    rxUserInfoVo.setUserName(rxBusVo.getId());
                    YZGApp.saveUserInfo(rxUserInfoVo);
                }
                RxBus.get().post(new RxBusVo(7, ""));

            }
        });
    }

    /**
     * Uploads the cropped file as a multipart form and keeps one progress dialog open across this
     * upload and the profile save that follows it.
     */
    private void loadHead(String path) {
        // The dialog is created once and reused on later uploads; it can be closed with back but
        // not by touching outside it.
        if (dataLoadDialog == null)
            dataLoadDialog = new DataProgressDialog(this);
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        dataLoadDialog.show();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        File file = new File(path);
        // The whole file becomes the body of a single part named file, which carries the file's
        // own name.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        mBuilder.addFormDataPart("file", file.getName(), body);
        MultipartBody requestBody = mBuilder.build();
        // The request runs on the io scheduler and its callbacks arrive on the main thread, so
        // they can update the dialog and show toasts.
        JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(requestBody).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqStart(Disposable d) {

            }

            @Override
            public void onNetReqResult(RespBase t) {
                // The local cache (when saved info existed at onCreate) and the type 6 event are
                // updated before the server profile save is sent.
                if (t.isSuccess()) {
                    if (rxUserInfoVo != null) {
                        // The response's data field is taken as the new image URL, both for the
                        // cache and for the profile request.
                        rxUserInfoVo.setImagesUrl(t.getData());
                        YZGApp.saveUserInfo(rxUserInfoVo);
                    }
                    userInfoRequest.setImagesUrl(t.getData());
                    RxBus.get().post(new RxBusVo(6, ""));
                    // The profile save is chained only after a successful upload.
                    submit();
                } else
                    ToastUtils.showCenterToast(getActivity(), t.getMsg());
            }

            // A failed or refused upload closes the dialog here; after a good one, submit closes it.
            @Override
            public void onNetReqFinshed(boolean isError, Throwable ex, RespBase t) {
                if ((t == null || !t.isSuccess()) && dataLoadDialog != null)
                    dataLoadDialog.dismiss();
            }
        });
    }

    /**
     * Sends userInfoRequest to the profile save endpoint and reports the result with a toast.
     */
    private void submit() {
        JlHttpUtils.getInterface(WebApiPublicService.class).saveUserInfo(userInfoRequest).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber(getActivity()) {
            @Override
            public void onNetReqResult(RespBase t) {
                if (t.isSuccess()) {
                    ToastUtils.showCenterToast(getActivity(), "更新信息成功");
                } else
                    ToastUtils.showCenterToast(getActivity(), t.getMsg());
            }

            // Closes the dialog opened in loadHead (left up after a good upload), whether the save
            // succeeded or failed.
            @Override
            public void onNetReqFinshed(boolean isError, Throwable ex, RespBase t) {
                if (dataLoadDialog != null)
                    dataLoadDialog.dismiss();
            }

            @Override
            public void onNetReqStart(Disposable d) {

            }
        });
    }


    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        RxBus.get().unregister(RxCropResultBean.class, cropObservable);
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text, then leaves to the base class whether the bar is shown.
        xqtitle_textview.setText("基本资料");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar is plain white.
        return Color.rgb(255, 255, 255);
    }

}
