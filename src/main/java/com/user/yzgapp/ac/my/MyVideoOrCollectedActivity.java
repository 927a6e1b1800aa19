/*
 * Shows the user's avatar, name and activity score above two tabbed pages, each a MeChildFragment
 * told which list to show by a status string. startthis passes the starting tab and the profile
 * values as extras. onCreate reads them, fills the header and calls initView, which builds the
 * pages, the pager and the tab strip and then jumps to the requested tab. The back arrow closes
 * the screen.
 */
package com.user.yzgapp.ac.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.ac.frm.me.MeChildFragment;
import com.user.yzgapp.adapter.TitleFragmentPagerAdapter;
import com.user.yzgapp.widget.GradientTabLayout;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

public class MyVideoOrCollectedActivity extends BaseActivity {

    @BindView(R.id.tab)
    GradientTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_active_value)
    TextView tv_active_value;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    /**
     * This screen's own; each initView replaces it.
     */
    private TitleFragmentPagerAdapter adapter;
    /**
     * Index of the tab to open first, 0 or 1 for the two pages built in initView; taken from the
     * extra, and 0 when it is missing.
     */
    private int position;
    private String activityScore, imageUrl, name;

    /**
     * Filled only by initView, which appends both pages; initView runs once per onCreate, so the
     * list holds two entries.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void startthis(Context context,int position,String activityScore,String imageUrl, String name) {
        Intent intent = new Intent(context, MyVideoOrCollectedActivity.class);
        intent.putExtra("activityScore", activityScore);
        intent.putExtra("position", position);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_video_or_collected);

        this.position = getIntent().getIntExtra("position", 0);
        this.activityScore = getIntent().getStringExtra("activityScore");
        this.imageUrl = getIntent().getStringExtra("imageUrl");
        this.name = getIntent().getStringExtra("name");

        // A missing or blank score shows as 0, giving "活跃值0"; otherwise the text is used as given.
        tv_active_value.setText("活跃值" + (StringUtils.isNotBlank(activityScore) ? activityScore : "0"));

        // The avatar is cropped to a circle, with the default user icon as placeholder; with no
        // URL, the view keeps whatever the layout sets.
        if(StringUtils.isNotBlank(imageUrl)){
            Glide.with(getActivity()).load(imageUrl)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.mipmap.icon_user))
                    .into(iv_user_img);
        }
        // A blank name leaves the layout's text in place.
        if(StringUtils.isNotBlank(name)) {
            tv_user_name.setText(name);
        }

        initView();
    }


    private void initView() {
        Bundle mybundle = new Bundle();
        // Status "1" goes to the first tab and "2" to the second, matching the order of the titles
        // below.
        mybundle.putString("status","1");
        fragments.add(MeChildFragment.newInstance(mybundle));

        Bundle mybundle2 = new Bundle();
        mybundle2.putString("status","2");
        fragments.add(MeChildFragment.newInstance(mybundle2));

        adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"分享视频","我的衣柜"});
        viewpager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps both fragments alive while switching
        // tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewpager);

        // Done last, once the adapter and the tab strip are in place.
        viewpager.setCurrentItem(position);
    }

    @OnClick({R.id.iv_go_back})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
        }
    }

    protected boolean showTitleBar() {
        // Hides the base title bar's text, side areas and bottom line; this layout has its own
        // header and back arrow.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
