package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * Stand-in backend (see BackendServer): the points bills and summary, the delivery records and
 * statistics and the violations, all from the one "bills" array. billType 1 is a delivery, 6 an
 * exchange, 21 a violation, 22 a reward, 23 a change; innerType is a delivery's waste kind (0
 * kitchen, 1 paper, 2 metal, 3 plastic, 4 glass, 5 other) or -1. weight is kept in kg (as
 * integral/getUserWeightSum reads it) and served in grams; billIntegral carries its sign.
 */
final class DeliveryEndpoints {

    /** The waste kinds by innerType as the beans' field prefixes, then recyclable (paper to glass). */
    private static final String[] KINDS = {"cy", "zz", "js", "sl", "bl", "qt", "khs"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private DeliveryEndpoints() {}

    static void register(BackendServer s) {
        s.on("integral/getSearchType", r -> BackendServer.ok(s.where("searchTypes", "dictName", r.get("dictName"))));
        s.on("integral/getGeneralInfo", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            // The points earned by deliveries, per waste kind and in all
            int[] points = new int[6];
            for (JsonElement bill : bills(s, r.get("userId"), 1)) {
                points[bill.getAsJsonObject().get("innerType").getAsInt()] += bill.getAsJsonObject().get("billIntegral").getAsInt();
            }
            JsonObject info = new JsonObject();
            info.add("userId", user.get("id"));
            info.add("userIntegral", user.get("userIntegral"));
            int total = 0;
            for (int kind = 0; kind < points.length; kind++) {
                info.addProperty(KINDS[kind] + "Integral", points[kind]);
                total += points[kind];
            }
            info.addProperty("totalIntegral", total);
            return BackendServer.ok(info);
        });
        s.on("integral/getIntegralBill", r -> {
            JsonObject user = s.find("users", "id", r.get("userId"));
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            // types (the points filter) and billType (the violation list) name a search type by its
            // dictOrder; the search type names the bill type it lists (empty: all).
            String type = r.get("types") != null ? r.get("types") : r.get("billType");
            JsonObject search = type == null ? null : s.find("searchTypes", "dictOrder", type);
            if (type != null && search == null) {
                return BackendServer.fail("没有这种账单类型");
            }
            String billType = search == null ? "" : search.get("billType").getAsString();
            String auditState = r.get("auditState");
            JsonArray found = new JsonArray();
            int income = 0;
            int pay = 0;
            for (JsonElement element : newestFirst(s.where("bills", "userId", r.get("userId")))) {
                JsonObject bill = element.getAsJsonObject();
                if ((r.get("billId") == null || bill.get("billId").getAsString().equals(r.get("billId")))
                        && (r.get("billTime") == null || bill.get("billTime").getAsString().startsWith(r.get("billTime")))
                        && (billType.isEmpty() || bill.get("billType").getAsString().equals(billType))
                        // 999: every audit state
                        && (auditState == null || auditState.equals("999")
                        || bill.has("auditState") && bill.get("auditState").getAsString().equals(auditState))) {
                    int integral = bill.get("billIntegral").getAsInt();
                    income += Math.max(integral, 0);
                    pay -= Math.min(integral, 0);
                    found.add(view(s, bill));
                }
            }
            JsonObject page = BackendServer.page(found, r.getInt("currentPage", 1), r.getInt("pageSize", 10));
            page.addProperty("totalIntegralIncome", String.valueOf(income));
            page.addProperty("totalIntegralPay", String.valueOf(pay));
            page.addProperty("userPhoto", photo(s, user));
            return BackendServer.ok(page);
        });
        s.on("integral/getIntegralBillGroupBy", r -> {
            // The deliveries (of the month billTime "yyyy-MM"), one group per month with its totals
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement element : newestFirst(bills(s, r.get("userId"), 1))) {
                JsonObject bill = view(s, element.getAsJsonObject());
                String month = bill.get("billTime").getAsString().substring(0, 7);
                if (r.get("billTime") != null && !month.equals(r.get("billTime"))) {
                    continue;
                }
                JsonObject group = groups.computeIfAbsent(month, m -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("time", m);
                    g.addProperty("totalWeight", 0);
                    g.addProperty("totalCount", 0);
                    g.add("detail", new JsonArray());
                    return g;
                });
                group.addProperty("totalWeight", group.get("totalWeight").getAsInt() + bill.get("weight").getAsInt());
                group.addProperty("totalCount", group.get("totalCount").getAsInt() + 1);
                group.getAsJsonArray("detail").add(bill);
            }
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            JsonObject object = new JsonObject();
            object.add("list", list);
            return BackendServer.ok(object);
        });
        s.on("integral/integralBillStatic", r -> statistics(s, r.get("userId")));
    }

    /**
     * Counts and weights (g) of the user's deliveries in all and per kind with their shares, the
     * share of deliveries that were no violation, and the series per hour of today (listDay), per
     * day of the last 7 days (list) and of the last 30 days (listMonth).
     */
    private static JsonObject statistics(BackendServer s, String userId) {
        int[] counts = new int[KINDS.length];
        int[] grams = new int[KINDS.length];
        int[][] day = new int[24][2];
        int[][] week = new int[7][2];
        int[][] month = new int[30][2];
        LocalDate today = LocalDate.now();
        for (JsonElement element : bills(s, userId, 1)) {
            JsonObject bill = element.getAsJsonObject();
            int kind = bill.get("innerType").getAsInt();
            int weight = grams(bill);
            counts[kind]++;
            grams[kind] += weight;
            if (kind >= 1 && kind <= 4) {
                counts[6]++;
                grams[6] += weight;
            }
            LocalDateTime time = LocalDateTime.parse(bill.get("billTime").getAsString(), TIME);
            long daysAgo = ChronoUnit.DAYS.between(time.toLocalDate(), today);
            if (daysAgo == 0) {
                add(day[time.getHour()], weight);
            }
            if (daysAgo >= 0 && daysAgo < 7) {
                add(week[6 - (int) daysAgo], weight);
            }
            if (daysAgo >= 0 && daysAgo < 30) {
                add(month[29 - (int) daysAgo], weight);
            }
        }
        int totalCounts = 0;
        int totalWeight = 0;
        for (int kind = 0; kind < 6; kind++) {
            totalCounts += counts[kind];
            totalWeight += grams[kind];
        }
        JsonObject stat = new JsonObject();
        stat.addProperty("totalCounts", totalCounts);
        stat.addProperty("totalWeight", totalWeight);
        for (int kind = 0; kind < KINDS.length; kind++) {
            stat.addProperty(KINDS[kind] + "Counts", counts[kind]);
            stat.addProperty(KINDS[kind] + "Weight", grams[kind]);
            stat.addProperty(KINDS[kind] + "CountsRatio", ratio(counts[kind], totalCounts));
            stat.addProperty(KINDS[kind] + "WeightRatio", ratio(grams[kind], totalWeight));
        }
        int violations = bills(s, userId, 21).size();
        stat.addProperty("accuracyRatio", ratio(totalCounts, totalCounts + violations));
        stat.add("listDay", series(day, hour -> String.format(Locale.ROOT, "%02d:00", hour)));
        stat.add("list", series(week, i -> today.minusDays(6 - i).toString()));
        stat.add("listMonth", series(month, i -> today.minusDays(29 - i).toString()));
        return BackendServer.ok(stat);
    }

    private static void add(int[] point, int weight) {
        point[0]++;
        point[1] += weight;
    }

    private static JsonArray series(int[][] points, IntFunction<String> date) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < points.length; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("date", date.apply(i));
            point.addProperty("count", points[i][0]);
            point.addProperty("weight", points[i][1]);
            list.add(point);
        }
        return list;
    }

    private static String ratio(int part, int whole) {
        return String.format(Locale.ROOT, "%.1f%%", whole == 0 ? 0 : part * 100.0 / whole);
    }

    /** The user's bills of one bill type. */
    static JsonArray bills(BackendServer s, String userId, int billType) {
        JsonArray found = new JsonArray();
        for (JsonElement bill : s.where("bills", "userId", userId)) {
            if (bill.getAsJsonObject().get("billType").getAsInt() == billType) {
                found.add(bill);
            }
        }
        return found;
    }

    private static JsonArray newestFirst(JsonArray bills) {
        List<JsonElement> list = new ArrayList<>(bills.asList());
        list.sort(Comparator.comparing((JsonElement bill) -> bill.getAsJsonObject().get("billTime").getAsString()).reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    private static int grams(JsonObject bill) {
        return bill.has("weight") ? (int) Math.round(bill.get("weight").getAsDouble() * 1000) : 0;
    }

    /**
     * A bill as PointsDetailsBean reads it: weight in grams, the signed points as text, the bill
     * number, the user's name and the photos as addresses.
     */
    private static JsonObject view(BackendServer s, JsonObject bill) {
        JsonObject view = bill.deepCopy();
        int integral = bill.get("billIntegral").getAsInt();
        view.addProperty("billIntegralStr", (integral >= 0 ? "+" : "") + integral);
        view.addProperty("weight", grams(bill));
        view.addProperty("billNo", bill.get("billTime").getAsString().replaceAll("\\D", "") + bill.get("billId").getAsString());
        JsonObject user = s.find("users", "id", bill.get("userId").getAsString());
        view.add("realName", user == null ? null : user.get("realName"));
        JsonArray images = new JsonArray();
        if (bill.has("images")) {
            for (JsonElement image : bill.getAsJsonArray("images")) {
                JsonObject photo = new JsonObject();
                photo.addProperty("image", s.fileUrl(image.getAsString()));
                images.add(photo);
            }
        }
        view.add("images", images);
        return view;
    }

    /** The address of the user's photo, or null when there is none. */
    static String photo(BackendServer s, JsonObject user) {
        JsonElement photo = user.get("photo");
        return photo == null || photo.isJsonNull() ? null : s.fileUrl(photo.getAsString());
    }
}
