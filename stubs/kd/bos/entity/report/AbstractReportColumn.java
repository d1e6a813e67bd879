// Stand-in for the report platform.
package kd.bos.entity.report;

/**
 * A column of the report list, with its caption.
 */
public class AbstractReportColumn {

    private String caption;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
