package kd.qmc.qcbd.common.util;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class DynamicObjDataUtil {
    public static void setPropValue(DynamicObject row, String propKey, Object value) {
        row.set(propKey, value);
    }

    /**
     * An attachment property holds attachment references: each attachment id in the value list
     * becomes a new row of the property's collection.
     */
    public static void setAttachMentValue(DynamicObject row, String propKey, Object value) {
        DynamicObjectCollection attachments = row.getDynamicObjectCollection(propKey);
        for (Object attachmentId : (List<?>) value) {
            attachments.addNew().set("fbasedataid_id", attachmentId);
        }
    }
}
