// Stand-in backend: pay/submit answers WeChat or Alipay payment parameters; the orders stay UN_PAY until the
// payment provider notifies (Store.notifyPaid, called by test code only).
package stubserver;

import com.alibaba.fastjson.*;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.*;

class PayApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("pay/submit", r -> {
            BigDecimal total = BigDecimal.ZERO;
            List<String> nos = new ArrayList<>();
            for (String id : Req.need(r.b("payCert"), "订单不存在").split(",")) {
                JSONObject o = Store.find(st.orders, "orderId", id.trim());
                if (o == null || !r.uid().equals(o.get("userId"))) throw new ApiError("订单不存在");
                if (!"UN_PAY".equals(o.get("status"))) throw new ApiError("订单已支付或已关闭");
                total = total.add(o.getBigDecimal("realAmount"));
                nos.add(o.getString("orderNo"));
            }
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            if ("WX".equals(r.b("paymentWay"))) {
                // The prepay id is made up from the time and a random number, where WeChat Pay
                // issues it from its unified-order call.
                String prepay = "wx" + ts + st.rnd.nextInt(100000000), nonce = UUID.randomUUID().toString().replace("-", "");
                String sign = "appid=" + st.cfg.get("wxAppId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                        + st.cfg.get("wxPartnerId") + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=" + st.cfg.get("wxKey");
                return Store.obj("appid", st.cfg.get("wxAppId"), "partnerid", st.cfg.get("wxPartnerId"), "prepayid", prepay,
                        "noncestr", nonce, "timestamp", ts, "sign", hex(digest("MD5", sign)).toUpperCase());
            }
            if ("ALIPAY".equals(r.b("paymentWay"))) {
                String biz = Store.obj("out_trade_no", String.join(",", nos), "total_amount", Store.money(total),
                        "subject", "YZG订单" + String.join(",", nos), "product_code", "QUICK_MSECURITY_PAY").toJSONString();
                String info = "app_id=" + st.cfg.get("alipayAppId") + "&biz_content=" + enc(biz)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Store.now()) + "&version=1.0";
                // The string says sign_type=RSA2 but is signed with a plain hex SHA-256 digest,
                // where Alipay expects a base64 SHA256withRSA signature made with the merchant's
                // private key.
                return info + "&sign=" + hex(digest("SHA-256", info));
            }
            throw new ApiError("请选择支付方式");
        });
    }

    static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
