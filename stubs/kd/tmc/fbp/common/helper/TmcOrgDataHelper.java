// Stand-in for the shared treasury library.
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up organizations in the grants of the platform's permission service, stood in here by
 * the grants that the host registers.
 */
public class TmcOrgDataHelper {

    private static final Map<String, List<Long>> GRANTS = new HashMap<>();

    /** The user holds permItemId on the legal organization orgId for appId and entityId. */
    public static void grant(long userId, String appId, String entityId, String permItemId, long orgId) {
        GRANTS.computeIfAbsent(key(userId, appId, entityId, permItemId), k -> new ArrayList<>()).add(orgId);
    }

    /** The ids of the legal organizations on which the user holds permItemId for appId and entityId. */
    public static List<Long> getAuthorizedAccountLegalOrgId(long userId, String appId, String entityId, String permItemId) {
        return new ArrayList<>(GRANTS.getOrDefault(key(userId, appId, entityId, permItemId), Collections.emptyList()));
    }

    private static String key(long userId, String appId, String entityId, String permItemId) {
        return userId + "/" + appId + "/" + entityId + "/" + permItemId;
    }
}
