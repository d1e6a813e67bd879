// Stand-in for the report platform.
package kd.bos.report.events;

/**
 * Asks the plug-in whether the list shows as a tree and on which column it expands.
 */
public class TreeReportListEvent {

    private boolean treeReportList;
    private String treeExpandColId;

    public boolean isTreeReportList() {
        return treeReportList;
    }

    public void setTreeReportList(boolean treeReportList) {
        this.treeReportList = treeReportList;
    }

    public String getTreeExpandColId() {
        return treeExpandColId;
    }

    public void setTreeExpandColId(String treeExpandColId) {
        this.treeExpandColId = treeExpandColId;
    }
}
