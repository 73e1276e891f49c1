package backend;

/**
 * Stand-in backend (see BackendServer): the endpoints of the community screens.
 */
final class CommunityEndpoints {

    private CommunityEndpoints() {}

    static void register(BackendServer s) {
        s.on("video/getVideoList", r -> BackendServer.ok(BackendServer.page(s.data.getAsJsonArray("videos"),
                r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
        s.on("news/getNewsList", r -> BackendServer.ok(BackendServer.page(s.withImageUrls(s.data.getAsJsonArray("news")),
                r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
        s.on("school/getSchoolList", r -> BackendServer.ok(BackendServer.page(s.withImageUrls(s.data.getAsJsonArray("schools")),
                r.getInt("currentPage", 1), r.getInt("pageSize", 10))));
    }
}
