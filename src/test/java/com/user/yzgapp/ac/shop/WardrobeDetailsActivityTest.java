package com.user.yzgapp.ac.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.ShopListVo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WardrobeDetailsActivityTest extends AppTest {

    /** The screen the user starts from */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private WardrobeDetailsActivity open(ShopListVo goods) {
        WardrobeDetailsActivity.startthis(host(), goods);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        WardrobeDetailsActivity activity = Robolectric.buildActivity(WardrobeDetailsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void seesTheColoursAndSizesITriedOfAGarment() {
        login("13800000001");
        // the wardrobe tab's list, as MeChildFragment reads it
        List<ShopListVo> wardrobe = Json.str2List(JlHttpUtils.getInterface(WebApiPublicService.class)
                .userWardrobeList().blockingFirst().getData(), ShopListVo.class);
        WardrobeDetailsActivity activity = open(wardrobe.get(0));

        assertEquals("货号：YZ2101", text(activity.getWindow().getDecorView(), R.id.tv_goods_code));
        assertEquals("法式碎花连衣裙", text(activity.getWindow().getDecorView(), R.id.tv_goods_desc));
        assertEquals("￥299.00", text(activity.getWindow().getDecorView(), R.id.tv_price));
        RecyclerView list = activity.findViewById(R.id.rc_wardrobe_list);
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("杏色 - S码", text(first, R.id.tv_shop_color_size));
        assertTrue(text(second, R.id.tv_shop_color_size).endsWith("码"));
        // chips: the second sits beside the first on the same row
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
    }

    @Test
    public void aGarmentWithoutPictureOrTriesShowsThePlaceholderAndNoChips() {
        login("13800000002");
        ShopListVo goods = new ShopListVo();
        goods.setId("g3");
        goods.setGoodsCode("YZ2103");
        goods.setGoodName("无图商品");
        goods.setRetailPrice("99.00");
        WardrobeDetailsActivity activity = open(goods);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rc_wardrobe_list)).getAdapter().getItemCount());
        ImageView image = activity.findViewById(R.id.iv_shop_image);
        await(() -> image.getDrawable() != null);
    }
}
