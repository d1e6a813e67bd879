// Stand-in for the report platform.
package kd.bos.orm.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A query condition on a property, with the conditions joined to it by or.
 */
public class QFilter implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String IS_NULL = "is null";

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ors = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public static QFilter isNull(String property) {
        return new QFilter(property, IS_NULL, null);
    }

    public QFilter or(QFilter filter) {
        ors.add(filter);
        return this;
    }

    /** The condition as it reads, such as company.id in (1001,1002). */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property).append(' ').append(cp);
        if (value instanceof Collection || value instanceof Object[]) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            text.append(values.stream().map(QFilter::literal).collect(Collectors.joining(",", " (", ")")));
        } else if (!IS_NULL.equals(cp)) {
            text.append(' ').append(literal(value));
        }
        for (QFilter or : ors) {
            text.append(" or ").append(or);
        }
        return text.toString();
    }

    private static String literal(Object value) {
        return value instanceof String ? "'" + value + "'" : String.valueOf(value);
    }
}
