/*
 * The start: plays the report platform's part for AcctSumFormListPlugin with the stand-ins of
 * stubs/. It signs a user in, loads the report form, raises the plug-in's events request by
 * request in the platform's order and prints what the plug-in did.
 */
package kd.tmc.am.report.bankacct.example;

import java.sql.Date;
import java.util.EventObject;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.FieldProperty;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.field.BasedataEdit;
import kd.bos.report.ReportList;
import kd.bos.report.ReportView;
import kd.bos.report.events.TreeReportListEvent;
import kd.tmc.am.report.bankacct.form.AcctSumFormListPlugin;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;

/**
 * Each static method plays one step or one request of the platform. The ReportView from loadForm
 * is the only state they share, and open builds a fresh plug-in on it for every request, so the
 * plug-in can reach earlier requests only through the view's model, controls and query filter.
 */
public class AcctSumReportExample {

    /**
     * The app id under which signIn registers the grants and loadForm builds the view.
     */
    public static final String APP_ID = "am";
    /**
     * The report's form id: it names the DataModel's entity and is the entity of every grant in
     * signIn.
     */
    public static final String ENTITY_ID = "am_acctsumrpt";
    /**
     * RequestContext keeps one static instance, so once signIn sets this user, every later request
     * in the JVM runs as them.
     */
    public static final long USER_ID = 7L;

    /** The list's columns as the data set lays them out for a dimension. */
    public static final String COMPANY_COLUMNS = "company,bank_cate,companyid,stat,finorgtype,sort,"
            + "group_acctpurpose,group_bankinterface,group_acctstyle,group_accttype";
    /**
     * Columns for the finorg_prop dimension. main and the tests switch the list to these with
     * setColumns after filter_statdim changes, because that dimension's data set lays its columns
     * out differently.
     */
    public static final String FINORG_PROP_COLUMNS = "country,province,city,bank_cate,stat,finorgtype,sort,"
            + "group_bankinterface,cityid,group_acctpurpose,group_acctstyle,group_accttype";

    /**
     * The field name for each position of a ROWS entry. loadForm pairs names and values by index,
     * so every entry needs at least these 11 values.
     */
    private static final String[] ROW_FIELDS = {"pid", "sumlevel", "companyid", "openorgid", "finorgtype",
            "bank_cate", "country", "province", "city", "finorginfo", "stat"};
    /**
     * Four list rows, indexed 0 to 3 as click takes them. Row 1 holds single spaces, which
     * StringUtils.isBlank counts as blank though they are not empty. Row 3 is null in every field
     * but pid, sumlevel and stat.
     */
    private static final String[][] ROWS = {
            {"0", "0", "1001", "2001", "0", "工商银行", "中国", "上海", "上海", "工商银行上海分行", "3"},
            {"1", "0", "1001", "2001", "1", " ", "中国", "江苏", " ", " ", "2"},
            {"1", "0", "1002", "2002", "-1", "其他", "中国", "江苏", "南京", "其他", "1"},
            {"1", "1", null, null, null, null, null, null, null, null, "3"}};

    /** Signs the user in and registers the user's grants with the permission service. */
    public static void signIn() {
        RequestContext.get().setCurrUserId(USER_ID);
        // Companies 1001 and 1002 share the same fourth argument and 1003 has another. The test
        // expects the opening-company picker to offer only 1001 and 1002.
        TmcOrgDataHelper.grant(USER_ID, APP_ID, ENTITY_ID, "47150e89000000ac", 1001L);
        TmcOrgDataHelper.grant(USER_ID, APP_ID, ENTITY_ID, "47150e89000000ac", 1002L);
        TmcOrgDataHelper.grant(USER_ID, APP_ID, ENTITY_ID, "0a1b2c3d000000ff", 1003L);
    }

