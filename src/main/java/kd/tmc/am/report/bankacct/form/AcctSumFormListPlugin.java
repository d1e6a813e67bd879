/*
 * Drives a bank-account summary report form whose rows are grouped by the dimension chosen in
 * filter_statdim. Before each query, beforeQuery writes that dimension and the chosen statistic
 * items into the query filter, then initQueryColumn hides or shows list columns and rebuilds their
 * captions to match. verifyQuery checks the organization filter and any custom date ranges. It
 * reads paramMap, which is filled from the first query parameter that reaches
 * getParamMap. Clicking a "stat" cell turns the clicked row into extra filters and opens the
 * account detail report in a new tab.
 */
package kd.tmc.am.report.bankacct.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.AbstractReportColumn;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.FilterItemInfo;
import kd.bos.entity.report.ReportColumn;
import kd.bos.entity.report.ReportColumnGroup;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.ShowType;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.field.BasedataEdit;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.ReportShowParameter;
import kd.bos.report.events.TreeReportListEvent;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.tmc.am.report.bankacct.helper.AcctDataListHelper;
import kd.tmc.fbp.common.enums.ReportOrgQueryWayEnum;
import kd.tmc.fbp.common.enums.RptDateRangeEnum;
import kd.tmc.fbp.common.errorcode.RptQingErrorCode;
import kd.tmc.fbp.common.exception.TmcBizException;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.helper.TmcViewInputHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

/**
 * Registers itself as the hyperlink listener of the report list, so clicks on the list arrive in
 * hyperLinkClick.
 */
public class AcctSumFormListPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener {

    /**
     * 缓存过滤条件Map
     */
    private Map<String, Object> paramMap = null;

    /**
     * 统计项及其显示名称，保持插入顺序
     */
    private Map<String, String> initStatDim = new LinkedHashMap<String, String>();
    {
        // Each plugin instance looks these captions up again, in the current user's language.
        initStatDim.put("group_acctpurpose", ResManager.loadKDString("账户用途", "AcctSumFormListPlugin_0", "tmc-am-report", new Object[0]));
        initStatDim.put("group_acctstyle", ResManager.loadKDString("账户类型", "AcctSumFormListPlugin_1", "tmc-am-report", new Object[0]));
        initStatDim.put("group_accttype", ResManager.loadKDString("账户性质", "AcctSumFormListPlugin_2", "tmc-am-report", new Object[0]));
        initStatDim.put("group_bankinterface", ResManager.loadKDString("银企接口", "AcctSumFormListPlugin_3", "tmc-am-report", new Object[0]));
    }

    /**
     * Without this hookup, hyperLinkClick would never be called for clicks on the reportlistap
     * list.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        ReportList reportlist = getView().getControl("reportlistap");
        reportlist.addHyperClickListener(this);
    }


    /**
     * The list is always shown as a tree. For the company and openorg dimensions the tree expands
     * on the column of the same name; every other dimension expands on "number".
     */
    @Override
    public void setTreeReportList(TreeReportListEvent event) {
        super.setTreeReportList(event);
        String statdim = (String) this.getModel().getValue("filter_statdim");
        event.setTreeReportList(true);
        if (Arrays.asList("company","openorg").contains(statdim)) {
            event.setTreeExpandColId(statdim);
        } else {
            event.setTreeExpandColId("number");
        }
    }

    /**
     * Limits the opening-company picker to the legal organizations the current user is authorized
     * for. The lookup uses the current app, this form's entity name and the fixed permission item
     * passed in.
     */
    @Override
    public void initDefaultQueryParam(ReportQueryParam queryParam) {
        super.initDefaultQueryParam(queryParam);
        // 开户公司加了控制权限
        RequestContext context = RequestContext.get();
        String appId = this.getView().getFormShowParameter().getAppId();
        BasedataEdit openorg = this.getControl("filter_openorg");
        List<Long> orgIdList = TmcOrgDataHelper.getAuthorizedAccountLegalOrgId(context.getCurrUserId(), appId, getModel().getDataEntityType().getName(), "47150e89000000ac");
        openorg.setQFilter(new QFilter("id", "in", orgIdList));

    }

