/*
 * Plain data holder with two public string fields and no behavior.
 */
package com.github.braretro.model;

public class LinksInfo {

    public String bitq;
    public String ll;
}
