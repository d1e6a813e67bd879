// Stand-in for the shared treasury library.
package kd.tmc.fbp.common.errorcode;

import kd.bos.exception.ErrorCode;

/**
 * The error codes of report queries.
 */
public class RptQingErrorCode {

    /** A custom date range lacks a date. */
    public ErrorCode DEFINEDATE_NULL() {
        return new ErrorCode("DEFINEDATE_NULL", "自定义日期范围须录入开始日期和结束日期。");
    }

    /** A custom date range starts after it ends. */
    public ErrorCode BEGINDATE_AFTER() {
        return new ErrorCode("BEGINDATE_AFTER", "开始日期不能晚于结束日期。");
    }
}