    /**
     * A new grouping dimension needs a refresh so the tree expand column and the visible columns
     * are worked out again. A new query way toggles whether filter_org is required.
     */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String name = e.getProperty().getName();
        switch (name) {
            case "filter_statdim":
                //刷新
                this.getView().refresh();
                break;
            case "filter_queryway":
                setOrgPropMustInput();
                break;
        }

    }

    /**
     * propertyChanged only reacts to later edits, so the required state of filter_org is also set
     * once here after the first data binding.
     */
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        this.setOrgPropMustInput();
    }

    /**
     * 设置组织组织必录项
     */
    private void setOrgPropMustInput() {
        boolean isMustInput = ReportOrgQueryWayEnum.ORG.getValue().equals(this.getModel().getValue("filter_queryway"));
        TmcViewInputHelper.registerMustInput(this.getView(), isMustInput, "filter_org");
    }


    /**
     * Order matters here: statdim and filter_stat are written into the filter first, then the
     * columns are set up, and only then does the base query run.
     */
    @Override
    public void beforeQuery(ReportQueryParam param) {
        String statdim = (String) this.getModel().getValue("filter_statdim");
        FilterItemInfo filterItem = param.getFilter().getFilterItem("statdim");
        // The statdim item is added on the first query and overwritten on later ones, so the
        // filter never holds two statdim entries.
        if(filterItem == null){
            param.getFilter().addFilterItem("statdim", statdim);
        }else{
            filterItem.setValue(statdim);
        }

        String stat = EmptyUtil.isEmpty(this.getModel().getValue("filter_stat")) ? null : this.getModel().getValue("filter_stat").toString();
        // split drops trailing empty strings, so an input made only of commas such as ",,," gives
        // length 0 and falls through to the defaults below.
        if (EmptyUtil.isNotEmpty(stat) && stat.split(",").length >0){
            // 去掉输入的前后逗号
            stat = stat.trim().startsWith(",") ? stat.trim().substring(1) : stat.trim();
            stat = stat.trim().endsWith(",") ? stat.trim().substring(0, stat.trim().length()-1) : stat.trim();
            param.getFilter().getFilterItem("filter_stat").setValue(stat);

        } else {
            // Default statistic items per dimension. Any other dimension leaves stat null, so
            // filter_stat is set to null.
            switch (statdim) {
                case "company":
                case "openorg":
                    stat = "group_acctpurpose,group_bankinterface";
                    break;
                case "finorg":
                    stat = "group_acctstyle,group_accttype,group_bankinterface";
                    break;
                case "finorg_prop":
                    stat = "group_bankinterface";
                    break;
            }
            param.getFilter().getFilterItem("filter_stat").setValue(stat);
        }
        initQueryColumn(statdim, param);
        super.beforeQuery(param);
    }

    /**
     * A missing company in org query way returns false with a tip and no exception. Date problems,
     * by contrast, abort the query with a TmcBizException.
     */
    @Override
    public boolean verifyQuery(ReportQueryParam param) {
        Map<String, Object> paramMap = this.getParamMap(param);
        RptQingErrorCode rptQingErrorCode = new RptQingErrorCode();

        // 申请公司（组织维度）必录
        String queryType = (String) paramMap.get("filter_queryway");
        // This compares against the literal "org" rather than the ReportOrgQueryWayEnum value used
        // in setOrgPropMustInput.
        if ("org".equals(queryType) && paramMap.get("filter_org") == null) {
            this.getView().showTipNotification(ResManager.loadKDString("资金组织（申请公司）必录。", "RestrictedFundsFormListPlugin_15", "tmc-am-report", new Object[0]));
            return false;
        }

        // 校验自定义日期必录且起始日期不能晚于截止日期
        String key = null;
        Object value = null;
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            key = entry.getKey();
            value = entry.getValue();
            // Every parameter whose key ends in "ranges" is a date-range selector. Its bounds live
            // under the same key plus a suffix, so "x_ranges" is checked against
            // "x_ranges_startdate" and "x_ranges_enddate".
            if (key.endsWith("ranges")) {
                if (RptDateRangeEnum.CUSTOM.getValue().equals(value)) {
                    if (EmptyUtil.isEmpty(paramMap.get(key + "_startdate")) || EmptyUtil.isEmpty(paramMap.get(key + "_enddate"))) {
                        throw new TmcBizException(rptQingErrorCode.DEFINEDATE_NULL());
                    }
                    // Equal start and end dates pass; only a start date strictly later than the
                    // end date is rejected.
                    if(((Date)paramMap.get(key + "_startdate")).after((Date)paramMap.get(key + "_enddate"))){
                        throw new TmcBizException(rptQingErrorCode.BEGINDATE_AFTER());
                    }
                }
            }
        }
        return true;
    }

    /**
     * 初始化查询列表列信息
     */
    private void initQueryColumn(String statdim, ReportQueryParam param) {
        String stat = (String) param.getFilter().getFilterItem("filter_stat").getValue();
        List<String> fields = new ArrayList<>(10);
        switch (statdim) {
            case "company" :
                this.visableListColumn("company,bank_cate,stat,"+stat);
                fields.add(ResManager.loadKDString("申请公司", "AcctSumFormListPlugin_11", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("金融机构", "AcctSumFormListPlugin_12", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("申请公司ID", "AcctSumFormListPlugin_13", "tmc-am-report", new Object[0]));
                break;
            case "openorg" :
                this.visableListColumn("openorg,bank_cate,stat,"+stat);
                fields.add(ResManager.loadKDString("开户公司", "AcctSumFormListPlugin_14", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("金融机构", "AcctSumFormListPlugin_12", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("开户公司ID", "AcctSumFormListPlugin_15", "tmc-am-report", new Object[0]));
                break;
            case "finorg" :
                this.visableListColumn("finorginfo,bank_cate,stat,"+stat);
                fields.add(ResManager.loadKDString("金融机构", "AcctSumFormListPlugin_12", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("开户行", "AcctSumFormListPlugin_16", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("金融机构类别", "AcctSumFormListPlugin_17", "tmc-am-report", new Object[0]));
                break;
            case "finorg_prop" :
                this.visableListColumn("bank_cate,country,province,city,stat,"+stat);
                fields.add(ResManager.loadKDString("国家或地区", "AcctSumFormListPlugin_18", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("省份", "AcctSumFormListPlugin_19", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("城市", "AcctSumFormListPlugin_20", "tmc-am-report", new Object[0]));
                fields.add(ResManager.loadKDString("金融机构", "AcctSumFormListPlugin_12", "tmc-am-report", new Object[0]));
                break;
        }
        // These three captions come after the dimension captions and before any statistic
        // captions, for every dimension.
        fields.add(ResManager.loadKDString("汇总", "AcctSumFormListPlugin_21", "tmc-am-report", new Object[0]));
        fields.add(ResManager.loadKDString("金融机构类别", "AcctSumFormListPlugin_17", "tmc-am-report", new Object[0]));

        fields.add(ResManager.loadKDString("排序", "AcctSumFormListPlugin_22", "tmc-am-report", new Object[0]));

        // Captions are added only for keys known to initStatDim. Unknown keys in filter_stat still
        // reach visableListColumn but get no caption here.
        if (EmptyUtil.isNoEmpty(stat)) {
            List<String> lst = Arrays.asList(stat.split(","));
            for (Map.Entry<String, String> entry : initStatDim.entrySet()) {
                if (lst.contains(entry.getKey())) {
                    fields.add(entry.getValue());
                }
            }
        }
        // finorg_prop alone gets a trailing 城市ID caption, after the statistic captions.
        if (statdim.equals("finorg_prop")) {
            fields.add(ResManager.loadKDString("城市ID", "AcctSumFormListPlugin_23", "tmc-am-report", new Object[0]));
        }
        
        // Lines above always add at least three captions, so this check never skips the rebuild.
        if(EmptyUtil.isNoEmpty(fields)){
            this.rebuildColumn(fields.toArray(new String[]{}));
        }
    }

    /**
     * @description 相同字段显示隐藏处理
     */
    private void visableListColumn(String fields) {
        ReportList listTable = this.getView().getControl("reportlistap");
        Iterator<AbstractReportColumn> columnIterator = listTable.getColumns().iterator();

        while(columnIterator.hasNext()) {
            AbstractReportColumn column = columnIterator.next();
            if (column instanceof ReportColumn) {
                if (fields.indexOf(((ReportColumn)column).getFieldKey()) >= 0) {
                    ((ReportColumn)column).setHide(false);
                } else {
                    ((ReportColumn)column).setHide(true);
                }
            } else if (column instanceof ReportColumnGroup) {
                ReportColumnGroup group = (ReportColumnGroup)column;
                Iterator<AbstractReportColumn> childIterator = group.getChildren().iterator();

                while(childIterator.hasNext()) {
                    AbstractReportColumn child = childIterator.next();
                    if (fields.indexOf(((ReportColumn)child).getFieldKey()) >= 0) {
                        ((ReportColumn)child).setHide(false);
                    } else {
                        ((ReportColumn)child).setHide(true);
                    }
                }
            }
        }

    }


    /**
     * 重构列表列信息
     */
    private void rebuildColumn(String[] feilds) {
        ReportList listTable = this.getView().getControl("reportlistap");
        AcctDataListHelper.rebuildColumn(feilds, listTable);
    }

    @Override
    public void hyperLinkClick(HyperLinkClickEvent event) {
        if ("stat".equals(event.getFieldName())) {
            //当前点击的行号
            int rowIndex = event.getRowIndex();
            // 超级报表列表控件
            ReportList rptList = (ReportList) event.getSource();
            //当前点击行对应的行对象
            DynamicObject row = rptList.getReportModel().getRowData(rowIndex);
            //超级报表查询条件对象
            ReportQueryParam queryParam = this.getQueryParam();
            FilterInfo filter = queryParam.getFilter();
            Map<String, QFilter> commFilters = new HashMap<>();
            String statdim = (String) this.getModel().getValue("filter_statdim");
            //当前点击单元格所在的层级
            String sumlevel = row.getString("sumlevel");
            String pid = row.getString("pid");
            switch (statdim) {
                case "company":
                    if (!sumlevel.equals("2")) {
                        if (sumlevel.equals("1")) {
                            row = rptList.getReportModel().getRowData(rowIndex - 1);
                        } else {
                            commFilters.putAll(getBankCateQfilter(row));
                        }
                         // A pid of "0" marks a top-level row, so the detail covers every
                         // organization selected in filter_org. If none are selected, no
                         // organization filter is added.
                         if ("0".equals(pid)) {
                            DynamicObjectCollection allOrg = (DynamicObjectCollection)this.getModel().getValue("filter_org");
                             if (EmptyUtil.isNoEmpty(allOrg)) {
                                 // filter_org is a multi-select basedata collection, so each
                                 // entry's id sits under fbasedataid.id.
                                 Object[] allOrgIds = allOrg.stream().map(s->s.get("fbasedataid.id")).toArray();
                                 commFilters.put("filter_org", new QFilter("company.id", "in", allOrgIds));
                             }
                        } else {
                            // companyid must be present on the row; it is converted to Long
                            // through its string form.
                            commFilters.put("filter_org", new QFilter("company.id", "in", new Long[]{Long.valueOf(row.get("companyid").toString())}));
                        }
                    }
                    break;
                case "openorg":
                    if (!sumlevel.equals("2")) {
                        if (sumlevel.equals("1")) {
                            row = rptList.getReportModel().getRowData(rowIndex - 1);
                        } else {
                            commFilters.putAll(getBankCateQfilter(row));
                        }
                        // Top-level rows filter on filter_org company ids even in the openorg
                        // dimension. Child rows filter on the row's openorgid instead.
                        if ("0".equals(pid)) {
                            DynamicObjectCollection allOrg = (DynamicObjectCollection)this.getModel().getValue("filter_org");
                            if (EmptyUtil.isNoEmpty(allOrg)) {
                                Object[] allOrgIds = allOrg.stream().map(s->s.get("fbasedataid.id")).toArray();
                                commFilters.put("filter_org", new QFilter("company.id", "in", allOrgIds));
                            }
                        } else {
                            commFilters.put("filter_openorg", new QFilter("openorg.id", "in", new Long[]{Long.valueOf(row.get("openorgid").toString())}));
                        }
                    }
                    break;
                case "finorg":
                    if (!sumlevel.equals("2")) {
                        if (sumlevel.equals("1")) {
                            // For level "1", getBankCateQfilter below then reads the row above.
                            // Other levels also filter on the row's finorginfo bank name, using an
                            // is-null filter when that cell is blank.
                            row = rptList.getReportModel().getRowData(rowIndex - 1);
                        } else {
                            // 金融机构
                            if (StringUtils.isBlank(row.get("finorginfo"))) {
                                commFilters.put("bank.name", QFilter.isNull("bank.name"));
                            } else {
                                commFilters.put("bank.name", new QFilter("bank.name", "in", new Object[]{row.get("finorginfo")}));
                            }
                        }
                        commFilters.putAll(getBankCateQfilter(row));
                    }
                    break;
                case "finorg_prop":
                    if (!sumlevel.equals("2")) {
                        if (sumlevel.equals("1")) {
                            row = rptList.getReportModel().getRowData(rowIndex - 1);
                        } else {
                            // 城市
                            if (StringUtils.isBlank(row.get("city"))) {
                                // A blank city cell becomes an is-null filter, so accounts whose
                                // bank has no city match that row.
                                commFilters.put("bank.city", QFilter.isNull("bank.city.name"));
                            } else {
                                commFilters.put("bank.city", new QFilter("bank.city.name", "=", row.get("city")));
                            }
                            commFilters.putAll(getBankCateQfilter(row));
                        }
                        // 国家或地区
                        if (StringUtils.isBlank(row.get("country"))) {
                            commFilters.put("bank.country", QFilter.isNull("bank.country.name"));
                        } else {
                            commFilters.put("bank.country", new QFilter("bank.country.name", "=", row.get("country")));
                        }
                        // 省份
                        if (StringUtils.isBlank(row.get("province"))) {
                            commFilters.put("bank.province", QFilter.isNull("bank.province.name"));
                        } else {
                            commFilters.put("bank.province", new QFilter("bank.province.name", "=", row.get("province")));
                        }
                    }
                    break;
            }
            ReportShowParameter param = new ReportShowParameter();
            param.getCustomParams().put("statdim", statdim);
            param.getCustomParams().put("filter", SerializationUtils.serializeToBase64(filter));
            param.getCustomParams().put("commFilters", SerializationUtils.serializeToBase64(commFilters));
            param.setFormId("am_acctdetlrpt");
            // The detail report opens in a new main tab and receives statdim, filter and
            // commFilters as its only custom params.
            param.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            this.getView().showForm(param);
        }
    }

    /**
     * Returns defaultValue whenever EmptyUtil treats the string as empty, not only when it is
     * null.
     */
    private String defaultIfNull(String object, String defaultValue) {
        return !EmptyUtil.isEmpty(object) ? object : defaultValue;
    }


    /**
     * 获取银行类别的qfilter
     */
    private Map<String, QFilter> getBankCateQfilter(DynamicObject row) {
        Map<String, QFilter> map = new HashMap<>();
        //此行的金融机构类别
        String finOrgType = row.getString("finorgtype");
        //此行的银行类别
        String bankcate = row.getString("bank_cate");
        //判断当前点击行的金融机构类别
        if ("0".equals(finOrgType)) {
            QFilter bankQFilter = new QFilter("bank.bank_cate.name", "=", bankcate);
            if (StringUtils.isBlank(bankcate)) {
                bankQFilter.or(QFilter.isNull("bank.bank_cate.name"));
            }
            map.put("bank.bank_cate.name", bankQFilter);
            map.put("finorgtype", new QFilter("finorgtype", "=", finOrgType));
        } else if (!"-1".equals(finOrgType)) {
            QFilter bankQFilter = new QFilter("bank.name", "=", bankcate);
            if (StringUtils.isBlank(bankcate)) {
                bankQFilter.or(QFilter.isNull("bank.name"));
            }
            map.put("bank.name", bankQFilter);
            map.put("finorgtype", new QFilter("finorgtype", "=", finOrgType));
        }
        return map;
    }

    /**
     * The first call decides the map for the lifetime of this plugin instance; later params passed
     * in are ignored.
     */
    private Map<String, Object> getParamMap(ReportQueryParam param) {
        if (paramMap == null) {
            paramMap = AcctDataListHelper.transQueryParam(param);
        }
        return paramMap;
    }
}
