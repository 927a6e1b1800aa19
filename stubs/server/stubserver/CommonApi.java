// Stand-in backend: app-wide settings: intro video, customer-service phone, invite link.
package stubserver;

class CommonApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.route("common/app/introductions/video/url", r -> st.cfg.get("introVideo"));
        s.route("common/aftersales/customer/phone", r -> st.cfg.get("customerPhone"));
        s.route("common/friendInvite/h5/url", r -> st.base + "h5/invite?inviteCode=" + r.user().getOrDefault("inviteCode", ""));
    }
}
