package backend;

import com.google.gson.JsonObject;

/**
 * Stand-in backend (see BackendServer): the endpoints of the user screens.
 */
final class UserEndpoints {

    private UserEndpoints() {}

    static void register(BackendServer s) {
        s.on("userInfo/getUserInfo", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            JsonObject info = user.deepCopy();
            info.remove("loginPwd");
            return BackendServer.ok(info);
        });
    }
}
