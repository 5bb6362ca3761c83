/*
 * Holds a name and a class name; the empty constructor leaves both null.
 */
package com.github.braretro.model;

public class PkgsInfo {

    public String name;
    public String className;

    public PkgsInfo() {
    }

    public PkgsInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }
}
