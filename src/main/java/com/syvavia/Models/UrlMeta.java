/*
 * Holds a link preview as an embedded Realm object that has no primary key field. equals and
 * hashCode use the same four fields, so equal previews also share a hash, as HashSet and HashMap
 * require.
 */
package com.syvavia.Models;

import io.realm.RealmObject;

/**
 * The preview of a link in a message: the address, its page title, description and image.
 */
public class UrlMeta extends RealmObject {
    private String fullUrl;
    private String url;
    private String title;
    private String description;
    private String image;
    private Long created;

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    @Override
    public boolean equals(Object o) {
        // Null also gives false here, because null is not an instance of UrlMeta.
        if (!(o instanceof UrlMeta)) {
            return false;
        }
        UrlMeta other = (UrlMeta) o;
        // url and created are ignored: two previews with the same fullUrl, title, description and
        // image are equal even when their created times differ.
        return java.util.Objects.equals(fullUrl, other.fullUrl) && java.util.Objects.equals(title, other.title)
                && java.util.Objects.equals(description, other.description) && java.util.Objects.equals(image, other.image);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(fullUrl, title, description, image);
    }
}
