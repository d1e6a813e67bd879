// Stand-in for the report platform.
package kd.bos.entity.report;

/**
 * The query param of a report, holding its filter.
 */
public class ReportQueryParam {

    private final FilterInfo filter = new FilterInfo();

    public FilterInfo getFilter() {
        return filter;
    }
}
