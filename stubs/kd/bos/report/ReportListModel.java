// Stand-in for the report platform.
package kd.bos.report;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * The rows that the report's data set returned to the list.
 */
public class ReportListModel {

    private final List<DynamicObject> rows = new ArrayList<>();

    public List<DynamicObject> getRows() {
        return rows;
    }

    public DynamicObject getRowData(int rowIndex) {
        return rows.get(rowIndex);
    }
}
