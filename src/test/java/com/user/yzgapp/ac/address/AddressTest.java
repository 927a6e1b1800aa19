package com.user.yzgapp.ac.address;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.user.yzgapp.PlaceScreenTest;
import com.user.yzgapp.R;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.widget.MySwitchButton;

import io.reactivex.Observable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose, add, edit and delete delivery addresses, as the order confirmation opens the list. */
public class AddressTest extends PlaceScreenTest {

    private ChooseAddressActivity openList() {
        ChooseAddressActivity.startthis(host());
        return open(ChooseAddressActivity.class);
    }

    private static RecyclerView list(ChooseAddressActivity a) {
        return a.findViewById(R.id.recycl_list);
    }

    private static List<CityVo> serverAddresses() {
        return Json.str2List(api().getShopAddress().blockingFirst().getData(), CityVo.class);
    }

    /** Picks province, city and district from the lists the screen shows */
    private void chooseRegion(AddAddressActivity a, int... items) {
        tap(a.findViewById(R.id.tv_choose_city));
        for (int i : items) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            settle();
        }
    }

    private static void type(AddAddressActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void chosenAddressComesBack() {
        login("13800000001");
        List<CityVo> chosen = new ArrayList<>();
        Observable<CityVo> bus = RxBus.get().register(CityVo.class);
        bus.subscribe(chosen::add);
        ChooseAddressActivity a = openList();

        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("林小雨 13800000001", text(row(list(a), 0), R.id.tv_top_name));
        assertTrue(text(row(list(a), 0), R.id.tv_top_address).contains("杭州市 西湖区 文三路90号1号楼502室"));
        assertEquals("林母 13900000011", text(row(list(a), 1), R.id.tv_content_name));

        tap(row(list(a), 1));
        assertEquals(1, chosen.size());
        assertEquals("a2", chosen.get(0).getId());
        assertTrue(a.isFinishing());
        RxBus.get().unregister(CityVo.class, bus);
    }

    @Test
    public void newUserHasNoAddress() {
        login("13800000002");
        ChooseAddressActivity a = openList();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_noData).getVisibility());
    }

    @Test
    public void addEditAndDeleteReloadTheList() {
        login("13800000001");
        ChooseAddressActivity list = openList();

        // add: the title bar's "添加地址"
        tap(list.findViewById(R.id.xqtitle_right_layout));
        AddAddressActivity add = open(AddAddressActivity.class);
        assertEquals("添加地址", text(add.getWindow().getDecorView(), R.id.xqtitle_textview));
        type(add, R.id.et_name, "林小雨");
        type(add, R.id.et_number, "13800000001");
        chooseRegion(add, 0, 0, 3);
        assertEquals("浙江省 杭州市 滨江区", text(add.getWindow().getDecorView(), R.id.tv_choose_city));
        type(add, R.id.tv_detailed_address, "江南大道228号");
        tap(add.findViewById(R.id.tv_save_address));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(3, list(list).getAdapter().getItemCount());
        assertTrue(text(row(list(list), 2), R.id.tv_content_address).contains("滨江区 江南大道228号"));

        // edit it: loaded from the server, made the default
        tap(row(list(list), 2).findViewById(R.id.tv_content_edit));
        AddAddressActivity edit = open(AddAddressActivity.class);
        assertEquals("编辑地址", text(edit.getWindow().getDecorView(), R.id.xqtitle_textview));
        assertEquals("江南大道228号", text(edit.getWindow().getDecorView(), R.id.tv_detailed_address));
        type(edit, R.id.tv_detailed_address, "江南大道300号");
        ((MySwitchButton) edit.findViewById(R.id.switch_button)).setChecked(true);
        tap(edit.findViewById(R.id.tv_save_address));
        assertEquals(3, list(list).getAdapter().getItemCount());
        assertTrue(text(row(list(list), 0), R.id.tv_top_address).contains("滨江区 江南大道300号"));
        assertEquals(1, serverAddresses().stream().filter(CityVo::getDefaultFlag).count());

        // delete the Ningbo one, after the confirmation
        CityVo ningbo = serverAddresses().stream().filter(c -> "a2".equals(c.getId())).findFirst().get();
        AddAddressActivity.startthis(list, ningbo);
        AddAddressActivity del = open(AddAddressActivity.class);
        ViewGroup right = del.findViewById(R.id.xqtitle_right_layout);
        tap(right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(del.isFinishing());
        assertEquals(2, list(list).getAdapter().getItemCount());
        assertTrue(serverAddresses().stream().noneMatch(c -> "a2".equals(c.getId())));
    }

    @Test
    public void incompleteAddressIsRefused() {
        login("13800000001");
        AddAddressActivity.startthis(host());
        AddAddressActivity a = open(AddAddressActivity.class);
        View save = a.findViewById(R.id.tv_save_address);

        tap(save);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name, "王芳");
        tap(save);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_number, "1380000");
        tap(save);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_number, "13800000003");
        tap(save);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        chooseRegion(a, 1, 0, 1);
        tap(save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        assertEquals(2, serverAddresses().size());
        assertTrue(!a.isFinishing());
    }
}
