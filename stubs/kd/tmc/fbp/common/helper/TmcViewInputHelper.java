// Stand-in for the shared treasury library.
package kd.tmc.fbp.common.helper;

import kd.bos.form.field.FieldEdit;
import kd.bos.report.ReportView;

public class TmcViewInputHelper {

    /** Marks each named field control of the view required, or not. */
    public static void registerMustInput(ReportView view, boolean mustInput, String... keys) {
        for (String key : keys) {
            FieldEdit field = view.getControl(key);
            field.setMustInput(mustInput);
        }
    }
}
