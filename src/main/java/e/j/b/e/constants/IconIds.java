/*
 * Picks one of ten drawable icons by level.
 */
package e.j.b.e.constants;

import ph.gardenor.classroom.R;

public class IconIds {

    private static final int[] ICON_RESOURCES = new int[]{
            R.drawable.icon_last_0,
            R.drawable.icon_last_1,
            R.drawable.icon_last_2,
            R.drawable.icon_last_3,
            R.drawable.icon_last_4,
            R.drawable.icon_last_5,
            R.drawable.icon_last_6,
            R.drawable.icon_last_7,
            R.drawable.icon_last_8,
            R.drawable.icon_last_9
    };

    public static int getIconResource(int level) {
        // Levels 0 to 9 index the array directly; any other value, such as -1 or 10, falls back to
        // icon_last_0.
        return (level >= 0 && level <= 9) ? ICON_RESOURCES[level] : ICON_RESOURCES[0];
    }
}
