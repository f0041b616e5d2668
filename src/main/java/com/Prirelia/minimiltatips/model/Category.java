package com.Prirelia.minimiltatips.model;

/**
 * An item of the apps grid or the image slides: its name and image URL.
 */
public class Category {

    private String name;
    private String imageUrl;

    public Category(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
