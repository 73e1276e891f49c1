package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend (see BackendServer): inviting friends. A user who entered another user's
 * invitation code holds that user's id in referralUserId. A referral gift ("gifts", childList) is
 * earned when the number of users invited reaches its goodsPrice; its redemptions are kept with it.
 */
final class InviteEndpoints {

    private InviteEndpoints() {}

    static void register(BackendServer s) {
        s.on("userInfo/getReferralUserList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : invited(s, r.get("userId"))) {
                JsonObject user = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("userName", user.get("realName"));
                row.add("userPhone", user.get("loginName"));
                row.add("userHouses", user.get("housesName"));
                row.addProperty("userPhoto", DeliveryEndpoints.photo(s, user));
                list.add(row);
            }
            // startIndex is the page number here (1, 2 …)
            return BackendServer.ok(BackendServer.page(list, r.getInt("startIndex", 1), r.getInt("pageSize", 10)));
        });
        s.on("proudGiftsController/queryProudGiftsList", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            JsonArray gifts = new JsonArray();
            for (JsonElement element : s.where("gifts", "proudGiftsId", r.get("proudGiftsId"))) {
                JsonObject gift = element.getAsJsonObject().deepCopy();
                gift.addProperty("imageNames", s.fileUrl(gift.get("imageNames").getAsString()));
                for (JsonElement child : gift.getAsJsonArray("childList")) {
                    child.getAsJsonObject().addProperty("filePath", s.fileUrl(""));
                    child.getAsJsonObject().remove("redemptions");
                }
                gifts.add(gift);
            }
            JsonObject object = new JsonObject();
            object.add("invitationCode", user.get("invitationCode"));
            object.addProperty("userCount", invited(s, r.get("userId")).size());
            object.add("proudGiftsList", gifts);
            return BackendServer.ok(object);
        });
        s.on("proudGiftsController/consumeUserCount", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonObject gift = null;
            for (JsonElement group : s.where("gifts", "proudGiftsId", r.get("proudGiftsId"))) {
                for (JsonElement child : group.getAsJsonObject().getAsJsonArray("childList")) {
                    if (child.getAsJsonObject().get("proudGiftsDetailId").getAsString().equals(r.get("goodsDetailId"))) {
                        gift = child.getAsJsonObject();
                    }
                }
            }
            if (user == null || gift == null) {
                return BackendServer.fail("礼品不存在");
            }
            JsonObject address = s.find("addresses", "addressId", r.get("addressId"));
            if (address == null || !address.get("userId").getAsString().equals(r.get("userId"))) {
                return BackendServer.fail("请选择收货地址");
            }
            if (invited(s, r.get("userId")).size() < gift.get("goodsPrice").getAsInt()) {
                return BackendServer.fail("邀请人数不足，暂不能兑换");
            }
            if (!gift.has("redemptions")) {
                gift.add("redemptions", new JsonArray());
            }
            for (JsonElement done : gift.getAsJsonArray("redemptions")) {
                if (done.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    return BackendServer.fail("该礼品已兑换过");
                }
            }
            JsonObject redemption = new JsonObject();
            redemption.addProperty("userId", r.get("userId"));
            redemption.addProperty("addressId", r.get("addressId"));
            redemption.addProperty("purchaseCount", r.get("purchaseCount"));
            redemption.addProperty("consumeTime", r.get("consumeTime"));
            gift.getAsJsonArray("redemptions").add(redemption);
            return BackendServer.ok("兑换成功", null);
        });
    }

    /** The users who entered this user's invitation code. */
    private static JsonArray invited(BackendServer s, String userId) {
        return s.where("users", "referralUserId", userId);
    }
}
