// Stand-in for the shared treasury library.
package kd.tmc.fbp.common.enums;

/**
 * How a report picks its organizations.
 */
public enum ReportOrgQueryWayEnum {
    ORG("org");

    private final String value;

    ReportOrgQueryWayEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
