/*
 * Shows a list of image strings in a swipeable pager that opens at a chosen index, with a
 * "position/total" counter. startthis puts the list and the start index into the Intent. onCreate
 * reads them back before initView builds the adapter, so the screen has to be opened with those
 * extras. The page listener keeps current and the counter in step as the user swipes. The back
 * area closes the screen through the base class.
 */
package com.user.yzgapp.ac.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.user.yzgapp.R;
import com.user.yzgapp.adapter.PicturesAdapter;
import com.tortalia.common.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class PicturesShowActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_image_number)
    TextView tv_image_number;

    private int current;
    private List<String> mPics;
    private PicturesAdapter picturesAdapter;

    public static void startthis(Context context, List<String> mPics, int current) {
        Intent intent = new Intent(context, PicturesShowActivity.class);
        // The cast needs a List that is Serializable, such as an ArrayList; a list that is not
        // Serializable throws ClassCastException here, before the activity starts.
        intent.putExtra("mPics", (Serializable) mPics);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pictures_show);

        // This is an unchecked cast of the extra that startthis wrote. initView reads
        // mPics.size(), so the extra must be present.
        mPics = (List<String>) getIntent().getSerializableExtra("mPics");
        // Defaults to 0, the first page, when the extra is absent.
        current = getIntent().getIntExtra("current", 0);
        initView();
    }

    private void initView() {
        picturesAdapter = new PicturesAdapter(mPics, getActivity());
        viewpager.setAdapter(picturesAdapter);
        // The start page and counter are set before the listener is added, so the initial position
        // shows without waiting for a page event.
        viewpager.setCurrentItem(current);
        // The counter is one-based: with current 2 and five images it reads "3/5".
        tv_image_number.setText((current + 1) + "/" + mPics.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // current is updated first and the counter string is rebuilt from it, so both
                // always describe the selected page.
                current = position;
                tv_image_number.setText((current + 1) + "/" + mPics.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean showTitleBar() {
        // The base title bar is hidden; the layout's own rl_back_button area serves as the back
        // control.
        return false;
    }

    @OnClick({R.id.rl_back_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_button:  //左边返回按钮
                titleBarBackButonClick();
                break;
        }
    }



    @Override
    protected boolean needFixAnroid54971() {
        return false;
    }

    @Override
    protected int getTitlBarColor() {
        // Black title bar colour, matching the full-screen image view.
        return Color.rgb(0, 0, 0);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
