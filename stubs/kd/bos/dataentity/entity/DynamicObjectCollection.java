// Stand-in for the host platform: the rows of an entry.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    private final DynamicObjectType rowType;

    public DynamicObjectCollection(DynamicObjectType rowType) {
        this.rowType = rowType;
    }

    /**
     * Appends a new empty row and returns it.
     */
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(rowType);
        add(row);
        return row;
    }

    DynamicObjectCollection copy() {
        DynamicObjectCollection copy = new DynamicObjectCollection(rowType);
        forEach(row -> copy.add(row.copy()));
        return copy;
    }
}
