/*
 * An immutable value for one action-sheet row; the three-argument constructor makes the row
 * visible, and the four-argument one lets the caller hide it.
 */
package com.github.braretro.magnet;

/**
 * One row of the action sheet: its id (the tag ActionClickListener switches on), icon and title.
 */
final class ActionItem {
    final int id;
    final int iconRes;
    final String title;
    final boolean visible;

    ActionItem(int id, int iconRes, String title) {
        this(id, iconRes, title, true);
    }

    ActionItem(int id, int iconRes, String title, boolean visible) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.visible = visible;
    }
}
