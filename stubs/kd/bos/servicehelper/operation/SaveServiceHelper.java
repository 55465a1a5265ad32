// Stand-in for the host platform: an in-memory store of records by entity name and id.
package kd.bos.servicehelper.operation;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class SaveServiceHelper {
    public static final Map<String, Map<Object, DynamicObject>> STORE = new HashMap<>();

    /**
     * Keeps a copy of each record, rows included, under its type and its id.
     */
    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            STORE.computeIfAbsent(dataEntity.getDataEntityType().getName(), x -> new HashMap<>()).put(dataEntity.get("id"), dataEntity.copy());
        }
    }
}
