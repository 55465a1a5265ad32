/*
 * Adds rows to the entry collections of existing records of entity type "qcqi_correctandprevent"
 * from a batch of requests. Each request is a map holding a Long "id" and, under every other key,
 * a list of row maps for the entry collection of that name. The public method first validates the
 * whole batch and loads the records into a shared cache. Only if validation succeeds does it
 * append the rows and save the cached records, so the add step depends on the checks having run.
 */
package kd.qmc.qcqi.mservice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.bos.util.StringUtils;
import kd.qmc.qcbd.business.commonmodel.mservice.MserviceResult;
import kd.qmc.qcbd.common.util.DynamicObjDataUtil;

public class CorrectPreventServiceImpl {
    private static Log logger = LogFactory.getLog(CorrectPreventServiceImpl.class);

    /**
     * Returns the validation result. Rows are added and saved only when that result's code is "1";
     * otherwise nothing is written and the "-1" result carries the error text.
     */
    public MserviceResult batchAddNewEntry(List<Map<String,Object>> reqParamList){
        logger.info("batchAddNewEntry-reqParamList:" + reqParamList);
        // Filled by the check step with the loaded records keyed by id, then read by the add step,
        // so both steps work on the same record objects.
        Map<Long, DynamicObject> correctPreventCache = new HashMap<>(16);

        MserviceResult result = checkReqParamList(reqParamList, correctPreventCache);
        if ("1".equalsIgnoreCase(result.getRetCode())) {
            logger.info("batchAddNewEntry-passcheck.");
            batchAddNewEntry(reqParamList, correctPreventCache);
        }

        return result;
    }

    /**
     * Validates in two passes. The first stops at the first element that is not a map or whose
     * "id" is not a Long. The second gathers every missing-record and bad-entry message before
     * setting the result.
     */
    private MserviceResult checkReqParamList(List<Map<String,Object>> reqParamList, Map<Long, DynamicObject> correctPreventCache) {
        String dataErrMsg = ResManager.loadKDString("请求数据格式错误。", "CorrectPreventServiceImpl_1", "qmc-qcqi-mservice");
        // A null or empty batch fails at once with the general format message.
        if (CollectionUtils.isEmpty(reqParamList)) {
            return new MserviceResult("-1", dataErrMsg, null);
        }

        MserviceResult result = new MserviceResult("1", "", null);
        for (Object reqParam : reqParamList) {
            if (reqParam instanceof Map) {
                Map<String, Object> reqParamMap = (Map<String, Object>) reqParam;
                Object id = reqParamMap.get("id");
                if(!(id instanceof Long)){
                    result.setRetCode("-1");
                    result.setRetMsg(ResManager.loadKDString("单据id必须是长整型。", "CorrectPreventServiceImpl_0", "qmc-qcqi-mservice"));
                    return result;
                }
            } else {
                result.setRetCode("-1");
                result.setRetMsg(dataErrMsg);
                return result;
            }
        }

        // Collecting ids into a set means a record named by several requests is loaded once.
        Set<Object> idSet = reqParamList.stream().map(x -> x.get("id")).collect(Collectors.toSet());
        logger.info("checkReqParamList-effective-req-id:" + idSet);
        if (CollectionUtils.isNotEmpty(idSet)) {
            DynamicObject[] correctPrevents = BusinessDataServiceHelper.load(idSet.toArray(), MetadataServiceHelper.getDataEntityType("qcqi_correctandprevent"));
            // An id with no loaded record gets no key here, and the loop below reports it.
            correctPreventCache.putAll(Arrays.stream(correctPrevents).collect(Collectors.toMap(x -> x.getLong("id"), x->x)));

            // Errors from all requests are appended to one message instead of returning at the
            // first. For example, a missing id 5 and an entry "x" holding a string under id 6
            // yield both messages concatenated.
            StringBuilder sb = new StringBuilder();
            for(Map<String, Object> reqParamMap : reqParamList){
                Long id = (Long)reqParamMap.get("id");
                if (!correctPreventCache.containsKey(id)) {
                    sb.append(String.format(ResManager.loadKDString("id%s数据不存在。", "CorrectPreventServiceImpl_2", "qmc-qcqi-mservice"), id));
                    // A request whose record is missing is not checked further, so it adds only
                    // one message however many entries it has.
                    continue;
                }

                for(Entry<String, Object> entry : reqParamMap.entrySet()){
                    String entryName = entry.getKey();
                    // The key is skipped whatever its case, so "ID" is not treated as an entry
                    // name.
                    if ("id".equalsIgnoreCase(entryName)) {
                        continue;
                    }

                    Object entryValue = entry.getValue();
                    boolean passCheck = false;
                    // An entry passes if its value is a List of Maps with at least one row. An empty
                    // list, a non-list value or a row that is not a Map fails.
                    if (entryValue instanceof List) {
                        List rowDataList = (List)entryValue;
                        for(Object rowData : rowDataList) {
                            passCheck = rowData instanceof Map;
                            if (!passCheck) {
                                break;
                            }
                        }
                    }

                    if (!passCheck) {
                        sb.append(String.format(ResManager.loadKDString("id%1$s，单据体%2$s数据格式不正确。", "CorrectPreventServiceImpl_3", "qmc-qcqi-mservice"), id, entryName));
                    }
                }
            }

            String errMsg = sb.toString();
            // Any appended message turns the whole batch into a failure, even if other requests
            // were valid.
            if (StringUtils.isNotEmpty(errMsg)) {
                result.setRetCode("-1");
                result.setRetMsg(errMsg);
            }
        }

        return result;
    }

