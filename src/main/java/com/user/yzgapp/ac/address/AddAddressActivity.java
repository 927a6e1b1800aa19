/*
 * Form for one shipping address. Without a CityVo extra it posts a new address; with one, it fills
 * the form from getAddress, later posts an update carrying that id, and adds a delete action to
 * the title bar. The region is picked through up to three chained dialogs over a tree that
 * regionLoad fetches once and regionVos keeps. The chosen names live in addrProv, addrCity and
 * addrArea, which setRegion also fills from a loaded address. Each request reports failure only as
 * a toast, and only when msg is not blank.
 */
package com.user.yzgapp.ac.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.AddressRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.utils.PhoneUtils;
import com.user.yzgapp.vo.CityVo;
import com.user.yzgapp.vo.RxBusVo;
import com.user.yzgapp.widget.MySwitchButton;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 添加/编辑收货地址. Started with a CityVo it edits (and can delete) that address. After a save or
 * a delete, RxBusVo type 11 makes ChooseAddressActivity reload its list.
 */
public class AddAddressActivity extends BaseActivity {
    /**
     * Bound by BaseActivity.setContentView, so these fields are null until it has run.
     */
    @BindView(R.id.tv_choose_city)
    TextView tv_choose_city;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.tv_detailed_address)
    EditText tv_detailed_address;
    @BindView(R.id.switch_button)
    MySwitchButton switch_button;
    @BindView(R.id.tv_save_address)
    TextView tv_save_address;

    private CityVo cityVo;//编辑的地址，新增时为null
    /**
     * Region tree from the server, fetched on the first region tap and reused for later taps.
     */
    private List<RegionVo> regionVos;//省市区
    /**
     * Chosen region names sent with the save; only addrProv is required, and addrCity and addrArea
     * may stay null.
     */
    private String addrProv;
    private String addrCity;
    private String addrArea;

    /**
     * 新增地址
     */
    public static void startthis(Context context) {
        context.startActivity(new Intent(context, AddAddressActivity.class));
    }

    /**
     * 编辑地址
     */
    public static void startthis(Context context, CityVo cityVo) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        // The key must match the one onCreate reads with getSerializableExtra.
        intent.putExtra("CityVo", cityVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView: the title bar depends on the mode
        cityVo = (CityVo) getIntent().getSerializableExtra("CityVo");
        // setContentView calls showTitleBar, which reads cityVo to pick the title and to add the
        // delete action.
        setContentView(R.layout.ac_add_address);
        if (cityVo != null) {
            // The form stays empty for a new address; only editing asks the server.
            loadAddress();
        }
    }

    /**
     * 编辑时加载地址
     */
    private void loadAddress() {
        // The form is filled from the server's reply for this id, not from the fields of the
        // passed CityVo.
        JlHttpUtils.getInterface(WebApiPublicService.class).getAddress(cityVo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // data is the raw JSON text of the address, parsed here into a CityVo.
                            CityVo vo = Json.str2Obj(resp.getData(), CityVo.class);
                            et_name.setText(vo.getConsignee());
                            et_number.setText(vo.getTelephone());
                            tv_detailed_address.setText(vo.getAddrDetail());
                            // Boolean.TRUE.equals treats a null defaultFlag as off.
                            switch_button.setChecked(Boolean.TRUE.equals(vo.getDefaultFlag()));
                            // Filling the region fields here lets an edit be saved without picking
                            // the region again.
                            setRegion(vo.getAddrProv(), vo.getAddrCity(), vo.getAddrArea());
                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_choose_city, R.id.tv_save_address})
    public void onClick(View view) {
        // The tap is ignored whenever FastClickUtils.preventFastClick returns false.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_choose_city:
                if (regionVos == null) {
                    loadRegion();
                } else {
                    // Each pick starts with a fresh array, so names from an earlier pick do not
                    // carry over.
                    chooseRegion(regionVos, 0, new String[3]);
                }
                break;
            case R.id.tv_save_address:
                saveAddress();
                break;
        }
    }

    /**
     * 加载地区数据, then opens the province list
     */
    private void loadRegion() {
        JlHttpUtils.getInterface(WebApiPublicService.class).regionLoad()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // Cached, so a later tap skips the request and goes straight to
                            // chooseRegion.
                            regionVos = Json.str2List(resp.getData(), RegionVo.class);
                            chooseRegion(regionVos, 0, new String[3]);
                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }
                });
    }

    /**
     * Province, then city, then district, one list each; a place without children ends the choice.
     */
    private void chooseRegion(final List<RegionVo> list, final int level, final String[] names) {
        // Dialog rows keep list order, so the clicked index maps straight back through
        // list.get(which).
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = list.get(i).getName();
        }
        // The title comes from level (0 province, 1 city, 2 district); level never exceeds 2
        // because of the depth check below.
        new AlertDialog.Builder(getActivity())
                .setTitle(new String[]{"选择省份", "选择城市", "选择区县"}[level])
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegionVo regionVo = list.get(which);
                        // All nested dialogs share names, each filling its own level's slot.
                        names[level] = regionVo.getName();
                        // Goes one level deeper only below level 2 and only when the place has
                        // children; for example, a province with no city list ends here with
                        // names[1] and names[2] still null.
                        if (level < 2 && regionVo.getChildren() != null && !regionVo.getChildren().isEmpty()) {
                            chooseRegion(regionVo.getChildren(), level + 1, names);
                        } else {
                            // A choice that ends early saves a null city or district, and all
                            // three stored names are replaced together.
                            setRegion(names[0], names[1], names[2]);
                        }
                    }
                })
                .show();
    }

    private void setRegion(String prov, String city, String area) {
        addrProv = prov;
        addrCity = city;
        addrArea = area;
        // A null city or a blank district prints as empty text; province P with no city shows as P
        // followed by two spaces.
        tv_choose_city.setText(prov + " " + (city == null ? "" : city) + " " + (StringUtils.isBlank(area) ? "" : area));
    }

    /**
     * 保存地址: add without an id, update with the edited address's id
     */
    private void saveAddress() {
        // Inputs are trimmed, so entries made only of whitespace count as blank.
        String name = et_name.getText().toString().trim();
        String phone = et_number.getText().toString().trim();
        String detail = tv_detailed_address.getText().toString().trim();
        // Checks run in form order and stop at the first failure, so only one toast is shown.
        if (StringUtils.isBlank(name)) {
            ToastUtils.showCenterToast(getActivity(), "请输入收货人姓名");
            return;
        }
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCenterToast(getActivity(), "请输入手机号码");
            return;
        }
        // The format check by PhoneUtils.isPhone runs only on non-blank input.
        if (!PhoneUtils.isPhone(phone)) {
            ToastUtils.showCenterToast(getActivity(), "请输入正确手机号");
            return;
        }
        // Only the province is required, so a region picked down to the province alone passes.
        if (StringUtils.isBlank(addrProv)) {
            ToastUtils.showCenterToast(getActivity(), "请选择所在地区");
            return;
        }
        if (StringUtils.isBlank(detail)) {
            ToastUtils.showCenterToast(getActivity(), "请输入详细地址");
            return;
        }
        AddressRequest request = new AddressRequest();
        request.setConsignee(name);
        request.setTelephone(phone);
        request.setAddrProv(addrProv);
        request.setAddrCity(addrCity);
        request.setAddrArea(addrArea);
        request.setAddrDetail(detail);
        // The switch's state is sent as the default flag.
        request.setDefaultFlag(switch_button.isChecked());
        WebApiPublicService api = JlHttpUtils.getInterface(WebApiPublicService.class);
        Observable<RespBase> call;
        if (cityVo == null) {
            call = api.saveShopAddress(request);
        } else {
            request.setId(cityVo.getId());
            call = api.updateShopAddress(request);
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(), "保存成功");
                            done();
                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }
                });
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // Reached only from the delete action, which exists only while editing, so cityVo is set
        // here.
        JlHttpUtils.getInterface(WebApiPublicService.class).deleteShopAddress(cityVo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(), "删除成功");
                            done();
                        } else if (StringUtils.isNotBlank(resp.getMsg())) {
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }
                });
    }

    /**
     * 类型11：刷新地址列表
     */
    private void done() {
        RxBus.get().post(new RxBusVo(11, ""));
        finish();
    }

    @Override
    protected boolean showTitleBar() {
        // Runs inside BaseActivity.setContentView after the title views are looked up, so
        // xqtitle_textview is already set here.
        xqtitle_textview.setText(cityVo == null ? "添加地址" : "编辑地址");
        if (cityVo != null) {
            // 编辑时右上角可删除
            TextView textView = new TextView(getActivity());
            textView.setText("删除");
            textView.setTextSize(15);
            textView.setTextColor(getResources().getColor(R.color.d_4a4a4a));
            // The whole right area of the title bar takes the tap, not only the text.
            xqtitle_right_layout.addView(textView);
            xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()) {
                        return;
                    }
                    // Deletion asks for confirmation first; Cancel just closes the dialog.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确定删除该地址吗？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteAddress();
                                }
                            })
                            .show();
                }
            });
        }
        // The extra work above leaves visibility unchanged: the base value, true, is returned.
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * 省市区 (api/region/load): a place and the places in it
     */
    public static class RegionVo {
        /**
         * name is both the dialog row text and the value saved into the address.
         */
        private String name;
        /**
         * Places one level down; null or empty marks a leaf for chooseRegion.
         */
        private List<RegionVo> children;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<RegionVo> getChildren() {
            return children;
        }

        public void setChildren(List<RegionVo> children) {
            this.children = children;
        }
    }
}
