/*
 * Immutable pair of html_url and avatar_url strings, set once by the constructor and exposed
 * through getters.
 */
package com.belvarel.mapswall.model;

public class Wallpaper {
    private final String html_url ;
    private final String avatar_url ;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getHtml_url() {
        return html_url;
    }

    public Wallpaper(String html_url, String avatar_url) {
        this.html_url = html_url;
        this.avatar_url = avatar_url;
    }

}
