/*
 * Immutable record of one map entry. It holds a name, a category, an image, a download string and
 * a description. Each is set once by the constructor and read back through plain getters.
 */
package com.belvarel.mapswall.model;

public class Maps {
    private final String name ;
    private final String category ;
    private final String image ;
    private final String download;
    private final String description;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public String getDownload() { return download; }

    public String getDescription() { return description; }

    /**
     * Argument order matters because all five parameters are Strings, so swapped arguments still
     * compile.
     */
    public Maps(String name, String category, String image, String download, String description) {
        this.name = name;
        this.category = category;
        this.image = image;
        this.download = download;
        this.description = description;
    }

}
