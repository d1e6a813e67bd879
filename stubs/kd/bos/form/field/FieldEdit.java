// Stand-in for the report platform.
package kd.bos.form.field;

/**
 * A field control of a form; it keeps whether the field is required.
 */
public class FieldEdit {

    private boolean mustInput;

    public boolean isMustInput() {
        return mustInput;
    }

    public void setMustInput(boolean mustInput) {
        this.mustInput = mustInput;
    }
}
