/*
 * Immutable holder for one More-page entry: a title, an image URL and a link, set once in the
 * constructor and read through getters.
 */
package com.belvarel.mapswall.model;

public class MoreList {
    private final String title ;
    private final String image ;
    private final String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public MoreList(String title, String image, String link) {
        this.title = title;
        this.image = image;
        this.link = link;
    }
}