    /** The report form as the platform loads it: filter fields, query filter, list and rows. */
    public static ReportView loadForm(String statdim, String columns) {
        // The view starts with an empty model and query filter. Every filter field below goes
        // through set, so the model and the query filter hold the same value.
        ReportView view = new ReportView(APP_ID, new DataModel(ENTITY_ID));
        // filter_org takes the shape of a multi-select basedata value: entries each holding the
        // picked org under fbasedataid, whose id DynamicObject.get reaches as fbasedataid.id.
        DynamicObjectCollection orgs = new DynamicObjectCollection();
        for (long id : new long[]{1001L, 1002L}) {
            DynamicObject org = new DynamicObject();
            org.set("id", id);
            DynamicObject entry = new DynamicObject();
            entry.set("fbasedataid", org);
            orgs.add(entry);
        }
        set(view, "filter_statdim", statdim);
        set(view, "filter_stat", null);
        set(view, "filter_queryway", "org");
        set(view, "filter_org", orgs);
        set(view, "filter_openorg", null);
        set(view, "filter_ranges", "custom");
        set(view, "filter_ranges_startdate", Date.valueOf("2026-01-01"));
        set(view, "filter_ranges_enddate", Date.valueOf("2026-06-30"));
        // The plug-in's settings on the two pickers land on these controls, such as the required
        // flag that isOrgRequired reads and the QFilter that main prints.
        view.addControl("filter_org", new BasedataEdit());
        view.addControl("filter_openorg", new BasedataEdit());
        // Rows are added in ROWS order, so a row's index in ROWS is the index click takes.
        ReportList list = new ReportList();
        for (String[] values : ROWS) {
            DynamicObject row = new DynamicObject();
            for (int i = 0; i < ROW_FIELDS.length; i++) {
                row.set(ROW_FIELDS[i], values[i]);
            }
            list.getReportModel().getRows().add(row);
        }
        // setColumns looks the list up under this key, so it must come after this line.
        view.addControl("reportlistap", list);
        setColumns(view, columns);
        return view;
    }

    /** The list takes the columns of the data set queried. */
    public static void setColumns(ReportView view, String columns) {
        // Clearing first makes each call replace the columns rather than add to them, as main
        // needs when it moves to the finorg_prop columns.
        ReportList list = view.getControl("reportlistap");
        list.getColumns().clear();
        // Keys become columns in the given order, and captions given by position, as
        // AcctDataListHelper.rebuildColumn gives them, depend on that order. An empty string
        // yields one column with an empty key.
        for (String key : columns.split(",")) {
            list.getColumns().add(new ReportColumn(key));
        }
    }

    /** The user fills a filter field: its value in the model and in the query filter. */
    public static void set(ReportView view, String key, Object value) {
        // A null value is stored too, so the filter item stays present with a null value rather
        // than disappearing.
        view.getModel().setValue(key, value);
        FilterItemInfo item = view.getQueryParam().getFilter().getFilterItem(key);
        // Only the first call for a key adds an item; later calls update it, so set never makes
        // two items for one key.
        if (item == null) {
            view.getQueryParam().getFilter().addFilterItem(key, value);
        } else {
            item.setValue(value);
        }
    }

    /** A new request: the platform makes the plug-in anew and binds it to the kept view. */
    public static AcctSumFormListPlugin open(ReportView view) {
        ((ReportList) view.getControl("reportlistap")).removeHyperClickListeners();
        // The view outlives the plug-in while each request gets a new instance, so anything the
        // plug-in keeps in its own fields lasts one request only. registerListener comes first,
        // before any other event.
        AcctSumFormListPlugin plugin = new AcctSumFormListPlugin();
        plugin.setView(view);
        plugin.registerListener(new EventObject(view));
        return plugin;
    }

    /** A query request, its events in the platform's order; returns what verifyQuery said. */
    public static boolean query(ReportView view, TreeReportListEvent tree) {
        // verifyQuery's false skips beforeQuery and is returned. A TmcBizException from any step
        // goes out uncaught, which main's last step relies on.
        AcctSumFormListPlugin plugin = open(view);
        plugin.initDefaultQueryParam(view.getQueryParam());
        plugin.afterBindData(new EventObject(view));
        plugin.setTreeReportList(tree);
        boolean passed = plugin.verifyQuery(view.getQueryParam());
        if (passed) {
            plugin.beforeQuery(view.getQueryParam());
        }
        return passed;
    }

