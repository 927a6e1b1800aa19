/*
 * Collects a feedback text and a contact phone number, with optional images, and sends them to the
 * server. Two text watchers recolor the submit button as the user types. A tap on the button
 * validates the phone and text, then submit uploads each selected image in its own request. Once
 * every upload has returned a URL, submit calls submitData, which posts the shared
 * FeedbackRequest; without images, submitData runs at once. One progress dialog covers the whole
 * sequence and is closed by a failed upload or by the end of the final post, and a successful post
 * closes the screen.
 */
package com.user.yzgapp.ac.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.FeedbackRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.selectimagelayout.ImageSelBean;
import com.garnovan.selectimagelayout.ImageSelView;
import com.user.yzgapp.R;
import com.user.yzgapp.utils.PhoneUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

//意见反馈
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_feedback_desc)
    EditText et_feedback_desc;
    @BindView(R.id.image_sel_view)
    ImageSelView image_sel_view;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

  /**
   * One request object per screen, created in onCreate; submit stores the uploaded image URLs on
   * it, and submitData adds the text and phone just before posting.
   */
  private FeedbackRequest feedbackRequest;

    /**
     * Created on the first submit and reused by every later submit.
     */
    private DataProgressDialog dataLoadDialog;
    /**
     * Opens this screen; it takes no extras.
     */
    public static void startthis(Context context){
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_feedback);

        // Must exist before any submit, since both the upload callback and submitData write to it.
        feedbackRequest = new FeedbackRequest();

        initView();
    }

    private void initView() {
        image_sel_view.setActivity(getActivity());

        // Type 1 watches the description and type 2 the phone; each watcher checks the field it
        // watches together with the other one.
        et_feedback_desc.addTextChangedListener(new NewTextWatcher(1));
        et_phone.addTextChangedListener(new NewTextWatcher(2));
    }
    /**
     * Recolors the submit button after every edit of the watched field. It only changes the
     * background, so the button stays clickable and onClick still does the real validation.
     */
    private class NewTextWatcher implements TextWatcher {
        private int type;
        public NewTextWatcher(int type){
            this.type = type;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The edited field counts as filled when it has any character, even a space, while the
            // other field must be non-blank. For example, a filled phone and a description of one
            // space give length 1 > 0 and a non-blank phone, so the button turns to the gradient.
            if(type == 1){
                if (StringUtils.isNotBlank(et_phone.getText().toString())&&( s.toString().length() > 0)) {
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_gradient_5dp);
                } else {
                    // Grey background whenever either field is empty.
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_d2d2d2_5dp);
                }
            }else if(type == 2){
                if (StringUtils.isNotBlank(et_feedback_desc.getText().toString())&&(s.toString().length() > 0)) {
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_gradient_5dp);
                } else {
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_d2d2d2_5dp);
                }
            }
        }
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        // Taps that come too soon after a previous one are dropped here, on top of the debouncing
        // listener that the view binding installs.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_submit:
                String phone = et_phone.getText().toString();
                String desc = et_feedback_desc.getText().toString();
                // Checks run in this order and stop at the first failure with a centered toast:
                // phone missing, phone rejected by PhoneUtils.isPhone, description blank. So a
                // blank phone is reported before a blank description.
                if(!StringUtils.isNotBlank(phone)){
                    ToastUtils.showCenterToast(getActivity(),"请输入手机号");
                    return;
                }
                if(!PhoneUtils.isPhone(phone)){
                    ToastUtils.showCenterToast(getActivity(),"请输入正确手机号");
                    return;
                }
                if(!StringUtils.isNotBlank(desc)){
                    ToastUtils.showCenterToast(getActivity(),"请输入你的问题和意见，感谢你的支持~");
                    return;
                }
                submit(phone,desc);
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(String phone,String desc) {
        // Builds the list of local image paths to upload, skipping entries whose sort value is
        // Integer.MAX_VALUE and entries without a URL.
        List<ImageSelBean> selectImages = image_sel_view.getSelectImages();
        List<String> selectedimgUrls = new ArrayList<>();

        for (ImageSelBean imageSelBean : selectImages) {
            if(imageSelBean.getSort() == Integer.MAX_VALUE) continue;

            if(StringUtils.isBlank(imageSelBean.getUrl())) continue;

            selectedimgUrls.add(imageSelBean.getUrl());
        }

        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(FeedBackActivity.this);
        }
        // Back can dismiss the dialog, but a touch outside it cannot.
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only while the screen is still active; the requests below are sent
        // either way.
        if (!isXqAcDestroy() && !isFinishing()) {
            dataLoadDialog.show();
        }

        if(selectedimgUrls.size() > 0){//上传图片
            // Collects server URLs in the order the uploads return, which may differ from the
            // order in which the images were selected.
            final List<String> mImage =  new ArrayList<String>();

            for (String selectimgurl : selectedimgUrls) {
                // Each image goes in its own multipart form request with a single part named
                // "file", carrying the file's name and contents.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                File file = new File(selectimgurl);
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("file",file.getName(), requestBody);
                MultipartBody multipartBody = builder.build();

                // Uploads run on the IO scheduler and their callbacks on the main thread, so
                // mImage and the views are only touched from the main thread.
                JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(multipartBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriber<RespBase<String>>(getActivity()) {

                            @Override
                            public void onNetReqResult(RespBase<String> result) {
                                if (result.isSuccess()) { //成功
                                    mImage.add(result.getData());
                                    // The feedback is sent once, when the last upload succeeds. If
                                    // any upload fails, the count never matches: for example, 2 of
                                    // 3 succeed, so 2 != 3 and submitData is not called; the failed
                                    // upload closes the dialog in onNetReqFinshed.
                                    if(mImage.size() == selectedimgUrls.size()){
                                        feedbackRequest.setImagesUrlList(mImage);
                                        submitData(phone,desc);
                                    }
                                } else {
                                    // Shows the server's message; the dialog is closed by
                                    // onNetReqFinshed below.
                                    ToastUtils.showCenterToast(getActivity(), result.getMsg());
                                }
                            }

                            @Override
                            public void onNetReqStart(Disposable disposable) {

                            }

                            @Override
                            public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase<String> baseResp) {
                                // Closes the dialog when an upload fails, whether the response is
                                // missing or unsuccessful. After a successful upload it stays
                                // open, because more uploads or the final post are still to come.
                                if ((baseResp == null || !baseResp.isSuccess()) && dataLoadDialog != null) {
                                    dataLoadDialog.dismiss();
                                }
                            }
                        });
            }
        }else{
            // No images: the post is sent at once, and imagesUrlList is left as it is.
            submitData(phone,desc);
        }
    }

    /**
     * 提交
     * @param phone
     * @param desc
     */
    private void submitData(String phone, String desc) {
        // Text and phone are set on every call, overwriting any earlier attempt, while the image
        // list keeps whatever submit set.
        feedbackRequest.setContext(desc);
        feedbackRequest.setContactWay(phone);
        JlHttpUtils.getInterface(WebApiPublicService.class).submitFeedBack(feedbackRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<RespBase<String>>(getActivity()) {

                    @Override
                    public void onNetReqResult(RespBase<String> result) {
                        if (result.isSuccess()) { //成功
                            ToastUtils.showCenterToast(getActivity(), "提交成功");

                            // Success closes the screen; a failure leaves it open so the user can
                            // try again.
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), result.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase<String> baseResp) {
                        // Runs after both success and error. Apart from a failed image upload, this
                        // is the only place the progress dialog is dismissed.
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sets the title text and shows the line under the title bar before the base class handles the
     * rest.
     */
    protected boolean showTitleBar() {
        xqtitle_textview.setText("意见反馈");
        title_bottom_line.setVisibility(View.VISIBLE);
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // White title bar.
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Lets the user close this screen with a swipe gesture.
        return true;
    }
}
