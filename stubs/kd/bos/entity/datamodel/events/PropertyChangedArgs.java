// Stand-in for the report platform.
package kd.bos.entity.datamodel.events;

import kd.bos.entity.property.FieldProperty;

/**
 * Tells which field the user changed.
 */
public class PropertyChangedArgs {

    private final FieldProperty property;

    public PropertyChangedArgs(FieldProperty property) {
        this.property = property;
    }

    public FieldProperty getProperty() {
        return property;
    }
}
