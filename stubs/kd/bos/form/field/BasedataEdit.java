// Stand-in for the report platform.
package kd.bos.form.field;

import kd.bos.orm.query.QFilter;

/**
 * A basedata field control; its QFilter limits what its picker offers.
 */
public class BasedataEdit extends FieldEdit {

    private QFilter qFilter;

    public QFilter getQFilter() {
        return qFilter;
    }

    public void setQFilter(QFilter qFilter) {
        this.qFilter = qFilter;
    }
}
