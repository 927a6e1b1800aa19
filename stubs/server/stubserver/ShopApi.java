// Stand-in backend: shops near a point, shops stocking a spec, shop details, requests for a new store.
package stubserver;

import com.alibaba.fastjson.*;

class ShopApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("shop/nearby/list", r -> {
            double lon = coord(r.q("longitude")), lat = coord(r.q("latitude"));
            JSONArray a = new JSONArray();
            for (JSONObject shop : Store.all(st.shops)) {
                JSONObject v = near(shop);
                v.put("distance", (int) distance(lat, lon, v.getDoubleValue("latitude"), v.getDoubleValue("longitude")));
                if (v.getIntValue("distance") <= st.cfg.getIntValue("nearbyKm") * 1000) a.add(v);
            }
            a.sort((x, y) -> ((JSONObject) x).getIntValue("distance") - ((JSONObject) y).getIntValue("distance"));
            return a;
        });
        s.route("shop/listBySpecId", r -> {
            String spec = st.spec(r.q("goodsSpecId")).getString("id");
            JSONArray a = new JSONArray();
            for (JSONObject shop : Store.all(st.shops)) if (shop.getJSONObject("stock").getIntValue(spec) > 0) a.add(near(shop));
            return a;
        });
        s.route("shop/info", r -> {
            JSONObject shop = Store.find(st.shops, "id", r.q("shopId"));
            if (shop == null) throw new ApiError("门店不存在");
            return Store.pick(shop, "id", "shopName", "address", "latitude", "longitude", "workingTime", "phone", "imagesUrlList");
        });
        s.route("shop/nearbyShop/expect", r -> {
            st.expects.add(Store.obj("userId", r.uid(), "longitude", coord(r.q("longitude")), "latitude", coord(r.q("latitude")),
                    "createTime", Store.now()));
            return st.expects.size();
        });
        s.route("shop/nearbyShop/expect/count", r -> st.expects.size());
    }

    /** NearShopVo */
    static JSONObject near(JSONObject shop) {
        return Store.pick(shop, "id", "shopName", "address", "latitude", "longitude", "workingTime");
    }

    static double coord(String v) {
        double d = v == null || !v.matches("-?\\d+(\\.\\d+)?") ? 0 : Double.parseDouble(v);
        if (d == 0 || Math.abs(d) > 180) throw new ApiError("无法获取当前位置");
        return d;
    }

    /** Metres between two points (haversine) */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double h = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
