package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend (see BackendServer): the endpoints of the community screens.
 */
final class CommunityEndpoints {

    private CommunityEndpoints() {}

    static void register(BackendServer s) {
        s.on("video/getVideoList", r -> BackendServer.ok(BackendServer.page(s.data.getAsJsonArray("videos"),
                r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
        s.on("news/getNewsList", r -> BackendServer.ok(BackendServer.page(withImageUrls(s, "news"),
                r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
        s.on("school/getSchoolList", r -> BackendServer.ok(BackendServer.page(withImageUrls(s, "schools"),
                r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
    }

    /** The articles of a state array; the app loads their cover (imageNames) as a full address. */
    private static JsonArray withImageUrls(BackendServer s, String array) {
        JsonArray articles = new JsonArray();
        for (JsonElement element : s.data.getAsJsonArray(array)) {
            JsonObject article = element.getAsJsonObject().deepCopy();
            article.addProperty("imageNames", "http://127.0.0.1:" + s.getPort() + "/files/" + article.get("imageNames").getAsString());
            articles.add(article);
        }
        return articles;
    }
}
