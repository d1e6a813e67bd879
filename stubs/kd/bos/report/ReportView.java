// Stand-in for the report platform.
package kd.bos.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormShowParameter;

/**
 * The view of a report form: its controls, model and query param. It keeps what the plug-in
 * asked of it (refreshes, the last tip, the forms shown) for the host to read.
 */
public class ReportView {

    private final Map<String, Object> controls = new HashMap<>();
    private final FormShowParameter formShowParameter = new FormShowParameter();
    private final ReportQueryParam queryParam = new ReportQueryParam();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final DataModel model;
    private int refreshCount;
    private String tip;

    public ReportView(String appId, DataModel model) {
        this.formShowParameter.setAppId(appId);
        this.model = model;
    }

    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    public DataModel getModel() {
        return model;
    }

    public ReportQueryParam getQueryParam() {
        return queryParam;
    }

    public void refresh() {
        refreshCount++;
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public void showTipNotification(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }
}
