// Stand-in for the host platform: a record of an entity type that takes any property by name.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public long getLong(String name) {
        return ((Number) values.get(name)).longValue();
    }

    /**
     * The collection held under the name, created empty on first use.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) values.computeIfAbsent(name, x -> new DynamicObjectCollection(new DynamicObjectType(name)));
    }

    /**
     * A copy that shares no rows with this record, as the store keeps and hands out.
     */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type);
        values.forEach((name, value) -> copy.set(name, value instanceof DynamicObjectCollection ? ((DynamicObjectCollection) value).copy() : value));
        return copy;
    }

    @Override
    public String toString() {
        return type.getName() + values;
    }
}
