// Stand-in for the report platform.
package kd.bos.entity.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter of a report query: one item for each filter field.
 */
public class FilterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<FilterItemInfo> filterItems = new ArrayList<>();

    public List<FilterItemInfo> getFilterItems() {
        return filterItems;
    }

    /** The item named key, or null when the filter has none. */
    public FilterItemInfo getFilterItem(String key) {
        for (FilterItemInfo item : filterItems) {
            if (item.getPropName().equals(key)) {
                return item;
            }
        }
        return null;
    }

    public void addFilterItem(String key, Object value) {
        filterItems.add(new FilterItemInfo(key, value));
    }
}
