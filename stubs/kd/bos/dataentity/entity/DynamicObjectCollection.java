// Stand-in for the report platform.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/**
 * The value of a multi-select field or an entry: a list of DynamicObject.
 */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {

    private static final long serialVersionUID = 1L;
}
