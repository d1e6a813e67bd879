package kd.tmc.am.report.bankacct.helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.report.ReportList;

/**
 * Shared work of the bank-account list reports on their query param and list columns.
 */
public class AcctDataListHelper {

    /**
     * 查询条件转Map: each filter item's value under its own key.
     */
    public static Map<String, Object> transQueryParam(ReportQueryParam param) {
        Map<String, Object> paramMap = new HashMap<>();
        for (FilterItemInfo item : param.getFilter().getFilterItems()) {
            paramMap.put(item.getPropName(), item.getValue());
        }
        return paramMap;
    }

    /**
     * Gives the i-th column of the list the i-th caption; the data set lays its columns out in the
     * order of the captions. Columns past the last caption keep theirs.
     */
    public static void rebuildColumn(String[] captions, ReportList list) {
        List<AbstractReportColumn> columns = list.getColumns();
        for (int i = 0; i < captions.length && i < columns.size(); i++) {
            columns.get(i).setCaption(captions[i]);
        }
    }
}
