package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend (see BackendServer): the endpoints of the shop screens.
 */
final class ShopEndpoints {

    private ShopEndpoints() {}

    static void register(BackendServer s) {
        s.on("goodsController/queryGoodsList", r -> {
            // Goods on display, of one type when goodsTypeId is given, whose names hold goodsName.
            JsonArray found = new JsonArray();
            for (JsonElement item : s.data.getAsJsonArray("goods")) {
                JsonObject goods = item.getAsJsonObject();
                if (goods.get("isDisplay").getAsInt() == 1
                        && (r.get("goodsTypeId") == null || goods.get("goodsTypeId").getAsString().equals(r.get("goodsTypeId")))
                        && (r.get("goodsName") == null || goods.get("goodsName").getAsString().contains(r.get("goodsName")))) {
                    found.add(goods);
                }
            }
            return BackendServer.ok(BackendServer.page(found, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
        });
    }
}