    /** A request in which the user changes a filter field. */
    public static void change(ReportView view, String key, Object value) {
        set(view, key, value);
        // The field is set before the event is raised, so propertyChanged finds the new value in
        // both the model and the filter.
        open(view).propertyChanged(new PropertyChangedArgs(new FieldProperty(key)));
    }

    /** A request in which the user clicks a cell of the list. */
    public static void click(ReportView view, int rowIndex, String fieldName) {
        // Row indexes count from 0 in ROWS order.
        open(view);
        ((ReportList) view.getControl("reportlistap")).click(rowIndex, fieldName);
    }

    /**
     * Walks one view through query, click, dimension change, second query, query-way changes, a
     * query without a company and a query without an end date.
     */
    public static void main(String[] args) {
        signIn();
        ReportView view = loadForm("company", COMPANY_COLUMNS);
        TreeReportListEvent tree = new TreeReportListEvent();
        System.out.println("== query, company dimension: passed " + query(view, tree));
        System.out.println("opening-company picker: " + ((BasedataEdit) view.getControl("filter_openorg")).getQFilter());
        printQuery(view, tree);

        System.out.println("== click on stat of row 1");
        click(view, 1, "stat");
        // get(0) is this click's form only because it is the view's first click. Shown forms add
        // up, which is why the test's clickStat reads the last one.
        FormShowParameter form = view.getShownForms().get(0);
        System.out.println("opened " + form.getFormId() + " as " + form.getOpenStyle().getShowType()
                + ", statdim " + form.getCustomParams().get("statdim"));
        // commFilters arrives as Base64 text of a serialized map from field key to QFilter.
        Map<String, Object> commFilters = SerializationUtils.deSerializeFromBase64((String) form.getCustomParams().get("commFilters"));
        commFilters.forEach((key, filter) -> System.out.println("  commFilter " + key + ": " + filter));

        System.out.println("== filter_statdim changed to finorg_prop");
        change(view, "filter_statdim", "finorg_prop");
        System.out.println("refreshes asked for: " + view.getRefreshCount());
        // Set before the query, so the plug-in captions and hides the finorg_prop columns rather
        // than the company ones.
        setColumns(view, FINORG_PROP_COLUMNS);
        System.out.println("== query, finorg_prop dimension: passed " + query(view, tree));
        printQuery(view, tree);

        change(view, "filter_queryway", "all");
        System.out.println("== filter_queryway changed to all: filter_org required " + isOrgRequired(view));

        change(view, "filter_queryway", "org");
        // Keeps the picked companies so they can be restored after the check without a company.
        Object orgs = view.getModel().getValue("filter_org");
        set(view, "filter_org", null);
        System.out.println("== query, org query way without a company: passed " + query(view, tree)
                + ", tip " + view.getTip());

        set(view, "filter_org", orgs);
        set(view, "filter_ranges_enddate", null);
        // A custom range with a null end date makes the query throw, with code DEFINEDATE_NULL,
        // rather than return false.
        try {
            query(view, tree);
        } catch (TmcBizException e) {
            System.out.println("== query, custom range without its end date: refused, " + e.getMessage());
        }
    }

    private static boolean isOrgRequired(ReportView view) {
        return ((BasedataEdit) view.getControl("filter_org")).isMustInput();
    }

    private static void printQuery(ReportView view, TreeReportListEvent tree) {
        // getFilterItem gives null for a missing key, so this needs a passed query that has put
        // statdim and filter_stat items into the filter.
        FilterInfo filter = view.getQueryParam().getFilter();
        System.out.println("filter_org required: " + isOrgRequired(view));
        System.out.println("tree: " + tree.isTreeReportList() + ", expands on " + tree.getTreeExpandColId());
        System.out.println("filter statdim: " + filter.getFilterItem("statdim").getValue()
                + ", filter_stat: " + filter.getFilterItem("filter_stat").getValue());
        for (AbstractReportColumn column : ((ReportList) view.getControl("reportlistap")).getColumns()) {
            // setColumns adds only ReportColumn instances, so the cast holds for lists it built.
            ReportColumn reportColumn = (ReportColumn) column;
            System.out.println("  column " + reportColumn.getFieldKey() + " '" + column.getCaption() + "' "
                    + (reportColumn.isHide() ? "hidden" : "shown"));
        }
    }
}
