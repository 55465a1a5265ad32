// Stand-in for the host platform: hands on to commons-collections4.
package kd.bos.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> coll) {
        return org.apache.commons.collections4.CollectionUtils.isEmpty(coll);
    }

    public static boolean isNotEmpty(Collection<?> coll) {
        return org.apache.commons.collections4.CollectionUtils.isNotEmpty(coll);
    }
}
