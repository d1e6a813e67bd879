// Stand-in for the report platform.
package kd.bos.report;

import kd.bos.form.FormShowParameter;

/**
 * What opens a report form.
 */
public class ReportShowParameter extends FormShowParameter {
}
