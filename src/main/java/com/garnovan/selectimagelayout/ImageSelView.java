/*
 * Shows up to MAX_COUNT picked pictures as a horizontal row of 70dp squares, ending with an add
 * slot while room is left. Tapping the slot starts the multi-image selector with a fresh request
 * id and listens on RxBus for the RxSelImageResultBean carrying that id. Matching results are
 * appended to images, and the row is rebuilt from getSelectImages. A tap does nothing until
 * setActivity has been called. The bus listener is dropped on a matching reply, on the next tap
 * and on detach.
 */
package com.garnovan.selectimagelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

import org.apache.commons.lang3.StringUtils;

/**
 * 选择图片: a row of the picked pictures followed by an add slot; the add slot opens the image
 * selector (the activity set by setActivity) and the pictures it returns join the row.
 */
public class ImageSelView extends LinearLayout {

    /**
     * Cap on pictures; once it is reached, getSelectImages no longer adds the add slot, so no
     * further tap can reach chooseImages.
     */
    public static final int MAX_COUNT = 4;

    /**
     * Request code handed to the selector together with the request id.
     */
    private static final int REQUEST_SELECT_IMAGE = 2;

    /**
     * Picked pictures in pick order; each bean's sort is the list size when it was added, so 0 to
     * 3 and never the Integer.MAX_VALUE that marks the add slot.
     */
    private final List<ImageSelBean> images = new ArrayList<>();

    private Activity activity;

    private String currentRxquestUuid;

    private Observable<RxSelImageResultBean> selectObservable;

    public ImageSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Builds the row at once, so an empty view already shows the add slot.
        showImages();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The picked pictures in order, then the add slot while fewer than MAX_COUNT are picked.
     */
    public List<ImageSelBean> getSelectImages() {
        List<ImageSelBean> list = new ArrayList<>(images);
        // With 2 picked the list has 3 entries (2 pictures plus the slot); with 4 picked it holds
        // just the 4 pictures.
        if (images.size() < MAX_COUNT)
            list.add(new ImageSelBean(Integer.MAX_VALUE, null));
        return list;
    }

    private void showImages() {
        removeAllViews();
        int size = ScreenUtils.dip2px(getContext(), 70);
        for (ImageSelBean bean : getSelectImages()) {
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = ScreenUtils.dip2px(getContext(), 8);
            // Only getSelectImages sets the Integer.MAX_VALUE sort, which is how the add slot is
            // told apart from pictures.
            if (bean.getSort() == Integer.MAX_VALUE) {
                TextView add = new TextView(getContext());
                add.setText("添加图片");
                add.setTextColor(Color.DKGRAY);
                add.setBackgroundColor(Color.rgb(242, 242, 242));
                add.setGravity(Gravity.CENTER);
                add.setOnClickListener(v -> chooseImages());
                addView(add, params);
            } else {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(bean.getUrl()).into(image);
                addView(image, params);
            }
        }
    }

    private void chooseImages() {
        if (activity == null)
            return;
        // Drops any earlier listener, so repeated taps never leave two subscriptions handling
        // replies.
        unregister();
        // Only the answer to this request is taken; the bus carries other screens' picks too.
        currentRxquestUuid = UUID.randomUUID().toString();
        // Registered before the selector starts, so the listener is in place before any result can
        // be posted.
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(rxSelImageResultBean -> {
            if (!StringUtils.equals(currentRxquestUuid, rxSelImageResultBean.getRxRequestUUID()))
                return;
            unregister();
            for (String path : rxSelImageResultBean.getResultList()) {
                // Caps the total even if the selector returns more paths; with 3 already picked,
                // only the first returned path is kept.
                if (images.size() < MAX_COUNT)
                    images.add(new ImageSelBean(images.size(), path));
            }
            showImages();
        });
        // The selector is allowed only the free places: with 1 picked, the limit is 3.
        MultiImageSelector.create().showCamera(true).count(MAX_COUNT - images.size()).multi()
                .start(activity, REQUEST_SELECT_IMAGE, currentRxquestUuid);
    }

    private void unregister() {
        if (selectObservable != null)
            RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        selectObservable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops bus delivery to a view that is no longer shown.
        unregister();
        super.onDetachedFromWindow();
    }
}
