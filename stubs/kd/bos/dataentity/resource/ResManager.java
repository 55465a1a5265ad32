// Stand-in for the host platform: resource strings in the default language only.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String app) {
        return text;
    }
}
