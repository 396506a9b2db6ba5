/*
 * Holds a game role's id, level, name, server-area id and server-area name, fixed at construction,
 * and turns them into a string map for the client's reportRoleInfo.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's role in the game, as the SDK reports it to the platform.
 */
public class VivoRoleInfo {

    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    /**
     * Builds a new map on each call under fixed keys. A null field is kept as a null value,
     * because HashMap allows it, so all five keys are always present.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("roleId", roleId);
        map.put("roleLevel", roleLevel);
        map.put("roleName", roleName);
        map.put("serviceAreaId", serviceAreaId);
        map.put("serviceAreaName", serviceAreaName);
        return map;
    }
}
