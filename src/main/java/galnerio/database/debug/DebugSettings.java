package galnerio.database.debug;

/**
 * Debug switches of the database plugin.
 */
public final class DebugSettings {
    /** Logs each statement and its arguments when on. */
    public static boolean extraLogging = false;
}
