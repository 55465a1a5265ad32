// Stand-in for the host platform: loads from the in-memory store of SaveServiceHelper.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class BusinessDataServiceHelper {
    /**
     * Fresh copies of the saved records whose id is among the ids; ids not saved are left out.
     */
    public static DynamicObject[] load(Object[] ids, DynamicObjectType type) {
        Map<Object, DynamicObject> saved = SaveServiceHelper.STORE.getOrDefault(type.getName(), Collections.emptyMap());
        return Arrays.stream(ids).filter(saved::containsKey).map(id -> saved.get(id).copy()).toArray(DynamicObject[]::new);
    }
}
