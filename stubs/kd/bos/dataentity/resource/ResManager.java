// Stand-in for the report platform.
package kd.bos.dataentity.resource;

/**
 * The form's own language is the only one, so a text loads as given.
 */
public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
