/*
 * Network quality levels, ascending from none (0) to excellent (4).
 */
package e.j.b.e.network;

public interface NetworkLevel {

    int LEVEL_NONE = 0;

    int LEVEL_WEAK = 1;

    int LEVEL_MEDIUM = 2;

    int LEVEL_GOOD = 3;

    int LEVEL_EXCELLENT = 4;

}
