/*
 * Tests searching garments by code. A code typed into the field and submitted with the search
 * button either fills the result list or raises a toast, and tapping a result opens the
 * choose-shop dialog with that garment's price.
 */
package com.user.yzgapp.ac.search;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.user.yzgapp.AppTest;
import com.user.yzgapp.R;
import com.user.yzgapp.dialog.ChooseShopDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTest {

    private SearchActivity open() {
        SearchActivity.startthis(host());
        return open(SearchActivity.class).get();
    }

    /**
     * Sets the field and presses the button as a user would, so the screen's own checks on the
     * input run.
     */
    private void search(SearchActivity ac, String code) {
        ac.et_search.setText(code);
        click(ac.findViewById(R.id.iv_search));
    }

    @Test
    public void searchByCodeThenOpenOneGarment() {
        login("13800000001");
        SearchActivity ac = open();
        // Before any search, only the empty view shows.
        assertEquals(View.VISIBLE, ac.ll_nodata.getVisibility());
        // Here the partial lower-case code yz21 gives four rows, while the full YZ2101 gives one.
        search(ac, "yz21");
        RecyclerView list = ac.rc_search_shop_list;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, ac.ll_nodata.getVisibility());
        clickRow(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseShopDialog && dialog.isShowing());
        // The second row's garment shows its 199.00 price in the dialog.
        assertEquals("199.00", text(dialog.getWindow().getDecorView(), R.id.tv_goods_price));
    }

    /** 纯棉短袜 has no pictures: its dialog shows the placeholder */
    @Test
    public void aGarmentWithoutPicturesOpensToo() {
        login("13800000001");
        SearchActivity ac = open();
        search(ac, "YZ3101");
        clickRow(ac.rc_search_shop_list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseShopDialog && dialog.isShowing());
        assertEquals("19.90", text(dialog.getWindow().getDecorView(), R.id.tv_goods_price));
    }

    @Test
    public void blankOrUnknownCodeSaysSo() {
        login("13800000001");
        SearchActivity ac = open();
        // Input of spaces alone counts as blank.
        search(ac, "  ");
        assertEquals("请输入货号", ShadowToast.getTextOfLatestToast());
        search(ac, "YZ2101");
        assertEquals(1, ac.rc_search_shop_list.getAdapter().getItemCount());
        search(ac, "AB99");
        assertEquals("未找到货号为AB99的商品", ShadowToast.getTextOfLatestToast());
        // the failed search leaves the last results
        assertEquals(1, ac.rc_search_shop_list.getAdapter().getItemCount());
    }
}
