// Stand-in backend: the video feeds, per-user likes and the H5 share link.
package stubserver;

import com.alibaba.fastjson.*;

import java.util.*;

class VideoApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("video/user/list", r -> views(r, Store.all(st.videos)));
        s.route("video/user/interest/list", r -> {
            List<JSONObject> l = Store.all(st.videos); // the most liked first
            l.sort((x, y) -> y.getIntValue("likedNum") - x.getIntValue("likedNum"));
            return views(r, l);
        });
        s.route("video/user/shared/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object id : Store.list(r.user(), "shared")) l.add(Store.find(st.videos, "id", id));
            return views(r, l);
        });
        s.route("video/like", r -> {
            JSONObject v = video(st, r);
            if (Store.list(r.user(), "likes").contains(v.get("id"))) throw new ApiError("已点赞");
            Store.list(r.user(), "likes").add(v.get("id"));
            v.put("likedNum", v.getIntValue("likedNum") + 1);
            return v.get("likedNum");
        });
        s.route("video/like/cancel", r -> {
            JSONObject v = video(st, r);
            if (!Store.list(r.user(), "likes").remove(v.get("id"))) throw new ApiError("未点赞");
            v.put("likedNum", v.getIntValue("likedNum") - 1);
            return v.get("likedNum");
        });
        s.route("common/videoShare/h5/urls", r -> st.base + "h5/video?videoId=" + video(st, r).get("id")
                + "&inviteCode=" + r.user().getOrDefault("inviteCode", ""));
    }

    static JSONObject video(Store st, Req r) {
        JSONObject v = Store.find(st.videos, "id", r.q("videoId"));
        if (v == null) throw new ApiError("视频不存在");
        return v;
    }

    /** VideoListVo list; liked is the caller's */
    static JSONArray views(Req r, List<JSONObject> l) {
        JSONArray a = new JSONArray();
        for (JSONObject v : l) {
            a.add(Store.obj("id", v.get("id"), "title", v.get("title"), "videoUrl", v.get("videoUrl"), "posterUrl", v.get("posterUrl"),
                    "likedNum", v.getIntValue("likedNum"), "liked", Store.list(r.user(), "likes").contains(v.get("id"))));
        }
        return a;
    }
}
