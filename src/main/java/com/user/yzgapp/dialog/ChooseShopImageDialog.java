/*
 * Shows a product's images in a carousel with a row of dots, plus its goods code, a close button
 * and a go-pay button. The constructor stores the hosting activity and the product data, onCreate
 * inflates the layout, and initView binds the views, wires the buttons and then calls initBanner.
 * Go-pay notifies the registered listener and then dismisses, and tapping an image opens
 * PicturesShowActivity at that image. Page changes re-tint the dots, and a listener passed to
 * setOnDismissListener is wrapped so that autoplay stops first.
 */
package com.user.yzgapp.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.image.PicturesShowActivity;
import com.user.yzgapp.vo.ShopDetailsVo;
import com.user.yzgapp.widget.GlideImageLoader;
import com.tortalia.common.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

public class ChooseShopImageDialog extends Dialog {
    private ImageView iv_close;
    private Banner banner_view;
    private LinearLayout ll_indicator;
    private TextView tv_shop_num;
    private TextView tv_go_pay;

    private BaseActivity context;
    private ShopDetailsVo shopDetailsVo;

    /**
     * Optional callback for the go-pay button; it may stay null, because the click handler checks
     * it before calling.
     */
    public ChooseShopImageDialog.OnClickChooseShopImageListener onClickChooseShopImageListener;

    public void setOnClickChooseShopImageListener(ChooseShopImageDialog.OnClickChooseShopImageListener onClickChooseShopImageListener) {
        this.onClickChooseShopImageListener = onClickChooseShopImageListener;
    }

    /**
     * shopDetailsVo and its goods model must be non-null, since initView and initBanner
     * dereference both without checks.
     */
    public ChooseShopImageDialog(BaseActivity context, ShopDetailsVo shopDetailsVo) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.shopDetailsVo = shopDetailsVo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_shop_image);
        // A tap outside the dialog does not close it, so the buttons are the way out on screen.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        banner_view = findViewById(R.id.banner_view);
        tv_shop_num = findViewById(R.id.tv_shop_num);
        tv_go_pay = findViewById(R.id.tv_go_pay);
        ll_indicator = findViewById(R.id.ll_indicator);

        // Java string concatenation turns a null goods code into the text "null" after the prefix.
        tv_shop_num.setText("货号：" + shopDetailsVo.getGoodsModel().getGoodsCode());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when FastClickUtils.preventFastClick returns false.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        tv_go_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The listener runs before dismiss, so the caller acts while the dialog is still
                // showing; with no listener the button only closes the dialog.
                if (onClickChooseShopImageListener!=null){
                    onClickChooseShopImageListener.onChooseImage();
                }
                dismiss();
            }
        });

        initBanner();
    }

    /*初始化BannerView*/
    private void initBanner() {
        // With no image list the method returns early, so no dots are drawn, the banner is never
        // started and no banner click or page listeners are set.
        if (banner_view == null || shopDetailsVo.getGoodsModel().getGoodsImages() == null) {
            return;
        }
        //添加指示器
        for (int i = 0; i < shopDetailsVo.getGoodsModel().getGoodsImages().size(); i++) {
            // One dot is added per image, and only the first starts as selected; with 3 images the
            // row is selected, unselected, unselected.
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LinearLayout margins are in pixels, so the dots sit 10 px apart regardless of screen
            // density.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            if (i == 0) {
                view.setImageResource(R.mipmap.icon_circle_selected);
            } else {
                view.setImageResource(R.mipmap.icon_circle_no);
            }
            ll_indicator.addView(view, layoutParams);
        }

        //不使用banner控件自带的指示器
        banner_view.setBannerStyle(0);
        banner_view.setImageLoader(new GlideImageLoader());
        banner_view.update(shopDetailsVo.getGoodsModel().getGoodsImages());
        //如果是单张就不轮播
        if (shopDetailsVo.getGoodsModel().getGoodsImages().size() > 1) {
            banner_view.isAutoPlay(true);
        } else {
            banner_view.isAutoPlay(false);
        }
        //轮播间隔
        banner_view.setDelayTime(3000);
        //指示器和标题对其样式
        banner_view.setIndicatorGravity(6);
        // The banner starts only after the loader, images and timing are set; the listeners are
        // attached after it has started.
        banner_view.start();
        banner_view.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // The full image list and the tapped index go to the viewer, so it opens on the
                // same picture.
                PicturesShowActivity.startthis(context, shopDetailsVo.getGoodsModel().getGoodsImages(), position);
            }
        });
        banner_view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //更改指示器样式
                for (int i = 0; i < shopDetailsVo.getGoodsModel().getGoodsImages().size(); i++) {
                    // This relies on ll_indicator holding one ImageView per image, as built above;
                    // with 3 images and position 1 the dots become unselected, selected,
                    // unselected.
                    if (position == i) {
                        ((ImageView) ll_indicator.getChildAt(i)).setImageResource(R.mipmap.icon_circle_selected);
                    } else {
                        ((ImageView) ll_indicator.getChildAt(i)).setImageResource(R.mipmap.icon_circle_no);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Callback fired by the go-pay button just before the dialog dismisses.
     */
    public interface OnClickChooseShopImageListener {
        void onChooseImage();
    }

    /**
     * A registered dismiss listener runs after autoplay is stopped, when the dialog is dismissed,
     * whether it was set before show() or while showing.
     */
    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // The wrapper is registered even when listener is null, so passing null still stops
        // autoplay on dismiss.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (banner_view != null) {
                    banner_view.stopAutoPlay();
                }
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }
}
