// Stand-in backend: profile, feedback, invite codes, commission rights and records, wardrobe, video shares.
package stubserver;

import com.alibaba.fastjson.*;

import java.math.BigDecimal;
import java.util.*;

class UserApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("user/info", r -> info(st, r.user()));
        s.route("user/update/info", r -> {
            String img = r.b("imagesUrl"), name = r.b("nickName");
            if (blank(img) && blank(name)) throw new ApiError("请输入要修改的信息");
            if (!blank(img)) r.user().put("imagesUrl", img.trim());
            if (!blank(name)) r.user().put("nickName", name.trim());
            r.user().put("modifyTime", Store.now());
            return info(st, r.user());
        });
        s.route("user/feedback", r -> {
            String id = st.nextId("f");
            st.feedback.add(Store.obj("id", id, "userId", r.uid(), "context", Req.need(r.b("context"), "请输入你的问题和意见"),
                    "contactWay", Req.need(r.b("contactWay"), "请输入手机号"), "imagesUrlList", r.body.getOrDefault("imagesUrlList", new JSONArray()),
                    "createTime", Store.now()));
            return id;
        });
        s.route("user/invite/list", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject u : Store.where(st.users, "invitor", r.uid())) {
                JSONObject v = Store.pick(u, "id", "nickName", "imagesUrl", "createTime");
                v.put("phone", u.getString("phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                a.add(v);
            }
            return a;
        });
        s.route("user/inviteCode/active", r -> {
            while (r.user().getString("inviteCode") == null) {
                String code = "YZG";
                for (int i = 0; i < 3; i++) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(st.rnd.nextInt(32));
                if (Store.find(st.users, "inviteCode", code) == null) r.user().put("inviteCode", code);
            }
            return r.user().getString("inviteCode");
        });
        s.route("user/inviteCode/bind", r -> {
            JSONObject inv = Store.find(st.users, "inviteCode", Req.need(r.q("inviteCode"), "请输入邀请码").toUpperCase());
            if (r.user().containsKey("invitor")) throw new ApiError("已绑定邀请码");
            if (inv == null) throw new ApiError("邀请码不存在");
            if (inv == r.user()) throw new ApiError("不能绑定自己的邀请码");
            r.user().put("invitor", inv.getString("id"));
            return inv.getString("inviteCode");
        });
        s.route("user/unActive/info", r -> unActive(st, r.user()));
        s.route("user/commision/auth/active", r -> {
            JSONObject ua = unActive(st, r.user());
            if (r.user().getBooleanValue("activeFlag")) throw new ApiError("已激活");
            if (!ua.getBooleanValue("activeCode") || !ua.getBooleanValue("bindCode") || !ua.getBooleanValue("invite")) {
                throw new ApiError("未满足激活条件");
            }
            r.user().put("earnings", Store.obj("unSettleAmount", BigDecimal.ZERO, "commisionAmount", BigDecimal.ZERO,
                    "hasNewUserGift", false, "modifyTime", Store.now()));
            r.user().put("activeFlag", true);
            return true;
        });
        s.route("user/commision/info", r -> {
            JSONObject e = Store.copy(earnings(r.user()));
            e.put("id", "e" + r.uid());
            e.put("userId", r.uid());
            e.put("inviteNum", String.valueOf(Store.where(st.users, "invitor", r.uid()).size()));
            e.put("shareNum", String.valueOf(r.user().getIntValue("shareNum")));
            return e;
        });
        s.route("user/commision/detail/list", r -> {
            List<JSONObject> l = Store.where(st.records, "userId", r.uid());
            Collections.reverse(l);
            l.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            int size = Math.max(1, parseInt(r.q("pageSize"), 10)), from = (Math.max(1, parseInt(r.q("pageNum"), 1)) - 1) * size;
            return new JSONArray(new ArrayList<>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size()))));
        });
        s.route("user/commision/newUser/gift/complete", r -> {
            JSONObject e = earnings(r.user());
            BigDecimal amount = teamAmount(st, r.uid()), target = st.cfg.getBigDecimal("giftTarget");
            if (e.getBooleanValue("hasNewUserGift")) throw new ApiError("新用户礼金已领取");
            if (amount.compareTo(target) < 0) {
                throw new ApiError("目前达成￥" + Store.money(amount) + "，还差￥" + Store.money(target.subtract(amount)));
            }
            e.put("hasNewUserGift", true);
            st.addEarning(r.user(), st.cfg.getBigDecimal("newUserGift"), "新用户现金礼");
            return Store.money(st.cfg.getBigDecimal("newUserGift"));
        });
        s.route("order/userAndInvitee/amount", r -> Store.money(teamAmount(st, r.uid())));
        s.route("user/wardrobe/list", r -> {
            Set<JSONObject> gs = new LinkedHashSet<>();
            for (Object id : Store.list(r.user(), "wardrobe")) gs.add(st.goodsOfSpec((String) id));
            JSONArray a = new JSONArray();
            for (JSONObject g : gs) a.add(Store.goodsView(g));
            return a;
        });
        s.route("user/wardrobe/info/list", r -> {
            JSONArray a = new JSONArray();
            for (Object id : Store.list(r.user(), "wardrobe")) {
                if (st.goodsOfSpec((String) id).get("id").equals(r.q("goodsId"))) a.add(Store.pick(st.spec((String) id), "color", "size"));
            }
            return a;
        });
        s.route("user/share/video", r -> {
            String id = VideoApi.video(st, r).getString("id");
            JSONArray shared = Store.list(r.user(), "shared");
            shared.remove(id);
            shared.add(0, id);
            r.user().put("shareNum", r.user().getIntValue("shareNum") + 1);
            r.user().put("activityScore", r.user().getIntValue("activityScore") + 1);
            return r.user().getIntValue("shareNum");
        });
    }

    /** UserInfoVo */
    static JSONObject info(Store st, JSONObject u) {
        JSONObject v = Store.pick(u, "id", "phone", "nickName", "imagesUrl", "invitor", "inviteCode", "createTime", "modifyTime");
        Set<Object> goods = new HashSet<>();
        for (Object id : Store.list(u, "wardrobe")) goods.add(st.goodsOfSpec((String) id).get("id"));
        v.put("activeFlag", u.getBooleanValue("activeFlag"));
        v.put("activityScore", String.valueOf(u.getIntValue("activityScore")));
        v.put("inviteNum", String.valueOf(Store.where(st.users, "invitor", u.get("id")).size()));
        v.put("goodsNum", String.valueOf(goods.size()));
        v.put("videoNum", String.valueOf(Store.list(u, "shared").size()));
        return v;
    }

    /** UnActiveVo: the activation checklist */
    static JSONObject unActive(Store st, JSONObject u) {
        int n = Store.where(st.users, "invitor", u.get("id")).size();
        return Store.obj("activeCode", u.containsKey("inviteCode"), "bindCode", u.containsKey("invitor"), "invite", n >= 2,
                "inviteNum", n, "shareNum", u.getIntValue("shareNum"), "inviteCode", u.get("inviteCode"));
    }

    static JSONObject earnings(JSONObject u) {
        if (!u.containsKey("earnings")) throw new ApiError("未激活分销权限");
        return u.getJSONObject("earnings");
    }

    /** Paid order amount of the user and of the friends he invited */
    static BigDecimal teamAmount(Store st, String uid) {
        BigDecimal sum = st.paidAmount(uid);
        for (JSONObject f : Store.where(st.users, "invitor", uid)) sum = sum.add(st.paidAmount(f.getString("id")));
        return sum;
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static int parseInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
