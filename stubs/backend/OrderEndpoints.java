package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Stand-in backend (see BackendServer): addresses, exchanging goods for points (one goods, the
 * cart, a red-packet goods), the exchange orders and the red packets.
 */
final class OrderEndpoints {

    private OrderEndpoints() {}

    private static final String[] ADDRESS_FIELDS = {"consigneeName", "consigneePhone", "receiveAddress", "receiveDetailAddress"};

    static void register(BackendServer s) {
        s.on("deliveryController/findAddressList", r -> {
            // The default address first: the pay screens take the first one.
            JsonArray list = new JsonArray();
            for (JsonElement address : s.where("addresses", "userId", r.get("userId"))) {
                if (address.getAsJsonObject().get("defaultAddress").getAsBoolean()) {
                    list.add(address);
                }
            }
            for (JsonElement address : s.where("addresses", "userId", r.get("userId"))) {
                if (!list.contains(address)) {
                    list.add(address);
                }
            }
            return BackendServer.ok(list);
        });
        s.on("deliveryController/addAddress", r -> {
            if (s.find("users", "id", r.get("userId")) == null) {
                return BackendServer.fail("请先登录");
            }
            JsonObject address = new JsonObject();
            address.addProperty("addressId", s.nextId("addresses", "addressId"));
            address.addProperty("userId", r.get("userId"));
            for (String field : ADDRESS_FIELDS) {
                if (r.get(field) == null) {
                    return BackendServer.fail("收货信息不完整");
                }
                address.addProperty(field, r.get(field));
            }
            address.addProperty("defaultAddress", false);
            s.data.getAsJsonArray("addresses").add(address);
            setDefault(s, address, r.get("defaultAddress"));
            return BackendServer.ok("添加成功", null);
        });
        s.on("deliveryController/updateAddress", r -> {
            // Only the fields sent change: setting the default sends just the id and the flag.
            JsonObject address = s.find("addresses", "addressId", r.get("addressId"));
            if (address == null || !address.get("userId").getAsString().equals(r.get("userId"))) {
                return BackendServer.fail("地址不存在");
            }
            for (String field : ADDRESS_FIELDS) {
                if (r.get(field) != null) {
                    address.addProperty(field, r.get(field));
                }
            }
            setDefault(s, address, r.get("defaultAddress"));
            return BackendServer.ok("设置成功", null);
        });
        s.on("deliveryController/deleteAddress", r -> {
            JsonObject address = s.find("addresses", "addressId", r.get("addressId"));
            if (address == null) {
                return BackendServer.fail("地址不存在");
            }
            s.data.getAsJsonArray("addresses").remove(address);
            return BackendServer.ok("删除成功", null);
        });
        s.on("integral/ConsumeIntegral", r -> consume(s, r));
        s.on("integral/getGoodsBill", r -> {
            // The user's orders, newest first, of one status ("" for all), as exchange records.
            JsonArray found = new JsonArray();
            for (JsonElement item : s.where("orders", "userId", r.get("userId"))) {
                JsonObject order = item.getAsJsonObject();
                if (r.get("billStatus") == null || order.get("billStatus").getAsString().equals(r.get("billStatus"))) {
                    JsonObject record = new JsonObject();
                    record.add("billId", order.get("billId"));
                    record.add("billStatus", order.get("billStatus"));
                    record.addProperty("billStatusStr", statusText(order.get("billStatus").getAsInt()));
                    record.add("goodsPicUrl", order.get("mainPic"));
                    record.add("goodsName", order.get("goodsName"));
                    record.add("goodsModels", order.get("goodsModels"));
                    record.add("goodsIntegral", order.get("totalMoney"));
                    found.add(record);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) {
                newestFirst.add(found.get(i));
            }
            return BackendServer.ok(BackendServer.page(newestFirst, r.getInt("currentPage", 1), r.getInt("pageSize", 10)));
        });
        s.on("billController/queryBillList", r -> {
            JsonObject order = s.find("orders", "billId", r.get("billId"));
            if (order == null) {
                return BackendServer.fail("订单不存在");
            }
            JsonArray list = new JsonArray();
            list.add(order);
            JsonObject object = new JsonObject();
            object.addProperty("allRow", 1);
            object.add("list", list);
            return BackendServer.ok(object);
        });
        s.on("redApplyController/queryRedApplyList", r -> {
            // startIndex is the page number; the object is there even for an unknown user.
            JsonArray found = new JsonArray();
            for (JsonElement red : s.where("redPackets", "userId", r.get("userId"))) {
                if (r.get("redType") == null || red.getAsJsonObject().get("redType").getAsString().equals(r.get("redType"))) {
                    found.add(red);
                }
            }
            return BackendServer.ok(BackendServer.page(found, r.getInt("startIndex", 1), r.getInt("pageSize", 20)));
        });
    }

    /** "1" makes the address the user's only default one, "0" clears its flag, null keeps it. */
    private static void setDefault(BackendServer s, JsonObject address, String flag) {
        if ("1".equals(flag)) {
            for (JsonElement other : s.where("addresses", "userId", address.get("userId").getAsString())) {
                other.getAsJsonObject().addProperty("defaultAddress", false);
            }
        }
        if (flag != null) {
            address.addProperty("defaultAddress", "1".equals(flag));
        }
    }

    private static String statusText(int status) {
        return status == 3 ? "已完成" : status == 16 ? "已取消" : "待收货";
    }

    /**
     * Exchanges goods for the user's points. goodsCode, purchaseCount and goodsDetailId (the sku,
     * 0 for none) are comma-joined lists, one entry per goods. With grantPhone it is a red-packet
     * goods: a red packet is applied for instead of an order. Otherwise the goods go to the
     * address, one order each; the cart checkout (the only caller sending totalIntegral) also
     * takes the rows out of the cart. Every exchange records a points bill.
     */
    private static JsonObject consume(BackendServer s, BackendServer.Request r) {
        JsonObject user = s.find("users", "id", r.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        boolean red = r.get("grantPhone") != null;
        JsonObject address = s.find("addresses", "addressId", r.get("addressId"));
        if (!red && (address == null || !address.get("userId").getAsString().equals(r.get("userId")))) {
            return BackendServer.fail("请选择收货地址");
        }
        if (r.get("goodsCode") == null || r.get("purchaseCount") == null) {
            return BackendServer.fail("兑换信息有误");
        }
        String[] codes = r.get("goodsCode").split(",");
        String[] counts = r.get("purchaseCount").split(",");
        String[] skuIds = r.get("goodsDetailId") == null ? new String[codes.length] : r.get("goodsDetailId").split(",");
        if (counts.length != codes.length || skuIds.length != codes.length) {
            return BackendServer.fail("兑换信息有误");
        }
        JsonObject[] goods = new JsonObject[codes.length];
        JsonObject[] skus = new JsonObject[codes.length];
        int[] prices = new int[codes.length];
        int total = 0;
        for (int i = 0; i < codes.length; i++) {
            goods[i] = s.find("goods", "goodsCode", codes[i]);
            if (goods[i] == null) {
                return BackendServer.fail("商品不存在");
            }
            if (skuIds[i] != null && !skuIds[i].equals("0")) {
                skus[i] = s.find("skus", "goodsDetailId", skuIds[i]);
                if (skus[i] == null || !skus[i].get("goodsId").getAsString().equals(goods[i].get("goodsId").getAsString())) {
                    return BackendServer.fail("商品规格不存在");
                }
                prices[i] = skus[i].get("goodsPrice").getAsInt();
            } else {
                prices[i] = goods[i].get("goodsIntegral").getAsInt();
            }
            if (Integer.parseInt(counts[i]) < 1) {
                return BackendServer.fail("兑换数量有误");
            }
            total += prices[i] * Integer.parseInt(counts[i]);
        }
        int points = user.get("userIntegral").getAsInt();
        if (points < total) {
            return BackendServer.fail("积分不足，当前积分" + points + "，需要" + total);
        }
        user.addProperty("userIntegral", points - total);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        for (int i = 0; i < codes.length; i++) {
            int count = Integer.parseInt(counts[i]);
            int orderId = -1;
            if (red) {
                JsonObject packet = new JsonObject();
                packet.addProperty("redId", s.nextId("redPackets", "redId"));
                packet.addProperty("userId", r.get("userId"));
                packet.addProperty("grantPhone", r.get("grantPhone"));
                packet.add("title", goods[i].get("goodsName"));
                JsonElement money = goods[i].get("goodsRedMoney");
                packet.addProperty("money", money == null ? 0 : money.getAsInt());
                packet.addProperty("startTime", now);
                packet.addProperty("redType", 1);
                s.data.getAsJsonArray("redPackets").add(packet);
            } else {
                orderId = s.nextId("orders", "billId");
                JsonObject order = new JsonObject();
                order.addProperty("billId", orderId);
                order.addProperty("orderNo", now.replaceAll("\\D", "") + orderId);
                order.addProperty("userId", r.get("userId"));
                order.add("goodsId", goods[i].get("goodsId"));
                order.add("goodsName", goods[i].get("goodsName"));
                order.add("mainPic", goods[i].get("goodsPicUrl0"));
                if (skus[i] != null) {
                    order.add("skuId", skus[i].get("goodsDetailId"));
                    order.add("goodsModels", skus[i].get("goodsModels"));
                }
                order.addProperty("goodsPrice", prices[i]);
                order.addProperty("goodsCount", count);
                order.addProperty("totalMoney", prices[i] * count);
                order.addProperty("billStatus", 1);
                order.addProperty("billTime", now);
                order.addProperty("consumeTime", r.get("consumeTime"));
                order.addProperty("activityId", r.get("activityId"));
                order.add("addressId", address.get("addressId"));
                order.add("endLinkMan", address.get("consigneeName"));
                order.add("endLinkPhone", address.get("consigneePhone"));
                order.add("endAddress", address.get("receiveAddress"));
                order.add("endDetailAddress", address.get("receiveDetailAddress"));
                s.data.getAsJsonArray("orders").add(order);
                if (r.get("totalIntegral") != null) {
                    // The cart checkout: the row of this goods (and sku) leaves the cart.
                    s.data.getAsJsonArray("carts").remove(ShopEndpoints.cartRow(s, user.get("loginName").getAsString(),
                            goods[i].get("goodsId").getAsString(), skus[i] == null ? "0" : skus[i].get("goodsDetailId").getAsString()));
                }
            }
            // The points bill of this exchange (billType 6, innerType -1), pointing at its order.
            JsonObject bill = new JsonObject();
            bill.addProperty("billId", s.nextId("bills", "billId"));
            bill.addProperty("userId", r.get("userId"));
            bill.addProperty("billType", 6);
            bill.addProperty("innerType", -1);
            bill.addProperty("billIntegral", -prices[i] * count);
            bill.addProperty("billTime", now);
            bill.addProperty("remark", "兑换" + goods[i].get("goodsName").getAsString());
            bill.addProperty("orderId", orderId);
            s.data.getAsJsonArray("bills").add(bill);
        }
        return BackendServer.ok(red ? "兑换成功，" : "兑换成功", null);
    }
}
