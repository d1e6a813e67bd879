// Stand-in for the report platform.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.EntityType;

/**
 * The data model of a form: its field values and its entity.
 */
public class DataModel {

    private final Map<String, Object> values = new HashMap<>();
    private final EntityType dataEntityType;

    public DataModel(String entityId) {
        this.dataEntityType = new EntityType(entityId);
    }

    /** The field's value, null for a field never set. */
    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public EntityType getDataEntityType() {
        return dataEntityType;
    }
}
