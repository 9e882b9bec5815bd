/*
 * Immutable pair of a skin's name and install string, both fixed by the constructor.
 */
package com.belvarel.mapswall.model;

public class Skin {
    private final String name ;
    private final String install;

    public String getName() {
        return name;
    }

    public String getInstall() {
        return install;
    }

    public Skin(String name, String install) {
        this.name = name;
        this.install = install;
    }
}
