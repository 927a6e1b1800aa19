// Stand-in backend: the cart, kept apart by pickup type (ZT = store pickup at a shop, PS = delivery).
package stubserver;

import com.alibaba.fastjson.*;

import java.util.*;

class CartApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("cart/addGoods", r -> {
            int count = UserApi.parseInt(r.b("count"), 0);
            if (count < 1) throw new ApiError("请选择数量");
            String spec = st.spec(r.b("goodsSpecId")).getString("id"), type = type(r.b("orderPickUpTypeEnum"));
            if (r.b("goodsId") != null && !r.b("goodsId").equals(st.goodsOfSpec(spec).get("id"))) throw new ApiError("商品规格不存在");
            String shop = "ZT".equals(type) ? Req.need(r.b("shopId"), "请选择门店") : null;
            JSONObject line = null;
            for (JSONObject c : Store.where(st.carts, "userId", r.uid())) {
                if (spec.equals(c.get("goodsSpecId")) && type.equals(c.get("pickUpType")) && Objects.equals(shop, c.get("shopId"))) line = c;
            }
            int total = count + (line == null ? 0 : line.getIntValue("count")), stock = st.stock(spec, shop);
            if (total > stock) throw new ApiError("库存不足，当前库存" + stock + "件");
            if (line == null) {
                line = Store.obj("id", st.nextId("c"), "userId", r.uid(), "goodsSpecId", spec, "pickUpType", type, "shopId", shop);
                st.carts.add(line);
            }
            line.put("count", total);
            return line.getString("id");
        });
        s.route("cart/list", r -> {
            String type = type(r.q("pickUpType"));
            Map<Object, JSONObject> groups = new LinkedHashMap<>(); // by shop id, newest line first
            List<JSONObject> lines = Store.where(st.carts, "userId", r.uid());
            Collections.reverse(lines);
            for (JSONObject c : lines) {
                if (!type.equals(c.get("pickUpType"))) continue;
                JSONObject shop = Store.find(st.shops, "id", c.get("shopId"));
                groups.computeIfAbsent(c.get("shopId"), k -> Store.obj("shop", shop == null ? null : Store.pick(shop, "id", "shopName", "address"),
                        "cartGoodsList", new JSONArray())).getJSONArray("cartGoodsList").add(line(st, c));
            }
            return new JSONArray(new ArrayList<>(groups.values()));
        });
        s.route("cart/deleteGoods", r -> {
            JSONObject c = own(st, r, r.q("cartId"));
            st.carts.remove(c);
            return c.getString("id");
        });
        s.route("cart/clear", r -> {
            String type = type(r.q("pickUpType"));
            List<JSONObject> l = Store.where(st.carts, "userId", r.uid());
            l.removeIf(c -> !type.equals(c.get("pickUpType")));
            st.carts.removeAll(l);
            return l.size();
        });
    }

    /** GoodsSpecVo: one cart line */
    static JSONObject line(Store st, JSONObject c) {
        String spec = c.getString("goodsSpecId");
        JSONObject g = st.goodsOfSpec(spec), sp = st.spec(spec);
        return Store.obj("cartId", c.get("id"), "goodsId", g.get("id"), "goodsSpecId", spec, "goodsName", g.get("goodName"),
                "goodsCode", g.get("goodsCode"), "goodsImageUrls", g.get("goodsImages"), "retailPrice", g.get("retailPrice"),
                "color", sp.get("color"), "size", sp.get("size"), "count", c.getIntValue("count"), "stock", st.stock(spec, c.getString("shopId")));
    }

    static JSONObject own(Store st, Req r, String cartId) {
        JSONObject c = Store.find(st.carts, "id", cartId);
        if (c == null || !r.uid().equals(c.get("userId"))) throw new ApiError("购物车商品不存在");
        return c;
    }

    static String type(String t) {
        if (!"ZT".equals(t) && !"PS".equals(t)) throw new ApiError("请选择自提或配送");
        return t;
    }
}
