// Stand-in for the report platform.
package kd.bos.entity;

/**
 * The entity of a form, named by its id.
 */
public class EntityType {

    private final String name;

    public EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
