// Stand-in for the report platform.
package kd.bos.entity.property;

/**
 * A field of a form's entity, named by its key.
 */
public class FieldProperty {

    private final String name;

    public FieldProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
