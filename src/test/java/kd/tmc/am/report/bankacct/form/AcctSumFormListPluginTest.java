/*
 * Tests the report plug-in through the example's request methods, each test on its own loaded
 * view. The tests share only the user and grants set once before the class. A test loads a form,
 * usually queries it, then checks what the plug-in left: filter items, column captions and hide
 * flags, picker controls, the refresh count, and the forms a click opened with their serialized
 * commFilters. JUnit makes a new instance for each test, so the tree field starts fresh each time.
 */
package kd.tmc.am.report.bankacct.form;

import static kd.tmc.am.report.bankacct.example.AcctSumReportExample.*;
import static org.junit.Assert.*;

import java.sql.Date;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.ReportColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.field.BasedataEdit;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.ReportView;
import kd.bos.report.events.TreeReportListEvent;
import kd.tmc.fbp.common.exception.TmcBizException;

/**
 * Drives the plug-in as the platform does, through the example's requests on a loaded form.
 */
public class AcctSumFormListPluginTest {

    /**
     * Passed to every query of a test; it keeps what the latest query set.
     */
    private final TreeReportListEvent tree = new TreeReportListEvent();

    /**
     * RequestContext holds the user in one static instance, so signing in once serves every test.
     */
    @BeforeClass
    public static void signInOnce() {
        signIn();
    }

    /**
     * Fails at once when verifyQuery refuses the loaded form, before the test's own checks.
     */
    private ReportView queried(String statdim) {
        ReportView view = loadForm(statdim, COMPANY_COLUMNS);
        assertTrue(query(view, tree));
        return view;
    }

    /**
     * Shown forms add up on the view across clicks, so the latest click's form is the last one.
     */
    private static Map<String, QFilter> clickStat(ReportView view, int rowIndex) {
        click(view, rowIndex, "stat");
        List<FormShowParameter> forms = view.getShownForms();
        return SerializationUtils.deSerializeFromBase64((String) forms.get(forms.size() - 1).getCustomParams().get("commFilters"));
    }

    /**
     * A null caption with shown false matches a column the plug-in neither labelled nor showed,
     * such as group_accttype.
     */
    private static void assertColumn(ReportView view, String key, String caption, boolean shown) {
        for (AbstractReportColumn column : ((ReportList) view.getControl("reportlistap")).getColumns()) {
            if (((ReportColumn) column).getFieldKey().equals(key)) {
                assertEquals(key, caption, column.getCaption());
                assertEquals(key, shown, !((ReportColumn) column).isHide());
                return;
            }
        }
        fail("no column " + key);
    }

    /**
     * Throws NullPointerException when the filter has no item for the key.
     */
    private static Object filterValue(ReportView view, String key) {
        return view.getQueryParam().getFilter().getFilterItem(key).getValue();
    }

    @Test
    public void clickOnStatOpensDetailReport() {
        ReportView view = queried("company");
        Map<String, QFilter> commFilters = clickStat(view, 0);
        FormShowParameter form = view.getShownForms().get(0);
        assertEquals(1, view.getShownForms().size());
        assertEquals("am_acctdetlrpt", form.getFormId());
        assertEquals(ShowType.MainNewTabPage, form.getOpenStyle().getShowType());
        assertEquals("company", form.getCustomParams().get("statdim"));
        FilterInfo filter = SerializationUtils.deSerializeFromBase64((String) form.getCustomParams().get("filter"));
        assertEquals("company", filter.getFilterItem("statdim").getValue());
        // Row 0 is expected to filter on both selected companies, 1001 and 1002, on its bank
        // category text and on finorgtype '0'.
        assertEquals("company.id in (1001,1002)", commFilters.get("filter_org").toString());
        assertEquals("bank.bank_cate.name = '工商银行'", commFilters.get("bank.bank_cate.name").toString());
        assertEquals("finorgtype = '0'", commFilters.get("finorgtype").toString());
    }

    @Test
    public void listIsTreeExpandingOnDimensionColumn() {
        queried("openorg");
        assertTrue(tree.isTreeReportList());
        assertEquals("openorg", tree.getTreeExpandColId());
        // The same tree event object serves both queries, so it now shows finorg's expand column.
        queried("finorg");
        assertEquals("number", tree.getTreeExpandColId());
    }

    @Test
    public void openingCompanyPickerOffersAuthorizedLegalOrgs() {
        // signIn grants 1001, 1002 and 1003, but the picker is expected to offer only 1001 and
        // 1002.
        BasedataEdit openorg = queried("company").getControl("filter_openorg");
        assertEquals("id in (1001,1002)", openorg.getQFilter().toString());
    }

    @Test
    public void companyRequiredExactlyInOrgQueryWay() {
        ReportView view = queried("company");
        BasedataEdit org = view.getControl("filter_org");
        assertTrue(org.isMustInput());
        // The change runs on a new plug-in, yet the flag is read from the same control the view
        // keeps.
        change(view, "filter_queryway", "all");
        assertFalse(org.isMustInput());
    }

