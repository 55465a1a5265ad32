// Plays the host's part: saves two records, calls the service once and prints what it left.
package example;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.qmc.qcbd.business.commonmodel.mservice.MserviceResult;
import kd.qmc.qcqi.mservice.CorrectPreventServiceImpl;

public class CorrectPreventServiceExample {
    public static void main(String[] args) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType("qcqi_correctandprevent");
        Object[] ids = {1001L, 1002L};
        for (Object id : ids) {
            DynamicObject record = new DynamicObject(type);
            record.set("id", id);
            SaveServiceHelper.save(new DynamicObject[] {record});
        }

        Map<String, Object> first = new HashMap<>();
        first.put("id", 1001L);
        Map<String, Object> firstRow = new HashMap<>();
        firstRow.put("description", "Gasket replaced at station 3");
        firstRow.put("provetmp", Arrays.asList(501L, 502L));
        first.put("entryentity", Collections.singletonList(firstRow));
        Map<String, Object> second = new HashMap<>();
        second.put("id", 1002L);
        second.put("entryentity", Collections.singletonList(Collections.singletonMap("description", "Supplier audited")));

        MserviceResult result = new CorrectPreventServiceImpl().batchAddNewEntry(Arrays.asList(first, second));
        System.out.println("result code: " + result.getRetCode() + ", message: " + result.getRetMsg());
        for (DynamicObject record : BusinessDataServiceHelper.load(ids, type)) {
            System.out.println(record);
        }
    }
}
