// Stand-in backend: goods detail with its colour x size specs, goods in a video, search by goods code.
package stubserver;

import com.alibaba.fastjson.*;

class GoodsApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("goods/detail", r -> {
            JSONObject g = Store.find(st.goods, "id", r.q("goodsId"));
            if (g == null) throw new ApiError("商品不存在");
            JSONArray specs = new JSONArray();
            for (JSONObject sp : Store.all(g.getJSONArray("specs"))) specs.add(Store.obj("goodsId", g.get("id"), "id", sp.get("id"),
                    "color", sp.get("color"), "size", sp.get("size"), "stock", sp.get("stock")));
            return Store.obj("goodsModel", Store.goodsView(g), "specList", specs);
        });
        s.route("goods/listInVideo", r -> {
            JSONArray a = new JSONArray();
            for (Object id : VideoApi.video(st, r).getJSONArray("goodsIds")) a.add(Store.goodsView(Store.find(st.goods, "id", id)));
            return a;
        });
        s.route("goods/queryByGoodsCode", r -> {
            String code = Req.need(r.q("goodsCode"), "请输入货号").toUpperCase();
            JSONArray a = new JSONArray();
            for (JSONObject g : Store.all(st.goods)) if (g.getString("goodsCode").toUpperCase().contains(code)) a.add(Store.goodsView(g));
            if (a.isEmpty()) throw new ApiError("未找到货号为" + code + "的商品");
            return a;
        });
    }
}