    /**
     * The casts and cache lookups below assume checkReqParamList passed, which confirms a Long id,
     * a cached record and a list of maps for each entry.
     */
    private void batchAddNewEntry(List<Map<String,Object>> reqParamList, Map<Long, DynamicObject> correctPreventCache) {
        logger.info("batchAddNewEntry-correctPreventCache:" + correctPreventCache);

        for(Map<String, Object> reqParamMap : reqParamList){
            Long id = (Long)reqParamMap.get("id");
            DynamicObject correctPrevent = correctPreventCache.get(id);

            for(Entry<String, Object> entry : reqParamMap.entrySet()) {
                String entryName = entry.getKey();
                if ("id".equalsIgnoreCase(entryName)) {
                    continue;
                }

                List<Map<String, Object>> rowDataList = (List)entry.getValue();

                // The request key is used directly as the entry property name on the record.
                DynamicObjectCollection entryCollection = correctPrevent.getDynamicObjectCollection(entryName);
                for(Map<String, Object> rowData : rowDataList){
                    // Each row map adds one new row, so a list of two maps under "entryA" appends
                    // two rows to that collection.
                    DynamicObject newEntryRow = entryCollection.addNew();

                    for(Entry<String, Object> rowDataEntry : rowData.entrySet()){
                        String propKey = rowDataEntry.getKey();
                        // The listed keys are written through the attachment setter, and every
                        // other key through the general property setter.
                        switch (propKey){
                            case "attachment":
                            case "provefa":
                            case "provedp":
                            case "provetmp":
                            case "proveca":
                            case "provecm":
                            case "proveec":
                            case "provepm":
                            case "provepl":
                                DynamicObjDataUtil.setAttachMentValue(newEntryRow, propKey, rowDataEntry.getValue());
                                break;
                            default:
                                DynamicObjDataUtil.setPropValue(newEntryRow, propKey,rowDataEntry.getValue());
                                break;
                        }
                    }
                }
            }
        }

        logger.info("batchAddNewEntry-correctPreventCache-afterAddEntry:" + correctPreventCache);
        // Every cached record is saved in one call after all rows are added, which covers each
        // record named in the batch.
        SaveServiceHelper.save(correctPreventCache.values().toArray(new DynamicObject[0]));
    }
}
