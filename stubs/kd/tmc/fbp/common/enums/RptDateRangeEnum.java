// Stand-in for the shared treasury library.
package kd.tmc.fbp.common.enums;

/**
 * The choices of a report's date range.
 */
public enum RptDateRangeEnum {
    CUSTOM("custom");

    private final String value;

    RptDateRangeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
