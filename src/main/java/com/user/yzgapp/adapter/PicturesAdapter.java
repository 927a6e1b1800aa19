/*
 * Pages through a list of image URLs and creates a zoomable PhotoView for each page, which Glide
 * fills with that page's image. Each page view is added to the container and returned as its own
 * key, so isViewFromObject compares by identity, and destroyItem cancels the view's Glide request
 * before removing it.
 */
package com.user.yzgapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.util.ScreenUtils;
import com.user.yzgapp.widget.CornerTransformView;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PicturesAdapter extends PagerAdapter {
    private List<String> imagesUrl;
    private Context context;

    public PicturesAdapter(List<String> imagesUrl, Context context) {
        this.context = context;
        this.imagesUrl = imagesUrl;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never asked for a position.
        return imagesUrl != null && imagesUrl.size() != 0 ? imagesUrl.size(): 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position must be within the list, which holds because getCount reports the list
        // size.
        String imageUrl = imagesUrl.get(position);
        PhotoView photoView = new PhotoView(context);
        //设置图片之间通过圆角裁切
        CornerTransformView cornerTransform = new CornerTransformView(context, ScreenUtils.dip2px(context, 0));
        //绘制四个圆角
        cornerTransform.setExceptCorner(false, false, false, false);
        Glide.with(context).
                load(imageUrl).
                apply(RequestOptions.bitmapTransform(cornerTransform)).
                into(photoView);

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView photoView = (PhotoView) object;
        if (photoView != null) {
            // Clearing before removal cancels any pending load so it cannot write into a discarded
            // view.
            Glide.with(context).clear(photoView);
        }
        container.removeView((View) object);
    }
}
