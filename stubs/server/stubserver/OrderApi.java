// Stand-in backend: orders (one per goods spec), their totals and the first-order discount tiers.
package stubserver;

import com.alibaba.fastjson.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

class OrderApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("order/isFirstOrder", r -> Store.obj("firstOrder", isFirst(st, r.uid()), "stageList", st.stages));
        s.route("order/create", r -> {
            String type = CartApi.type(r.b("orderPickUpTypeEnum")), shop = "ZT".equals(type) ? r.b("shopId") : null;
            int count = UserApi.parseInt(r.b("goodsCount"), 0);
            check(st, r, r.b("goodsSpecId"), count, type, shop);
            boolean first = isFirst(st, r.uid());
            JSONObject o = create(st, r, r.b("goodsSpecId"), count, type, shop);
            gift(st, first, Collections.singletonList(o));
            return o.getString("orderId");
        });
        s.route("order/createFromCart", r -> {
            JSONArray items = r.body == null ? null : r.body.getJSONArray("itemList");
            if (items == null || items.isEmpty()) throw new ApiError("请选择商品");
            List<JSONObject> lines = new ArrayList<>(), made = new ArrayList<>();
            for (JSONObject it : Store.all(items)) {
                JSONObject c = CartApi.own(st, r, it.getString("cartId"));
                check(st, r, c.getString("goodsSpecId"), it.getIntValue("count"), c.getString("pickUpType"), c.getString("shopId"));
                lines.add(c);
            }
            boolean first = isFirst(st, r.uid());
            JSONArray ids = new JSONArray();
            for (int i = 0; i < lines.size(); i++) {
                JSONObject c = lines.get(i);
                made.add(create(st, r, c.getString("goodsSpecId"), items.getJSONObject(i).getIntValue("count"), c.getString("pickUpType"), c.getString("shopId")));
                ids.add(made.get(i).get("orderId"));
                st.carts.remove(c);
            }
            gift(st, first, made);
            return ids;
        });
        s.route("order/detail", r -> st.orderView(own(st, r)));
        s.route("order/listForUser", r -> {
            JSONArray a = new JSONArray();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                JSONObject o = st.orders.getJSONObject(i);
                if (r.uid().equals(o.get("userId")) && (UserApi.blank(r.q("status")) || r.q("status").equals(o.get("status")))) a.add(st.orderView(o));
            }
            return a;
        });
        s.route("order/cancel", r -> {
            JSONObject o = own(st, r);
            if (!"UN_PAY".equals(o.get("status"))) throw new ApiError("只能取消未付款的订单");
            o.put("status", "CLOSED");
            o.put("modifyTime", Store.now());
            st.addStock(o.getString("goodsSpecId"), o.getString("shopId"), o.getIntValue("goodsCount"));
            return o.get("orderId");
        });
        s.route("order/delete", r -> {
            JSONObject o = own(st, r);
            if (!"CLOSED".equals(o.get("status"))) throw new ApiError("只能删除已关闭的订单");
            st.orders.remove(o);
            return o.get("orderId");
        });
    }

    static JSONObject own(Store st, Req r) {
        JSONObject o = Store.find(st.orders, "orderId", r.q("orderId"));
        if (o == null || !r.uid().equals(o.get("userId"))) throw new ApiError("订单不存在");
        return o;
    }

    /** First order: the user has no order that is not closed */
    static boolean isFirst(Store st, String uid) {
        for (JSONObject o : Store.where(st.orders, "userId", uid)) if (!"CLOSED".equals(o.get("status"))) return false;
        return true;
    }

    static void check(Store st, Req r, String specId, int count, String type, String shopId) {
        st.spec(specId);
        if (count < 1) throw new ApiError("请选择数量");
        if ("ZT".equals(type)) Req.need(shopId, "请选择门店");
        else AddressApi.own(st, r, Req.need(r.b("addressId"), "请选择配送地址"));
        int stock = st.stock(specId, shopId);
        if (count > stock) throw new ApiError("库存不足，当前库存" + stock + "件");
    }

    static JSONObject create(Store st, Req r, String specId, int count, String type, String shopId) {
        BigDecimal price = st.goodsOfSpec(specId).getBigDecimal("retailPrice");
        String id = st.nextId("o"), amount = Store.money(price.multiply(BigDecimal.valueOf(count)));
        JSONObject o = Store.obj("orderId", id, "orderNo", "YZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(1),
                "userId", r.uid(), "goodsSpecId", specId, "pickUpType", type, "shopId", shopId,
                "userAddressId", "PS".equals(type) ? r.b("addressId") : null, "goodsCount", String.valueOf(count),
                "goodsPrice", Store.money(price), "originAmount", amount, "realAmount", amount, "payedAmount", "0.00",
                "status", "UN_PAY", "createTime", Store.now(), "modifyTime", Store.now());
        st.addStock(specId, shopId, -count);
        st.orders.add(o);
        return o;
    }

    /** The gift of the last first-order tier the total reaches, taken off the orders in turn;
     *  payedAmount holds each order's discount (the app shows it as "-￥") */
    static void gift(Store st, boolean first, List<JSONObject> made) {
        BigDecimal total = BigDecimal.ZERO, gift = BigDecimal.ZERO;
        for (JSONObject o : made) total = total.add(o.getBigDecimal("originAmount"));
        for (JSONObject t : Store.all(st.stages)) {
            if (first && total.compareTo(t.getBigDecimal("minAmount")) >= 0
                    && (t.getIntValue("maxAmount") == -1 || total.compareTo(t.getBigDecimal("maxAmount")) < 0)) gift = t.getBigDecimal("giftAmount");
        }
        for (JSONObject o : made) {
            BigDecimal d = gift.min(o.getBigDecimal("originAmount"));
            o.put("payedAmount", Store.money(d));
            o.put("realAmount", Store.money(o.getBigDecimal("originAmount").subtract(d)));
            gift = gift.subtract(d);
        }
    }
}
