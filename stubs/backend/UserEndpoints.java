package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in backend (see BackendServer): the endpoints of the user screens: log-in, register, SMS
 * codes, passwords, phone change, account cancel, personal data and the houses (communities).
 * Users are found by id or by their phone (loginName, the same as userNumber).
 */
final class UserEndpoints {

    private static final Random RANDOM = new Random();

    private UserEndpoints() {}

    static void register(BackendServer s) {
        // What each phone's last code was sent for: "login", "register", "pwd", "change", "cancel"
        Map<String, String> purposes = new HashMap<>();
        // Phones whose forgotten-password code was sent: one password change without the old one
        Set<String> resetPhones = new HashSet<>();

        s.on("userInfo/getUserInfo", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            return BackendServer.ok(view(s, user));
        });

        s.on("loginController/sendSmsCode", r -> {
            String phone = r.get("phone");
            boolean register = "register".equals(r.get("sendType"));
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BackendServer.fail("手机号格式不正确");
            }
            if (register == (s.find("users", "loginName", phone) != null)) {
                return BackendServer.fail(register ? "该手机号已注册" : "该手机号未注册");
            }
            return send(s, purposes, phone, register ? "register" : "login");
        });
        s.on("loginController/login", r -> {
            JsonObject user = s.find("users", "loginName", r.get("phone"));
            if (user == null) {
                return BackendServer.fail("该手机号未注册");
            }
            if ("2".equals(r.get("loginType"))) {
                // 密码登录：密码放在 smsCode 里
                if (password(user).isEmpty() || !password(user).equals(r.get("smsCode"))) {
                    return BackendServer.fail("密码错误");
                }
            } else if (!checkCode(s, purposes, r.get("phone"), r.get("smsCode"), "login")) {
                return BackendServer.fail("验证码错误");
            }
            return BackendServer.ok("登录成功", session(s, user));
        });
        s.on("loginController/valRegisterSmsCode", r -> {
            String phone = r.get("phone");
            if (s.find("users", "loginName", phone) != null) {
                return BackendServer.fail("该手机号已注册");
            }
            if (!checkCode(s, purposes, phone, r.get("smsCode"), "register")) {
                return BackendServer.fail("验证码错误");
            }
            JsonObject user = new JsonObject();
            int id = s.nextId("users", "id");
            user.addProperty("id", id);
            user.addProperty("loginName", phone);
            user.addProperty("userNumber", phone);
            user.addProperty("loginPwd", "");
            user.addProperty("expressPwd", "");
            user.addProperty("realName", phone);
            user.addProperty("token", "token-" + id);
            user.addProperty("userSex", 0);
            user.addProperty("housesId", 0);
            user.addProperty("invitationCode", String.format("INV%03d", id));
            // A new user may still enter who referred them
            user.addProperty("referralFlag", 1);
            user.addProperty("hlFlag", 0);
            user.addProperty("userIntegral", 0);
            user.addProperty("sourceType", r.get("sourceType"));
            s.data.getAsJsonArray("users").add(user);
            return BackendServer.ok("注册成功", session(s, user));
        });
        s.on("loginController/sendPwdSmsCode", r -> {
            String phone = r.get("phone");
            if (s.find("users", "loginName", phone) == null) {
                return BackendServer.fail("该手机号未注册");
            }
            send(s, purposes, phone, "pwd");
            resetPhones.add(phone);
            // The app checks the code itself, so it gets it back
            return BackendServer.ok("验证码发送成功", s.smsCodes.get(phone));
        });
        s.on("loginController/updateUserPwd", r -> {
            JsonObject user = s.find("users", "loginName", r.get("phone"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (r.get("newPwd") == null) {
                return BackendServer.fail("新密码不能为空");
            }
            if (r.get("oldPwd") == null) {
                // Without the old password: only a user with none yet, or after a forgotten-password code
                if (!password(user).isEmpty() && !resetPhones.remove(r.get("phone"))) {
                    return BackendServer.fail("请输入原密码");
                }
            } else if (!r.get("oldPwd").equals(password(user))) {
                return BackendServer.fail("原密码错误");
            }
            resetPhones.remove(r.get("phone"));
            user.addProperty("loginPwd", r.get("newPwd"));
            user.addProperty("expressPwd", r.get("newPwd"));
            return BackendServer.ok("密码修改成功", session(s, user));
        });

        s.on("userInfo/sendSmsCode", r -> {
            String phone = r.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return BackendServer.fail("手机号格式不正确");
            }
            if (s.find("users", "loginName", phone) != null) {
                return BackendServer.fail("该手机号已被使用");
            }
            return send(s, purposes, phone, "change");
        });
        s.on("userInfo/userChangePhone", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            String phone = r.get("phone");
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (s.find("users", "loginName", phone) != null) {
                return BackendServer.fail("该手机号已被使用");
            }
            if (!checkCode(s, purposes, phone, r.get("smsCode"), "change")) {
                return BackendServer.fail("验证码错误");
            }
            user.addProperty("loginName", phone);
            user.addProperty("userNumber", phone);
            return BackendServer.ok("手机号更改成功", session(s, user));
        });
        s.on("userInfo/sendCancelSmsCode", r -> {
            String phone = r.get("phone");
            if (s.find("users", "loginName", phone) == null) {
                return BackendServer.fail("该手机号未注册");
            }
            return send(s, purposes, phone, "cancel");
        });
        s.on("userInfo/userCancel", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (!user.get("loginName").getAsString().equals(r.get("phone"))) {
                return BackendServer.fail("手机号与当前账号不符");
            }
            if (!checkCode(s, purposes, r.get("phone"), r.get("smsCode"), "cancel")) {
                return BackendServer.fail("验证码错误");
            }
            s.data.getAsJsonArray("users").remove(user);
            return BackendServer.ok("注销成功", null);
        });

        s.on("userInfo/modifyUserPhoto", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            byte[] image = r.files.get("image");
            if (user == null || image == null || image.length == 0) {
                return BackendServer.fail(user == null ? "用户不存在" : "请选择图片");
            }
            String path = "upload/avatar" + user.get("id").getAsInt() + "_" + (s.uploads.size() + 1) + ".png";
            s.uploads.put(path, image);
            user.addProperty("photo", path);
            return BackendServer.ok("上传成功", path);
        });
        s.on("userInfo/modifyUserRealName", r -> set(s, r.get("userId"), "realName", r.get("realName"), "姓名不能为空"));
        s.on("userInfo/modifyUserLocation", r -> set(s, r.get("userId"), "addr", r.get("location"), "地区不能为空"));
        s.on("userInfo/updateUserHouses", r -> {
            // Only the fields sent are changed; all are checked before any is stored
            JsonObject user = s.find("users", "userNumber", r.get("phone"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            // housesId 0: the user has no house yet
            JsonObject house = r.getInt("housesId", 0) == 0 ? null : s.find("houses", "housesId", r.get("housesId"));
            if (r.getInt("housesId", 0) != 0 && house == null) {
                return BackendServer.fail("小区不存在");
            }
            if (r.get("userSex") != null && !r.get("userSex").matches("[12]")) {
                return BackendServer.fail("性别不正确");
            }
            if (r.get("userBirth") != null && !r.get("userBirth").matches("\\d{4}-\\d{2}-\\d{2}")) {
                return BackendServer.fail("出生日期不正确");
            }
            String code = r.get("referralCode");
            JsonObject referrer = code == null ? null : s.find("users", "invitationCode", code);
            if (code != null && (user.get("referralFlag").getAsInt() != 1 || referrer == null || referrer == user)) {
                return BackendServer.fail(user.get("referralFlag").getAsInt() != 1 ? "已填写过邀请码" : "邀请码不存在");
            }
            if (house != null) {
                user.add("housesId", house.get("housesId"));
                user.add("housesName", house.get("housesName"));
            }
            if (r.get("userSex") != null) {
                user.addProperty("userSex", r.getInt("userSex", 0));
            }
            if (r.get("userBirth") != null) {
                user.addProperty("userBirth", r.get("userBirth"));
            }
            if (r.get("userNickName") != null) {
                user.addProperty("userNickName", r.get("userNickName"));
            }
            if (referrer != null) {
                user.add("referralUserId", referrer.get("id"));
                user.addProperty("referralFlag", 0);
            }
            return BackendServer.ok("修改成功", null);
        });
        s.on("userInfo/getUserReferralFlag", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                // The app reads the object without checking success: it is never null
                JsonObject reply = BackendServer.fail("用户不存在");
                reply.addProperty("object", 0);
                return reply;
            }
            return BackendServer.ok(user.get("referralFlag"));
        });

        s.on("housesController/queryHousesList", r -> {
            // Houses whose names hold housesName; startIndex is the 1-based number of the first row
            JsonArray found = new JsonArray();
            for (JsonElement item : s.data.getAsJsonArray("houses")) {
                String name = item.getAsJsonObject().get("housesName").getAsString();
                if (r.get("housesName") == null || name.contains(r.get("housesName"))) {
                    found.add(item);
                }
            }
            int size = r.getInt("pageSize", 20);
            return BackendServer.ok(BackendServer.page(found, (r.getInt("startIndex", 1) - 1) / size + 1, size));
        });
    }

    /** "Sends" a new 6-digit code to the phone for one purpose. */
    private static JsonObject send(BackendServer s, Map<String, String> purposes, String phone, String purpose) {
        s.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
        purposes.put(phone, purpose);
        return BackendServer.ok("验证码发送成功", null);
    }

    /** Whether the code is the phone's last one, sent for this purpose; a right code is used up. */
    private static boolean checkCode(BackendServer s, Map<String, String> purposes, String phone, String code, String purpose) {
        if (phone == null || code == null || !code.equals(s.smsCodes.get(phone)) || !purpose.equals(purposes.get(phone))) {
            return false;
        }
        s.smsCodes.remove(phone);
        purposes.remove(phone);
        return true;
    }

    private static String password(JsonObject user) {
        JsonElement pwd = user.get("loginPwd");
        return pwd == null || pwd.isJsonNull() ? "" : pwd.getAsString();
    }

    /**
     * The user as the app reads it: without the stored password, with the counts of the user's
     * violation records (wgCounts) and of the orders still to be received (waitCounts, billStatus 1).
     */
    private static JsonObject view(BackendServer s, JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("loginPwd");
        String id = user.get("id").getAsString();
        view.addProperty("wgCounts", DeliveryEndpoints.bills(s, id, 21).size());
        int waiting = 0;
        for (JsonElement order : s.where("orders", "userId", id)) {
            waiting += order.getAsJsonObject().get("billStatus").getAsInt() == 1 ? 1 : 0;
        }
        view.addProperty("waitCounts", waiting);
        return view;
    }

    /** What a log-in hands the app: the user as view gives it; expressPwd "" when none. */
    private static JsonObject session(BackendServer s, JsonObject user) {
        JsonObject session = view(s, user);
        session.addProperty("expressPwd", password(user));
        return session;
    }

    /** Stores one field of the user given by id. */
    private static JsonObject set(BackendServer s, String userId, String field, String value, String empty) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null || value == null) {
            return BackendServer.fail(user == null ? "用户不存在" : empty);
        }
        user.addProperty(field, value);
        return BackendServer.ok("修改成功", null);
    }
}
