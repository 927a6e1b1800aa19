// Stand-in for the backend's database: in-memory state seeded from seed.json.
// Its public test hooks play the outside parties: the SMS outbox and the payment provider's notification.
package stubserver;

import com.alibaba.fastjson.*;

import java.math.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

public class Store {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4seUZVsQwtCQAjr2YgSXgccUAAAAASUVORK5CYII=");

    final String base;
    final JSONObject cfg;
    final JSONArray users, goods, shops, videos, banks, regions, stages, addresses, cards, carts, orders, records,
            withdrawals, expects, feedback;
    final Map<String, String> tokens = new HashMap<>();   // token -> user id
    final Map<String, String> codes = new HashMap<>();    // phone -> unused SMS code
    final List<String[]> outbox = new ArrayList<>();      // every SMS sent: {phone, code}
    final Map<String, byte[]> files = new HashMap<>();    // served at <base>files/<name>
    final Random rnd = new Random();
    private int seq = 1000;

    Store(String base) {
        this.base = base;
        JSONObject s;
        try {
            s = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))), "UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed not readable", e);
        }
        fileUrls(s);
        cfg = s.getJSONObject("config");
        users = s.getJSONArray("users");
        goods = s.getJSONArray("goods");
        shops = s.getJSONArray("shops");
        videos = s.getJSONArray("videos");
        banks = s.getJSONArray("banks");
        regions = s.getJSONArray("regions");
        stages = s.getJSONArray("stageList");
        addresses = s.getJSONArray("addresses");
        cards = s.getJSONArray("cards");
        carts = s.getJSONArray("carts");
        orders = s.getJSONArray("orders");
        records = s.getJSONArray("records");
        withdrawals = s.getJSONArray("withdrawals");
        expects = s.getJSONArray("expects");
        feedback = s.getJSONArray("feedback");
    }

    // "files/x" in the seed becomes an absolute URL; seed pictures (.png) are served as a tiny PNG
    private Object fileUrls(Object o) {
        if (o instanceof String && ((String) o).startsWith("files/")) {
            if (((String) o).endsWith(".png")) files.put(((String) o).substring(6), PNG);
            return base + o;
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int i = 0; i < a.size(); i++) a.set(i, fileUrls(a.get(i)));
        } else if (o instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) e.setValue(fileUrls(e.getValue()));
        }
        return o;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JSONObject find(JSONArray a, String key, Object v) {
        List<JSONObject> l = where(a, key, v);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The objects of a whose key holds v; all of them when key is null */
    static List<JSONObject> where(JSONArray a, String key, Object v) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            if (key == null || v != null && v.equals(a.getJSONObject(i).get(key))) l.add(a.getJSONObject(i));
        }
        return l;
    }

    static List<JSONObject> all(JSONArray a) {
        return where(a, null, null);
    }

    /** An object from key, value, key, value... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject pick(JSONObject o, String... keys) {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, o.get(k));
        return r;
    }

    static JSONObject copy(Object o) {
        return o == null ? null : JSON.parseObject(JSON.toJSONString(o));
    }

    /** o[key] as a list, created empty when missing */
    static JSONArray list(JSONObject o, String key) {
        if (o.getJSONArray(key) == null) o.put(key, new JSONArray());
        return o.getJSONArray(key);
    }

    JSONObject userByToken(String token) {
        return token == null ? null : find(users, "id", tokens.get(token));
    }

    void sms(String phone, String code) {
        codes.put(phone, code);
        outbox.add(new String[]{phone, code});
        System.out.println("[sms] " + phone + " 验证码 " + code);
    }

    /** Checks and uses up the code last sent to phone */
    void useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) throw new ApiError("验证码错误");
        codes.remove(phone);
    }

    JSONObject goodsOfSpec(String specId) {
        for (JSONObject g : all(goods)) if (find(g.getJSONArray("specs"), "id", specId) != null) return g;
        throw new ApiError("商品规格不存在");
    }

    JSONObject spec(String specId) {
        return find(goodsOfSpec(specId).getJSONArray("specs"), "id", specId);
    }

    /** Stock of a spec at a shop (pickup), or on the platform (delivery) when shopId is null */
    int stock(String specId, String shopId) {
        if (shopId == null) return spec(specId).getIntValue("stock");
        JSONObject shop = find(shops, "id", shopId);
        if (shop == null) throw new ApiError("门店不存在");
        return shop.getJSONObject("stock").getIntValue(specId);
    }

    void addStock(String specId, String shopId, int delta) {
        JSONObject holder = shopId == null ? spec(specId) : find(shops, "id", shopId).getJSONObject("stock");
        holder.put(shopId == null ? "stock" : specId, stock(specId, shopId) + delta);
    }

    /** ShopListVo / GoodsModelVo / GoodsOrderVo */
    static JSONObject goodsView(JSONObject g) {
        return pick(g, "id", "goodName", "goodsCode", "retailPrice", "goodsImages", "goodsMaterial");
    }

    /** OrderVo: the stored order plus colour, size and goods of its spec */
    JSONObject orderView(JSONObject o) {
        JSONObject v = copy(o), sp = spec(o.getString("goodsSpecId"));
        v.put("color", sp.getString("color"));
        v.put("size", sp.getString("size"));
        v.put("goods", goodsView(goodsOfSpec(o.getString("goodsSpecId"))));
        return v;
    }

    /** Sum of the user's paid (PAYED, COMPLETE) orders */
    BigDecimal paidAmount(String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject o : where(orders, "userId", userId)) {
            if (o.getString("status").matches("PAYED|COMPLETE")) sum = sum.add(o.getBigDecimal("realAmount"));
        }
        return sum;
    }

    void addEarning(JSONObject user, BigDecimal amount, String desc) {
        JSONObject e = user.getJSONObject("earnings");
        e.put("unSettleAmount", e.getBigDecimal("unSettleAmount").add(amount));
        e.put("commisionAmount", e.getBigDecimal("commisionAmount").add(amount));
        e.put("modifyTime", now());
        records.add(obj("userId", user.get("id"), "detailDesc", desc, "amount", money(amount), "createTime", now()));
    }

    // ---- test hooks ----

    /** The last SMS code sent to phone (the SMS gateway's outbox), or null */
    public synchronized String lastSmsCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(phone)) return outbox.get(i)[1];
        }
        return null;
    }

    /** The payment provider's notification: UN_PAY -> PAYED, a pickup code for ZT, commission to an active invitor */
    public synchronized void notifyPaid(String orderId) {
        JSONObject o = find(orders, "orderId", orderId);
        if (o == null || !"UN_PAY".equals(o.getString("status"))) throw new IllegalStateException("not unpaid: " + orderId);
        o.put("status", "PAYED");
        o.put("payTime", now());
        o.put("modifyTime", now());
        if ("ZT".equals(o.getString("pickUpType"))) o.put("pickUpCode", String.format("%06d", rnd.nextInt(1000000)));
        JSONObject buyer = find(users, "id", o.getString("userId")), inv = find(users, "id", buyer.getString("invitor"));
        if (inv != null && inv.getBooleanValue("activeFlag")) {
            BigDecimal c = o.getBigDecimal("realAmount").multiply(cfg.getBigDecimal("commisionRate")).setScale(2, RoundingMode.HALF_UP);
            o.put("userCommision", money(c));
            addEarning(inv, c, "好友" + (buyer.containsKey("nickName") ? buyer.getString("nickName") : buyer.getString("phone")) + "下单佣金");
        }
    }

    /** An order as the app sees it (OrderVo), or null */
    public synchronized JSONObject order(String orderId) {
        JSONObject o = find(orders, "orderId", orderId);
        return o == null ? null : orderView(o);
    }

    /** Ids of the orders of the user with that phone and status (any when null), newest first */
    public synchronized List<String> orderIds(String phone, String status) {
        JSONObject u = find(users, "phone", phone);
        List<String> ids = new ArrayList<>();
        for (int i = orders.size() - 1; u != null && i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            if (u.get("id").equals(o.get("userId")) && (status == null || status.equals(o.get("status")))) ids.add(o.getString("orderId"));
        }
        return ids;
    }

    /** A copy of the stored user (earnings, likes, shared, wardrobe...), or null */
    public synchronized JSONObject userByPhone(String phone) {
        return copy(find(users, "phone", phone));
    }

    /** A copy of the stored feedback */
    public synchronized JSONArray feedback() {
        return JSON.parseArray(JSON.toJSONString(feedback));
    }
}
