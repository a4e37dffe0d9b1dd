/*
 * Thin lookups on the shared application Resources: a dimension's pixel size by id, and a resource
 * id by name, type and package.
 */
package app.base.android;

import app.base.AppContext;

public class ResourceUtil {

    public static int getDimensionPixelSize2(int id) {
        return AppContext.getResources2().getDimensionPixelSize(id);
    }

    public static int getResourceId(String name, String path, String pckName) {
        // getIdentifier returns 0 when nothing matches.
        return AppContext.getResources2().getIdentifier(name, path, pckName);
    }
}
