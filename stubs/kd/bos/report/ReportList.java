// Stand-in for the report platform.
package kd.bos.report;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;

/**
 * The report's list control: its columns, its rows and the listeners of its hyperlink cells.
 */
public class ReportList {

    private final List<HyperLinkClickListener> listeners = new ArrayList<>();
    private final List<AbstractReportColumn> columns = new ArrayList<>();
    private final ReportListModel reportModel = new ReportListModel();

    public void addHyperClickListener(HyperLinkClickListener listener) {
        listeners.add(listener);
    }

    /** A new request binds a new plug-in, so the last request's listeners go. */
    public void removeHyperClickListeners() {
        listeners.clear();
    }

    public List<AbstractReportColumn> getColumns() {
        return columns;
    }

    public ReportListModel getReportModel() {
        return reportModel;
    }

    /** The user clicks the cell of fieldName in row rowIndex. */
    public void click(int rowIndex, String fieldName) {
        for (HyperLinkClickListener listener : listeners) {
            listener.hyperLinkClick(new HyperLinkClickEvent(this, fieldName, rowIndex));
        }
    }
}
