/*
 * Groups one LinksInfo with a list of PkgsInfo entries, with no logic.
 */
package com.github.braretro.model;

import java.util.List;

public class Promotion {

    public LinksInfo links;
    public List<PkgsInfo> pkgs;
}
