// Stand-in for the report platform (kd.bos), served by no registry.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
