package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend (see BackendServer): splash ad, banners, app versions, notices, messages,
 * feedback and the home screen's figures.
 */
final class SystemEndpoints {

    private SystemEndpoints() {}

    static void register(BackendServer s) {
        s.on("indexImgListController/queryAdvertisementList", r -> BackendServer.ok(s.data.get("advertisement")));
        s.on("indexImgListController/queryIndexImgListList",
                r -> BackendServer.ok(BackendServer.page(s.withImageUrls(s.where("banners", "imgType", r.get("imgType"))), 1, 100)));
        s.on("appversionInfoController/queryAppversionInfoList", r -> {
            // The app opens upgradeUrl as it is: a full address of the file served under files/
            JsonArray versions = new JsonArray();
            for (JsonElement element : s.where("appVersions", "productType", r.get("productType"))) {
                JsonObject version = element.getAsJsonObject().deepCopy();
                version.addProperty("upgradeUrl", s.fileUrl(version.get("upgradeUrl").getAsString()));
                versions.add(version);
            }
            return BackendServer.ok(BackendServer.page(versions, 1, 100));
        });
        s.on("noticeController/queryNoticeList", r -> BackendServer.ok(BackendServer.page(s.data.getAsJsonArray("notices"), 1, 100)));
        s.on("noticeController/suggestions", r -> {
            if (r.get("suggestionsContent") == null) {
                return BackendServer.fail("投诉意见不能为空");
            }
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("loginPhone", r.get("loginPhone"));
            suggestion.addProperty("suggestionsContent", r.get("suggestionsContent"));
            s.data.getAsJsonArray("suggestions").add(suggestion);
            return BackendServer.ok("提交成功", null);
        });
        s.on("userInfo/getHlFlag", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            return user == null ? BackendServer.fail("用户不存在") : BackendServer.ok(user.get("hlFlag"));
        });
        s.on("integral/getUserWeightSum", r -> {
            // The user's delivered weight (kg) turned into savings: tonnes saved, trees, tonnes of
            // emissions avoided and cubic metres of landfill.
            double kg = 0;
            for (JsonElement bill : s.where("bills", "userId", r.get("userId"))) {
                JsonElement weight = bill.getAsJsonObject().get("weight");
                kg += weight == null ? 0 : weight.getAsDouble();
            }
            JsonObject sum = new JsonObject();
            sum.addProperty("jy", Math.round(kg) / 1000.0);
            sum.addProperty("kf", Math.round(kg / 10));
            sum.addProperty("pf", Math.round(kg * 0.8) / 1000.0);
            sum.addProperty("td", Math.round(kg * 2) / 1000.0);
            return BackendServer.ok(sum);
        });
        s.on("messageController/queryMessageCount", r -> {
            int unread = 0;
            for (JsonElement message : s.where("messages", "receiverUserId", r.get("receiverUserId"))) {
                unread += message.getAsJsonObject().get("messageState").getAsInt() == 0 ? 1 : 0;
            }
            return BackendServer.ok(String.valueOf(unread));
        });
        s.on("messageController/queryMessageList", r -> {
            // startIndex is the 1-based number of the first row: 1, 11, 21 …
            int size = r.getInt("pageSize", 10);
            JsonArray messages = s.where("messages", "receiverUserId", r.get("receiverUserId"));
            return BackendServer.ok(BackendServer.page(messages, (r.getInt("startIndex", 1) - 1) / size + 1, size));
        });
        s.on("messageController/updateMessageState", r -> {
            JsonObject message = s.find("messages", "messageId", r.get("keyIds"));
            if (message == null) {
                return BackendServer.fail("消息不存在");
            }
            message.addProperty("messageState", 1);
            return BackendServer.ok("已读", null);
        });
    }
}
