// Stand-in for the report platform.
package kd.bos.report.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.report.ReportView;
import kd.bos.report.events.TreeReportListEvent;

/**
 * Base of a report form plug-in. The platform makes one for each request and binds it to the
 * report's view, which it keeps between requests.
 */
public class AbstractReportFormPlugin {

    private ReportView view;

    public void setView(ReportView view) {
        this.view = view;
    }

    public ReportView getView() {
        return view;
    }

    public DataModel getModel() {
        return view.getModel();
    }

    public <T> T getControl(String key) {
        return view.getControl(key);
    }

    public ReportQueryParam getQueryParam() {
        return view.getQueryParam();
    }

    public void registerListener(EventObject e) {
    }

    public void afterBindData(EventObject e) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }

    public void initDefaultQueryParam(ReportQueryParam queryParam) {
    }

    public void setTreeReportList(TreeReportListEvent event) {
    }

    public boolean verifyQuery(ReportQueryParam param) {
        return true;
    }

    public void beforeQuery(ReportQueryParam param) {
    }
}
