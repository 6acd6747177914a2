/*
 * Defines the fixed strings of the database package as compile-time constants. Each one is a plain
 * string, so any code that compares against them must use exactly the same spelling. Because they
 * are compile-time constants, their values are copied into every class that uses them, so changing
 * a value needs those classes recompiled. Fields without public stay package-private and can be
 * used only inside galnerio.database.
 */
package galnerio.database;

public class GalnerioParams {
  public static final String CONTINUE_ON_ERROR = "continueOnError";

  static final String CMD = "cmd";

  static final String GET = "get";

  static final String OPERATIONS = "operations";

  public static final String METHOD = "method";

  public static final String RESULT = "result";

  public static final String ERROR = "error";

  public static final String CODE = "code";

  public static final String MESSAGE = "message";

  public static final String DATA = "data";

  /**
   * SQLITE_ERROR through DATABASE_CLOSED are package-private, so code outside this package cannot
   * refer to them by name.
   */
  static final String SQLITE_ERROR = "sqlite_error";

  static final String BAD_PARAM = "bad_param";

  static final String OPEN_FAILED = "open_failed";

  static final String DATABASE_CLOSED = "database_closed";

  /**
   * ":memory:" is the path SQLite treats as an in-memory database rather than a file.
   */
  static final String IN_MEMORY_PATH = ":memory:";

  public static final String TAG = "Galnerio";

  public static final String DEBUG_MODE = "debugMode";

  public static final String PACKAGE_NAME = "com.tekartik.galnerio";

  public static final String METHOD_GET_PLATFORM_VERSION = "getPlatformVersion";

  public static final String METHOD_GET_DATABASES_PATH = "getDatabasesPath";

  public static final String DEBUG = "debug";

  public static final String OPTIONS = "options";

  public static final String METHOD_OPEN_DATABASE = "openDatabase";

  public static final String METHOD_CLOSE_DATABASE = "closeDatabase";

  public static final String METHOD_INSERT = "insert";

  public static final String METHOD_EXECUTE = "execute";

  public static final String METHOD_QUERY = "query";

  public static final String METHOD_UPDATE = "update";

  public static final String METHOD_BATCH = "batch";

  public static final String METHOD_DELETE_DATABASE = "deleteDatabase";

  /**
   * ID, PATH, READ_ONLY, SINGLE_INSTANCE and LOG_LEVEL are likewise package-private.
   */
  static final String ID = "id";

  static final String PATH = "path";

  static final String READ_ONLY = "readOnly";

  static final String SINGLE_INSTANCE = "singleInstance";

  static final String LOG_LEVEL = "logLevel";

  public static final String IN_TRANSACTION = "inTransaction";

  public static final String RECOVERED = "recovered";

  public static final String RECOVERED_IN_TRANSACTION = "recoveredInTransaction";

  static final String QUERY_AS_MAP_LIST = "queryAsMapList";

  static final String ANDROID_THREAD_PRIORITY = "androidThreadPriority";

  public static final String SQL = "sql";

  public static final String ARGUMENTS = "arguments";

  public static final String NO_RESULT = "noResult";
}
