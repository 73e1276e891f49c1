package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend (see BackendServer): the endpoints of the rubbish screens.
 */
final class RubbishEndpoints {

    private RubbishEndpoints() {}

    static void register(BackendServer s) {
        s.on("rubbishController/queryRubbishList", r -> {
            // Items of one type when rubbishTypeId is given, whose names hold rubbishName, each with
            // its type {typeId, typeName}; startIndex is the 1-based number of the first row.
            JsonArray found = new JsonArray();
            for (JsonElement element : s.data.getAsJsonArray("rubbish")) {
                JsonObject item = element.getAsJsonObject();
                String typeId = item.get("typeId").getAsString();
                if ((r.get("rubbishTypeId") == null || typeId.equals(r.get("rubbishTypeId")))
                        && (r.get("rubbishName") == null || item.get("rubbishName").getAsString().contains(r.get("rubbishName")))) {
                    JsonObject rubbish = item.deepCopy();
                    rubbish.add("rubbishType", s.find("rubbishTypes", "typeId", typeId));
                    found.add(rubbish);
                }
            }
            int size = r.getInt("pageSize", 20);
            return BackendServer.ok(BackendServer.page(found, (r.getInt("startIndex", 1) - 1) / size + 1, size));
        });
    }
}
