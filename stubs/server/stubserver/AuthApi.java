// Stand-in backend: SMS codes (the gateway is Store's outbox) and login by phone + code.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class AuthApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("msg/pushMsg", r -> {
            st.sms(phone(r.b("phone")), String.format("%06d", st.rnd.nextInt(1000000)));
            return null;
        });
        s.route("auth/login", r -> {
            String phone = phone(r.b("phone")), token = UUID.randomUUID().toString().replace("-", "");
            st.useCode(phone, Req.need(r.b("code"), "请输入验证码"));
            JSONObject u = Store.find(st.users, "phone", phone);
            if (u == null) {
                u = new JSONObject();
                u.put("id", st.nextId("u"));
                u.put("phone", phone);
                u.put("createTime", Store.now());
                st.users.add(u);
            }
            st.tokens.put(token, u.getString("id"));
            JSONObject d = UserApi.info(st, u);
            d.put("token", token);
            d.put("userName", u.getString("nickName"));
            return d;
        });
        s.route("auth/logout", r -> {
            st.tokens.remove(r.token);
            return null;
        });
    }

    static String phone(String p) {
        if (p == null || !p.trim().matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
        return p.trim();
    }
}
