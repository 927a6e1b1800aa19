// Stand-in backend: bank lookup by card number, the bound card (bind/unbind by SMS code), withdrawals.
package stubserver;

import com.alibaba.fastjson.*;

import java.math.BigDecimal;
import java.util.*;

class BankApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("common/bankOfCard", r -> bank(st, r.q("cardNo")));
        s.route("user/card/info", r -> Store.find(st.cards, "userId", r.uid()));
        s.route("user/card/bind", r -> {
            if (Store.find(st.cards, "userId", r.uid()) != null) throw new ApiError("已绑定银行卡，请先解除绑定");
            JSONObject b = bank(st, r.b("cardNo"));
            String phone = AuthApi.phone(r.b("cardPhone")), id = st.nextId("k");
            st.useCode(phone, Req.need(r.b("verifyCode"), "请输入验证码"));
            st.cards.add(Store.obj("id", id, "userId", r.uid(), "cardNo", r.b("cardNo").trim(), "cardBank", b.get("cardBank"),
                    "cardIcon", b.get("cardIcon"), "cardPhone", phone, "createTime", Store.now()));
            return id;
        });
        s.route("user/card/unbind", r -> {
            JSONObject c = Store.find(st.cards, "userId", r.uid());
            if (c == null) throw new ApiError("未绑定银行卡");
            st.useCode(c.getString("cardPhone"), Req.need(r.q("verifyCode"), "请输入验证码"));
            st.cards.remove(c);
            return c.get("id");
        });
        s.route("user/commision/withdraw/service/ratio", r -> st.cfg.get("withdrawRatio"));
        s.route("user/commision/withdraw/apply", r -> {
            JSONObject e = UserApi.earnings(r.user()), c = Store.find(st.cards, "userId", r.uid());
            String draw = Req.need(r.b("drawAmount"), "请输入提现金额");
            if (!draw.matches("\\d*\\.?\\d+|\\d+\\.")) throw new ApiError("请输入正确的提现金额");
            BigDecimal amount = new BigDecimal(draw), balance = e.getBigDecimal("unSettleAmount");
            if (amount.compareTo(balance) > 0) throw new ApiError("最大提现金额为" + Store.money(balance));
            if (amount.signum() <= 0) throw new ApiError("请输入提现金额");
            if (c == null || !c.get("id").equals(r.b("cardId"))) throw new ApiError("请添加银行卡");
            e.put("unSettleAmount", balance.subtract(amount));
            e.put("modifyTime", Store.now());
            String id = st.nextId("w");
            st.withdrawals.add(Store.obj("id", id, "userId", r.uid(), "cardBank", c.get("cardBank"), "cardNo", c.get("cardNo"),
                    "drawAmount", Store.money(amount), "serviceFee", Store.money(amount.multiply(st.cfg.getBigDecimal("withdrawRatio"))),
                    "status", "APLLYING", "createTime", Store.now()));
            return id;
        });
        s.route("user/commision/withdraw/apply/list", r -> {
            List<JSONObject> l = Store.where(st.withdrawals, "userId", r.uid());
            Collections.reverse(l);
            return l;
        });
    }

    /** The bank of a card number by its longest known prefix: {cardBank "Bank·Card·Type", bankName, cardType, cardIcon} */
    static JSONObject bank(Store st, String cardNo) {
        if (cardNo == null || !cardNo.trim().matches("\\d{12,19}")) throw new ApiError("请输入正确的银行卡号");
        JSONObject best = null;
        for (JSONObject b : Store.all(st.banks)) {
            String p = b.getString("prefix");
            if (cardNo.trim().startsWith(p) && (best == null || p.length() > best.getString("prefix").length())) best = b;
        }
        if (best == null) throw new ApiError("暂不支持该银行卡");
        return Store.obj("cardBank", best.get("bank") + "·" + best.get("name") + "·" + best.get("type"), "bankName", best.get("bank"),
                "cardType", best.get("type"), "cardIcon", best.get("icon"));
    }
}
