/*
 * Empty marker type; ActionDialog implements it, and it declares nothing.
 */
package com.github.braretro.magnet;

public interface ActionMenu {
}
