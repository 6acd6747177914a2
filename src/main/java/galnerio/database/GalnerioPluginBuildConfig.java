/*
 * Fixed build constants for the database plugin: release build type, DEBUG off, no flavor, version
 * code -1 and an empty version name.
 */
package galnerio.database;

public final class GalnerioPluginBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.tekartik.galnerio";

  @Deprecated
  public static final String LEGACY_APPLICATION_ID = APPLICATION_ID;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
