// Stand-in backend: delivery addresses (CityVo) and the province/city/area tree.
package stubserver;

import com.alibaba.fastjson.*;

import java.util.*;

class AddressApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("user/address/info", r -> {
            List<JSONObject> l = Store.where(st.addresses, "targetId", r.uid());
            l.sort((a, b) -> Boolean.compare(b.getBooleanValue("defaultFlag"), a.getBooleanValue("defaultFlag")));
            return new JSONArray(new ArrayList<>(l));
        });
        s.route("user/address/loadById", r -> own(st, r, r.q("addressId")));
        s.route("user/address/add", r -> {
            JSONObject a = UserApi.blank(r.b("id")) ? null : own(st, r, r.b("id")), n = new JSONObject();
            n.put("consignee", Req.need(r.b("consignee"), "请输入收货人"));
            n.put("telephone", AuthApi.phone(r.b("telephone")));
            n.put("addrProv", Req.need(r.b("addrProv"), "请选择所在地区"));
            n.put("addrCity", Req.need(r.b("addrCity"), "请选择所在地区"));
            n.put("addrArea", UserApi.blank(r.b("addrArea")) ? "" : r.b("addrArea").trim());
            n.put("addrDetail", Req.need(r.b("addrDetail"), "请输入详细地址"));
            List<JSONObject> mine = Store.where(st.addresses, "targetId", r.uid());
            // the first address, or one marked default, is the default; a default stays default
            boolean dflt = r.body.getBooleanValue("defaultFlag") || mine.isEmpty() || (a != null && a.getBooleanValue("defaultFlag"));
            if (dflt) for (JSONObject o : mine) o.put("defaultFlag", false);
            n.put("defaultFlag", dflt);
            if (a == null) {
                a = new JSONObject();
                a.put("id", st.nextId("a"));
                a.put("targetId", r.uid());
                st.addresses.add(a);
            }
            a.putAll(n);
            return a.getString("id");
        });
        s.route("user/address/delete", r -> {
            JSONObject a = own(st, r, r.q("addressId"));
            st.addresses.remove(a);
            List<JSONObject> rest = Store.where(st.addresses, "targetId", r.uid());
            if (a.getBooleanValue("defaultFlag") && !rest.isEmpty()) rest.get(0).put("defaultFlag", true);
            return a.getString("id");
        });
        s.route("api/region/load", r -> st.regions);
    }

    static JSONObject own(Store st, Req r, String id) {
        JSONObject a = Store.find(st.addresses, "id", id);
        if (a == null || !r.uid().equals(a.getString("targetId"))) throw new ApiError("地址不存在");
        return a;
    }
}
