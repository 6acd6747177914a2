/*
 * Route paths for classroom pages and services, all under the class group.
 */
package com.gardenor.appstub.classroom;

public interface ClassIndex {

    String GROUP = "/class";

    String ROUTE_PDF_SHOW = GROUP + "/PDFShow";

    String CLASS_SERVICE = GROUP + "/ClassService";

}
