// Stand-in for the report platform (kd.bos), served by no registry.
package kd.bos.report;

import kd.bos.form.FormShowParameter;

/**
 * What opens a report form.
 */
public class ReportShowParameter extends FormShowParameter {
}
