// Stand-in backend: one parsed request (query, JSON body or multipart file) and its caller.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Req {
    public final String path, token;
    public final Map<String, String> query;
    public JSONObject body;
    public byte[] file;
    public String fileName;
    JSONObject user; // the caller when the token is valid

    Req(String path, String token, Map<String, String> query) {
        this.path = path;
        this.token = token;
        this.query = query;
    }

    public String q(String key) {
        return query.get(key);
    }

    public String b(String key) {
        return body == null ? null : body.getString(key);
    }

    public JSONObject user() {
        return user;
    }

    public String uid() {
        return user.getString("id");
    }

    /** The trimmed value, or a refusal with msg when it is blank */
    static String need(String v, String msg) {
        if (v == null || v.trim().isEmpty()) throw new ApiError(msg);
        return v.trim();
    }
}
