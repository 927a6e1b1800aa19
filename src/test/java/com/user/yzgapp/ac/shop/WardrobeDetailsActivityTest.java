/*
 * Opens WardrobeDetailsActivity for a garment handed over through startthis, then checks its code,
 * name and price texts and its list of colour-and-size chips. In one case the garment is the first
 * entry of user 13800000001's wardrobe list, which has two chips that must sit side by side on one
 * row. In the other, a garment built by hand with no picture and no tries must show an empty chip
 * list and still get an image.
 */
package com.user.yzgapp.ac.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garnovan.jltools.util.Json;
import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.ShopListVo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WardrobeDetailsActivityTest extends AppTest {

    /**
     * Overloads AppTest's open(Class): it first puts the goods into the start intent, then builds
     * the activity from it.
     */
    private WardrobeDetailsActivity open(ShopListVo goods) {
        WardrobeDetailsActivity.startthis(host(), goods);
        return open(WardrobeDetailsActivity.class).get();
    }

    @Test
    public void seesTheColoursAndSizesITriedOfAGarment() {
        login("13800000001");
        // the wardrobe tab's list, as MeChildFragment reads it
        List<ShopListVo> wardrobe = Json.str2List(api().userWardrobeList().blockingFirst().getData(), ShopListVo.class);
        WardrobeDetailsActivity activity = open(wardrobe.get(0));

        assertEquals("货号：YZ2101", text(activity, R.id.tv_goods_code));
        assertEquals("法式碎花连衣裙", text(activity, R.id.tv_goods_desc));
        assertEquals("￥299.00", text(activity, R.id.tv_price));
        RecyclerView list = activity.findViewById(R.id.rc_wardrobe_list);
        // The child count is checked as well as the adapter count, so both chips must actually be
        // laid out as views.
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
        // Only id, code, name and price are set; with no picture and no tries, the screen falls
        // back to its defaults.
        ShopListVo goods = new ShopListVo();
        goods.setId("g3");
        goods.setGoodsCode("YZ2103");
        goods.setGoodName("无图商品");
        goods.setRetailPrice("99.00");
        WardrobeDetailsActivity activity = open(goods);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rc_wardrobe_list)).getAdapter().getItemCount());
        ImageView image = activity.findViewById(R.id.iv_shop_image);
        // Passes once any drawable is set on the image view, that is, once the placeholder appears
        // without a picture to load.
        await(() -> image.getDrawable() != null);
    }
}
