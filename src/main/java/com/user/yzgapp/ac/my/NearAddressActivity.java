/*
 * Lets the user search places by keyword with the AMap POI search service and lists the matches.
 * Every text change in the search box starts a new asynchronous search for the full text and
 * replaces the stored query. onPoiSearched accepts a result only if it belongs to that latest
 * query; it then turns each POI into an AddressVo, swaps the list into the adapter and shows an
 * empty message when there are none. The cancel button closes the screen.
 */
package com.user.yzgapp.ac.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garnovan.jltools.util.FastClickUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.adapter.NearAddressAdapter;
import com.user.yzgapp.vo.AddressVo;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//附近地址页面
public class NearAddressActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_address_list)
    RecyclerView rv_address_list;
    @BindView(R.id.tv_not_content)
    TextView tv_not_content;

    /**
     * Always 0 here: each search asks for the first page only.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * The most recent query; onPoiSearched compares each result against it, so results of older
     * keystrokes are dropped.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    /**
     * Holds the current box text; it is also stored in each AddressVo built from the results.
     */
    private String keyWord = "";// 要输入的poi搜索关键字
    private NearAddressAdapter nearAddressAdapter;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, NearAddressActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_near_address);
        initView();
    }

    private void initView() {
        // An IndexOutOfBoundsException thrown while laying out children is caught and printed, so
        // that layout pass does not crash the screen.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                                         RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rv_address_list.setLayoutManager(linearLayoutManager);
        nearAddressAdapter = new NearAddressAdapter(getActivity());
        // Items get stable ids and change animations are off, so a full refresh redraws rows
        // without cross-fading.
        nearAddressAdapter.setHasStableIds(true);
        ((DefaultItemAnimator)rv_address_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_address_list.setAdapter(nearAddressAdapter);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on every keystroke using the whole current text. For example, typing
                // "abc" sends three searches, for "a", "ab" and "abc", and only results for "abc"
                // are shown, whatever order the replies arrive in.
                keyWord = String.valueOf(s);

                // An emptied box starts no search, so the list keeps the results of the last
                // search.
                if("".equals(keyWord)){
                    return;
                }
                doSearchQuery(keyWord);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String keyWord) {
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Up to 100 items from page 0, the only page requested.
        query.setPageSize(100);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        query.setCityLimit(true);
        // A new PoiSearch is built for each query with this activity as listener, so results come
        // back to onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Results with an error code, a null result, or a query other than the latest are ignored,
        // leaving the list unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<AddressVo> list = new ArrayList<>();
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议城市
                    List<String> suggestionKeywords = poiResult
                            .getSearchSuggestionKeywords();// 当搜索不到poiitem数据时，会有搜索关键字相关的建议关键字

                    // Each POI keeps its longitude, latitude, title and snippet, plus the keyword
                    // in effect when the result arrives.
                    for (PoiItem poiItem : poiItems) {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        double longitude = latLonPoint.getLongitude();       //经度
                        double latitude = latLonPoint.getLatitude();       //纬度
                        String title = poiItem.getTitle();      //标题
                        String Snippet = poiItem.getSnippet();    //内容
                        AddressVo addressVo = new AddressVo(longitude, latitude, title, Snippet, keyWord);
                        list.add(addressVo);
                    }

                    // The adapter's list is replaced, not appended to, before a full refresh.
                    nearAddressAdapter.getmItems().clear();
                    nearAddressAdapter.getmItems().addAll(list);
                    nearAddressAdapter.notifyDataSetChanged();

                    // The empty message shows when the search returned no POIs, and is hidden
                    // otherwise.
                    if(nearAddressAdapter.getmItems().size() > 0){
                        tv_not_content.setVisibility(View.GONE);
                    }else{
                        tv_not_content.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Hides the base title bar's parts; this screen has its own search box and cancel button.
     */
    protected boolean showTitleBar() {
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
