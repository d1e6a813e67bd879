// Stand-in for the report platform.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
