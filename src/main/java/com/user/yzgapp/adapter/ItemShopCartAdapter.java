/*
 * Binds each goods row of one cart shop group into a recycled row view and sends its taps back to
 * the owner through three listeners. getView fills a ViewHolder from the GoodsSpecVo at a
 * position. The holder's own onClick handles the plus, minus and delete buttons, while the
 * checkbox gets a fresh listener on each bind. Every callback carries the fixed groupPos and the
 * row's current position, so changing the list and refreshing the adapter is left to the owner.
 * The swipe listeners share the sets field, so opening one row closes rows already swiped open in
 * this adapter.
 */
package com.user.yzgapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.user.yzgapp.R;
import com.user.yzgapp.itemclick.OnClickAddCloseListenter;
import com.user.yzgapp.itemclick.OnClickDeteleListener;
import com.user.yzgapp.itemclick.OnClickListenterModel;
import com.user.yzgapp.vo.GoodsSpecVo;
import com.user.yzgapp.widget.CornerTransformView;
import com.user.yzgapp.widget.SwipeItemLayoutView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Lists the goods rows of one shop group in the cart. groupPos is that group's index and is
 * passed to every callback along with the row position. The three listeners are called without
 * null checks, so set all of them before rows can be clicked.
 */
public class ItemShopCartAdapter extends BaseAdapter {
    /**
     * Index of the shop group this adapter lists; it is fixed at construction and passed unchanged
     * to every callback.
     */
    private int groupPos;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GoodsSpecVo> list = null;
    /**
     * Swipe layouts of rows that are currently open, shared by all rows of this adapter so that
     * opening one row can close the rest.
     */
    public Set<SwipeItemLayoutView> sets = new HashSet();

    //事件
    private OnClickListenterModel onClickListenterModel = null;
    private OnClickAddCloseListenter onClickAddCloseListenter = null;
    private OnClickDeteleListener onClickDeteleListener = null;

