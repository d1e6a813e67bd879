// Stand-in for the report platform.
package kd.bos.form;

/**
 * How a form shows.
 */
public class OpenStyle {

    private ShowType showType;

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }
}
