/*
 * Integer codes that LogManager.setConfig maps to sink classes.
 */
package app.log.core;

public interface LogMode {

    int MODE_ASYNC = 1;

    int MODE_NOOP = 2;

    int MODE_SILENT = 3;
}
