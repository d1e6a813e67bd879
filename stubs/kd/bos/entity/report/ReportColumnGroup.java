// Stand-in for the report platform.
package kd.bos.entity.report;

import java.util.ArrayList;
import java.util.List;

/**
 * A list column that groups other columns under one caption.
 */
public class ReportColumnGroup extends AbstractReportColumn {

    private final List<AbstractReportColumn> children = new ArrayList<>();

    public List<AbstractReportColumn> getChildren() {
        return children;
    }
}