    public ItemShopCartAdapter(Context context, int groupPos, List<GoodsSpecVo> list) {
        this.groupPos = groupPos;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.rc_item_item_shop_cart, null);
            holder = new ViewHolder(convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view keeps the holder made for an earlier position, so the position that the
        // holder's click handler reads must be refreshed on every bind, or plus, minus and delete
        // would act on the wrong row.
        holder.position = position;
        final GoodsSpecVo specVo = list.get(position);
        // Only the first image URL is shown. A null or empty list or a blank first URL falls back
        // to the plain grey shape.
        if (specVo.getGoodsImageUrls() != null && !specVo.getGoodsImageUrls().isEmpty() && StringUtils.isNotBlank(specVo.getGoodsImageUrls().get(0))) {
            // Rounds the image with a 3dp radius converted to pixels for the screen density.
            CornerTransformView transformation = new CornerTransformView(context, ScreenUtils.dip2px(context, 3));
            transformation.setExceptCorner(false, false, false, false);
            Glide.with(context).load(specVo.getGoodsImageUrls().get(0)).apply(RequestOptions.bitmapTransform(transformation)).into(holder.iv_goods_image);
        } else {
            Glide.with(context).load(R.drawable.shape_fillet_f2f2f2_3dp).into(holder.iv_goods_image);
        }
        holder.tv_goods_name.setText(specVo.getGoodsName());
        holder.tv_color_size.setText(specVo.getColor() + " " + specVo.getSize());
        holder.tv_goods_code.setText("货号：" + specVo.getGoodsCode());
        holder.tv_all_price.setText("￥" + specVo.getRetailPrice());//这里是价格
        holder.tv_number.setText(specVo.getCount() + "");//这里是商品数量

        // The last row hides its divider and every other row shows it; both cases are set because
        // a recycled view keeps its old visibility.
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        // The check state is reloaded from the model on every bind, so a redraw undoes any tap the
        // owner did not copy into isChoose.
        holder.cb_goods_choose.setChecked(list.get(position).isChoose());
        holder.cb_goods_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when this runs, so isChecked() is the
                // new state the user asked for.
                onClickListenterModel.onItemClick(holder.cb_goods_choose.isChecked(), v, groupPos, position);
            }
        });
        // A new listener is set on each bind, wrapping the swipe layout of the view being bound.
        holder.sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(holder.sll_main));

        return convertView;
    }

    class ViewHolder implements View.OnClickListener {
        public ImageView iv_goods_image;//商品的图片
        public CheckBox cb_goods_choose;//商品选择
        public TextView tv_goods_name;//商品名称
        public TextView tv_color_size;//颜色 尺码
        public TextView tv_goods_code;//货号
        public TextView tv_all_price;//价格
        public TextView tv_number;//数量
        private ImageView iv_choose_add;//添加数量
        private ImageView iv_choose_minus_sign;//减少数量
        public SwipeItemLayoutView sll_main;
        public TextView tv_delete;
        public View view_line;
        private int position;

        public ViewHolder(View convertView, final int position) {
            this.position = position;
            this.iv_goods_image = convertView.findViewById(R.id.iv_goods_image);
            this.cb_goods_choose = convertView.findViewById(R.id.cb_goods_choose);
            this.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            this.tv_color_size =convertView.findViewById(R.id.tv_color_size);
            this.tv_goods_code = convertView.findViewById(R.id.tv_goods_code);
            this.tv_all_price =convertView.findViewById(R.id.tv_all_price);
            this.tv_number = convertView.findViewById(R.id.tv_number);
            this.view_line = convertView.findViewById(R.id.view_line);
            iv_choose_add = convertView.findViewById(R.id.iv_choose_add);
            iv_choose_add.setOnClickListener(this);
            iv_choose_minus_sign = convertView.findViewById(R.id.iv_choose_minus_sign);
            iv_choose_minus_sign.setOnClickListener(this);
            sll_main = convertView.findViewById(R.id.sll_main);
            tv_delete = convertView.findViewById(R.id.tv_delete);
            tv_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_choose_add:
                    // The current count is read from the text shown, which bind fills from
                    // getCount(), not from the model.
                    int number = Integer.valueOf(tv_number.getText().toString());
                    // Adding is refused once the count reaches stock: with stock 5 and 5 shown, a
                    // toast names the stock and no callback fires.
                    if (number >= list.get(position).getStock()) {
                        ToastUtils.showCenterToast(context, "该门店库存不足" + list.get(position).getStock());
                        return;
                    }
                    // Type 2 means add; the count passed is the one shown before any change.
                    onClickAddCloseListenter.onItemClick(v, 2, groupPos, position, Integer.valueOf(tv_number.getText().toString()));
                    break;
                case R.id.iv_choose_minus_sign:
                    // Type 1 means subtract; no lower bound is checked here, so any limit is left
                    // to the listener.
                    onClickAddCloseListenter.onItemClick(v, 1, groupPos, position, Integer.valueOf(tv_number.getText().toString()));
                    break;
                case R.id.tv_delete:
                    // The row closes, with animation, before the owner is told to delete it, so
                    // the view is not still open when it is reused after the list changes.
                    sll_main.setStatus(SwipeItemLayoutView.Status.Close, true);
                    onClickDeteleListener.onDetele(v, groupPos, position);
                    break;
            }
        }
    }

    public class MyOnSlipStatusListener implements SwipeItemLayoutView.OnSwipeStatusListener {
        private SwipeItemLayoutView slipListLayout;

        public MyOnSlipStatusListener(SwipeItemLayoutView slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeItemLayoutView.Status status) {
            // On opening, each layout already in sets is closed and dropped before this one is
            // recorded; on any other status this layout is taken out of sets.
            if (status == SwipeItemLayoutView.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeItemLayoutView s : sets) {
                        s.setStatus(SwipeItemLayoutView.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        /**
         * Nothing happens when an animation starts; only the final status from onStatusChanged is
         * used.
         */
        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }
    }

    public void setOnClickListenterModel(OnClickListenterModel onClickListenterModel) {
        this.onClickListenterModel = onClickListenterModel;
    }

    public void setOnClickAddCloseListenter(OnClickAddCloseListenter onClickAddCloseListenter) {
        this.onClickAddCloseListenter = onClickAddCloseListenter;
    }

    public void setOnClickDeteleListener(OnClickDeteleListener onClickDeteleListener) {
        this.onClickDeteleListener = onClickDeteleListener;
    }
}
