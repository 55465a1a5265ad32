// Stand-in for the host platform: no metadata, an entity type is its name.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObjectType;

public class MetadataServiceHelper {
    public static DynamicObjectType getDataEntityType(String entityName) {
        return new DynamicObjectType(entityName);
    }
}
