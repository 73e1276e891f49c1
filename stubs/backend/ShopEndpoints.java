package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Stand-in backend (see BackendServer): the endpoints of the shop screens (goods, specs, mall
 * zones, activities, cart).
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
        s.on("goodsTypeController/queryGoodsTypeList", r -> {
            JsonArray types = s.withImageUrls(s.data.getAsJsonArray("goodsTypes"));
            return BackendServer.ok(BackendServer.page(types, r.getInt("currentPage", 1), r.getInt("pageSize", 20)));
        });
        s.on("goodsController/queryMoreGoods", r -> r.get("typeId") == null ? BackendServer.fail("专区不存在")
                : BackendServer.ok(BackendServer.page(s.where("goods", "zoneTypeId", r.get("typeId")), r.getInt("currentPage", 1), r.getInt("pageSize", 20))));
        s.on("goodsController/queryMallZoneList", r -> {
            // Each zone with the goods that belong to it.
            JsonArray zones = new JsonArray();
            for (JsonElement item : s.data.getAsJsonArray("mallZones")) {
                JsonObject zone = item.getAsJsonObject().deepCopy();
                zone.add("goodsList", s.where("goods", "zoneTypeId", zone.get("typeId").getAsString()));
                zones.add(zone);
            }
            return BackendServer.ok(zones);
        });
        s.on("goodsController/queryGoodsById", r -> {
            JsonObject goods = s.find("goods", "goodsId", r.get("goodsId"));
            if (goods == null) {
                return BackendServer.fail("商品不存在");
            }
            // The description's pictures are read as full addresses; the specs come as goodsDetailList.
            goods = goods.deepCopy();
            goods.addProperty("goodsDescription", goods.get("goodsDescription").getAsString()
                    .replaceAll("src=\"(?!http)", "src=\"" + s.fileUrl("")));
            goods.add("goodsDetailList", s.where("skus", "goodsId", r.get("goodsId")));
            JsonObject detail = new JsonObject();
            detail.add("goods", goods);
            return BackendServer.ok(detail);
        });
        s.on("goodsController/queryGoodsModelList", r -> {
            JsonObject goods = s.find("goods", "goodsId", r.get("goodsId"));
            if (goods == null) {
                return BackendServer.fail("商品不存在");
            }
            goods = goods.deepCopy();
            goods.add("goodsKeyList", s.where("goodsKeys", "goodsId", r.get("goodsId")));
            return BackendServer.ok(goods);
        });
        s.on("goodsController/queryGoodsSku", r -> {
            // The spec whose values are the chosen ones, in any order.
            JsonObject sku = sku(s, r.get("goodsId"), r.get("models"));
            return sku == null ? BackendServer.fail("该规格不存在") : BackendServer.ok(sku);
        });
        s.on("activityController/valActivityUser", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            JsonObject activity = s.find("activities", "activityId", r.get("activityId"));
            if (user == null || activity == null) {
                return BackendServer.fail(user == null ? "用户不存在" : "活动不存在");
            }
            String houses = "," + activity.get("housesIds").getAsString() + ",";
            if (!houses.contains("," + user.get("housesId").getAsString() + ",")) {
                return BackendServer.fail("您所在的小区不在本次活动范围内");
            }
            return BackendServer.ok(new JsonArray());
        });
        s.on("activityController/queryActivityList", r -> {
            JsonObject activity = s.find("activities", "activityId", r.get("activityId"));
            if (activity == null) {
                return BackendServer.fail("活动不存在");
            }
            JsonArray goodsList = new JsonArray();
            for (String id : activity.get("goodsIds").getAsString().split(",")) {
                goodsList.add(s.find("goods", "goodsId", id));
            }
            JsonObject object = new JsonObject();
            object.addProperty("total", goodsList.size());
            object.add("goodsList", goodsList);
            JsonArray activities = new JsonArray();
            activities.add(activity);
            object.add("activityList", activities);
            return BackendServer.ok(object);
        });
        s.on("buyerCartController/queryCartGoodsCount", r -> {
            if (r.get("loginPhone") == null) {
                return BackendServer.fail("请先登录");
            }
            int count = 0;
            for (JsonElement row : s.where("carts", "loginPhone", r.get("loginPhone"))) {
                count += row.getAsJsonObject().get("amount").getAsInt();
            }
            return BackendServer.ok(count);
        });
        s.on("buyerCartController/queryCart", r -> {
            // Each row's goods as tbGoods; a row with a spec carries its skuId, goodsModels and price.
            if (r.get("loginPhone") == null) {
                return BackendServer.fail("请先登录");
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : s.where("carts", "loginPhone", r.get("loginPhone"))) {
                JsonObject row = element.getAsJsonObject();
                JsonObject goods = s.find("goods", "goodsId", row.get("goodsId").getAsString()).deepCopy();
                JsonObject sku = s.find("skus", "goodsDetailId", row.get("skuId").getAsString());
                goods.addProperty("skuId", row.get("skuId").getAsInt());
                if (sku != null) {
                    goods.add("goodsModels", sku.get("goodsModels"));
                    goods.add("goodsPrice", sku.get("goodsPrice"));
                    goods.add("goodsCount", sku.get("goodsCount"));
                }
                JsonObject item = new JsonObject();
                item.add("tbGoods", goods);
                item.add("amount", row.get("amount"));
                item.addProperty("checked", false);
                items.add(item);
            }
            JsonObject cart = new JsonObject();
            cart.add("items", items);
            return BackendServer.ok(cart);
        });
        s.on("buyerCartController/buyerCart", r -> {
            // Adds the amount to the user's row of this goods and spec, or makes a new row, within
            // the stock (the spec's goodsCount, else the goods' goodsNum).
            JsonObject goods = s.find("goods", "goodsId", r.get("goodsId"));
            if (r.get("loginPhone") == null || goods == null) {
                return BackendServer.fail(goods == null ? "商品不存在" : "请先登录");
            }
            JsonObject sku = null;
            if (s.where("skus", "goodsId", r.get("goodsId")).size() > 0) {
                sku = s.find("skus", "goodsDetailId", r.get("skuId"));
                if (sku == null || !sku.get("goodsId").getAsString().equals(r.get("goodsId"))) {
                    return BackendServer.fail("请选择商品规格");
                }
            }
            String skuId = sku == null ? "0" : sku.get("goodsDetailId").getAsString();
            JsonObject row = cartRow(s, r.get("loginPhone"), r.get("goodsId"), skuId);
            int amount = r.getInt("amount", 1) + (row == null ? 0 : row.get("amount").getAsInt());
            if (amount > (sku == null ? goods.get("goodsNum") : sku.get("goodsCount")).getAsInt()) {
                return BackendServer.fail("库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("cartId", s.nextId("carts", "cartId"));
                row.addProperty("loginPhone", r.get("loginPhone"));
                row.addProperty("goodsId", Integer.parseInt(r.get("goodsId")));
                row.addProperty("skuId", Integer.parseInt(skuId));
                s.data.getAsJsonArray("carts").add(row);
            }
            row.addProperty("amount", amount);
            return BackendServer.ok("加入成功", null);
        });
        s.on("buyerCartController/delCart", r -> {
            // goodsIds: "goodsId" or "goodsId⊙skuId", comma-separated; operType "1" deletes those rows.
            if (r.get("loginPhone") == null || r.get("goodsIds") == null || !"1".equals(r.get("operType"))) {
                return BackendServer.fail("参数错误");
            }
            for (String key : r.get("goodsIds").split(",")) {
                String[] ids = key.split("⊙");
                JsonObject row = cartRow(s, r.get("loginPhone"), ids[0], ids.length > 1 ? ids[1] : "0");
                if (row == null) {
                    return BackendServer.fail("购物车中没有该商品");
                }
                s.data.getAsJsonArray("carts").remove(row);
            }
            return BackendServer.ok("删除成功", null);
        });
    }

    /** The spec of the goods whose values are the given comma-separated ones, or null. */
    private static JsonObject sku(BackendServer s, String goodsId, String models) {
        if (models == null) {
            return null;
        }
        for (JsonElement item : s.where("skus", "goodsId", goodsId)) {
            String stored = item.getAsJsonObject().get("goodsModels").getAsString();
            if (new HashSet<>(Arrays.asList(stored.split(","))).equals(new HashSet<>(Arrays.asList(models.split(","))))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's cart row of this goods and spec ("0" = none), or null. */
    static JsonObject cartRow(BackendServer s, String loginPhone, String goodsId, String skuId) {
        for (JsonElement item : s.where("carts", "loginPhone", loginPhone)) {
            JsonObject row = item.getAsJsonObject();
            if (row.get("goodsId").getAsString().equals(goodsId) && row.get("skuId").getAsString().equals(skuId)) {
                return row;
            }
        }
        return null;
    }
}
