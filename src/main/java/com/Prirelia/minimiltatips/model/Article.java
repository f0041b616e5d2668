/*
 * Fields are set only by the constructor and read through getters, so a tip never changes after
 * MainActivity builds it from one entry of the tips array.
 */
package com.Prirelia.minimiltatips.model;

/**
 * A tip: its title, HTML content and image URL.
 */
public class Article {

    private String title;
    private String content;
    private String imageUrl;

    public Article(String title, String content, String imageUrl) {
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
