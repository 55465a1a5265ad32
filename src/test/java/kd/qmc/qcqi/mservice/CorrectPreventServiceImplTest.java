/*
 * Tests batchAddNewEntry, which takes one map per record: an id key holding a Long, plus entry
 * names mapped to lists of row maps whose keys become row properties. Records are saved, then
 * reloaded by id after the call, so each check reads what the call wrote to the store.
 */
package kd.qmc.qcqi.mservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.qmc.qcbd.business.commonmodel.mservice.MserviceResult;

public class CorrectPreventServiceImplTest {
    /**
     * The records saved here are the ones the service is expected to find by id.
     */
    private static final DynamicObjectType TYPE = MetadataServiceHelper.getDataEntityType("qcqi_correctandprevent");
    private final CorrectPreventServiceImpl service = new CorrectPreventServiceImpl();

    @Test
    public void addsRowsToEveryRecordAndSavesThem() {
        saveRecord(1L);
        saveRecord(2L);
        // Id 1 appears twice, so its rows from both maps are expected in input order, a then c.
        // The upper-case ID key holds a non-list value, yet the call still passes.
        MserviceResult result = service.batchAddNewEntry(Arrays.asList(
                map("id", 1L, "ID", 9L, "entryentity", Arrays.asList(map("description", "a", "provetmp", Arrays.asList(501L, 502L)))),
                map("id", 2L, "entryentity", Arrays.asList(map("description", "b"))),
                map("id", 1L, "entryentity", Arrays.asList(map("description", "c")))));

        assertEquals("1", result.getRetCode());
        List<DynamicObject> rows = loadRecord(1L).getDynamicObjectCollection("entryentity");
        assertEquals(Arrays.asList("a", "c"), values(rows, "description"));
        assertEquals(Arrays.asList(501L, 502L), values(rows.get(0).getDynamicObjectCollection("provetmp"), "fbasedataid_id"));
        assertEquals(Arrays.asList("b"), values(loadRecord(2L).getDynamicObjectCollection("entryentity"), "description"));
    }

    @Test
    public void shapeErrorsStopAtTheFirstBadElement() {
        assertFailed(service.batchAddNewEntry(null), "请求数据格式错误。");
        // The string comes before the Integer id, so the format message is given and the id-type
        // message is not.
        assertFailed(service.batchAddNewEntry((List) Arrays.asList(map("id", 3L), "not a map", map("id", 3))), "请求数据格式错误。");
        // With the order swapped, the Integer id 3 is met first and gives the id-type message.
        assertFailed(service.batchAddNewEntry((List) Arrays.asList(map("id", 3), "not a map")), "单据id必须是长整型。");
    }

    @Test
    public void collectsUnknownIdsAndBadEntriesAndWritesNothing() {
        saveRecord(4L);
        // The messages are expected in input order and joined with no separator: one for each bad
        // entry of record 4, then one for the unknown id 404.
        MserviceResult result = service.batchAddNewEntry(Arrays.asList(
                map("id", 4L, "entryentity", Arrays.asList(map("description", "d")), "empty", Collections.emptyList(), "text", "x",
                        "mixed", Arrays.asList(map("description", "e"), "row")),
                map("id", 404L, "text", "x")));

        assertFailed(result, "id4，单据体empty数据格式不正确。id4，单据体text数据格式不正确。id4，单据体mixed数据格式不正确。id404数据不存在。");
        // The valid entryentity row of record 4 is not written, because other errors in the same
        // call failed it.
        assertTrue(loadRecord(4L).getDynamicObjectCollection("entryentity").isEmpty());
    }

    private static void assertFailed(MserviceResult result, String retMsg) {
        assertEquals("-1", result.getRetCode());
        assertEquals(retMsg, result.getRetMsg());
    }

    private static void saveRecord(Long id) {
        DynamicObject record = new DynamicObject(TYPE);
        record.set("id", id);
        SaveServiceHelper.save(new DynamicObject[] {record});
    }

    private static DynamicObject loadRecord(Long id) {
        return BusinessDataServiceHelper.load(new Object[] {id}, TYPE)[0];
    }

    private static List<Object> values(List<DynamicObject> rows, String propKey) {
        return rows.stream().map(x -> x.get(propKey)).collect(Collectors.toList());
    }

    /**
     * Takes keys and values in turn and keeps them in argument order, which the message order in
     * the third test depends on.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