    @Test
    public void newDimensionRefreshesReport() {
        ReportView view = queried("company");
        change(view, "filter_statdim", "finorg");
        assertEquals(1, view.getRefreshCount());
    }

    @Test
    public void queryPreparationFillsFilterAndColumns() {
        ReportView view = queried("company");
        assertEquals("company", filterValue(view, "statdim"));
        // loadForm left filter_stat null, and the query is expected to fill in these two keys,
        // captioning and showing their columns while group_accttype stays hidden.
        assertEquals("group_acctpurpose,group_bankinterface", filterValue(view, "filter_stat"));
        assertColumn(view, "company", "申请公司", true);
        assertColumn(view, "companyid", "申请公司ID", false);
        assertColumn(view, "group_acctpurpose", "账户用途", true);
        assertColumn(view, "group_bankinterface", "银企接口", true);
        assertColumn(view, "group_accttype", null, false);

        set(view, "filter_stat", ",group_acctstyle,");
        // group_acctstyle now comes before group_acctpurpose. With filter_stat ",group_acctstyle,"
        // the empty parts are expected to drop, leaving group_acctstyle shown and
        // group_acctpurpose uncaptioned and hidden.
        setColumns(view, "company,bank_cate,companyid,stat,finorgtype,sort,group_acctstyle,group_acctpurpose");
        assertTrue(query(view, tree));
        assertEquals("group_acctstyle", filterValue(view, "filter_stat"));
        assertColumn(view, "group_acctstyle", "账户类型", true);
        assertColumn(view, "group_acctpurpose", null, false);
    }

    @Test
    public void queryNeedsCompanyInOrgQueryWay() {
        ReportView view = queried("company");
        assertNull(view.getTip());
        set(view, "filter_org", null);
        assertFalse(query(view, tree));
        assertEquals("资金组织（申请公司）必录。", view.getTip());
    }

    @Test
    public void beforeQueryKeepsOneStatdimAndFallsToDefaults() {
        ReportView view = queried("company");
        set(view, "filter_statdim", "finorg_prop");
        set(view, "filter_stat", ",,,");
        // A filter_stat of only commas counts as none, so finorg_prop is expected to fall back to
        // group_bankinterface.
        setColumns(view, FINORG_PROP_COLUMNS);
        assertTrue(query(view, tree));
        assertEquals(1, view.getQueryParam().getFilter().getFilterItems().stream()
                .filter(item -> item.getPropName().equals("statdim")).count());
        assertEquals("finorg_prop", filterValue(view, "statdim"));
        assertEquals("group_bankinterface", filterValue(view, "filter_stat"));
        assertColumn(view, "cityid", "城市ID", false);

        set(view, "filter_statdim", "acct");
        set(view, "filter_stat", null);
        // For the acct dimension a null filter_stat is expected to stay null, with no default put
        // in.
        assertTrue(query(view, tree));
        assertNull(filterValue(view, "filter_stat"));
    }

    @Test
    public void customRangeNeedsBothDatesInOrder() {
        // No query runs first, so the first query here meets the emptied end date.
        ReportView view = loadForm("company", COMPANY_COLUMNS);
        set(view, "filter_ranges_enddate", null);
        assertEquals("DEFINEDATE_NULL", assertThrows(TmcBizException.class, () -> query(view, tree)).getErrorCode().getCode());
        set(view, "filter_ranges_enddate", Date.valueOf("2025-12-31"));
        // An end date one day before the start gives BEGINDATE_AFTER. The next step shows that an
        // end date equal to the start passes.
        assertEquals("BEGINDATE_AFTER", assertThrows(TmcBizException.class, () -> query(view, tree)).getErrorCode().getCode());
        set(view, "filter_ranges_enddate", Date.valueOf("2026-01-01"));
        assertTrue(query(view, tree));
    }

    @Test
    public void clickFiltersOnTheRowItHits() {
        ReportView view = queried("company");
        Map<String, QFilter> child = clickStat(view, 1);
        // Row 1 has companyid 1001 and a single-space bank category, which is expected to become a
        // filter on a bank name equal to a space or null. Its finorgtype '1' passes through as
        // text.
        assertEquals("company.id in (1001)", child.get("filter_org").toString());
        assertEquals("bank.name = ' ' or bank.name is null", child.get("bank.name").toString());
        assertEquals("finorgtype = '1'", child.get("finorgtype").toString());
        // Row 2's bank category and finorgtype -1 are expected to add no filter, leaving only
        // filter_org. Row 3, with its fields null, still filters on 1002.
        assertEquals(Collections.singleton("filter_org"), clickStat(view, 2).keySet());
        assertEquals("company.id in (1002)", clickStat(view, 3).get("filter_org").toString());

        set(view, "filter_statdim", "finorg_prop");
        // No query runs after the set, yet the click follows the new dimension. Row 1's
        // single-space city gives an is-null filter on bank.city.name.
        assertEquals("bank.city.name is null", clickStat(view, 1).get("bank.city").toString());
        int shown = view.getShownForms().size();
        // A click on a column other than stat is expected to open no form.
        click(view, 1, "company");
        assertEquals(shown, view.getShownForms().size());
    }
}
