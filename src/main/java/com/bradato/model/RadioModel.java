/*
 * A radio station as a playable item. It adds the stream link, bitrate, featured flag, genre ids,
 * social links and the live metadata of the stream.
 */
package com.bradato.model;

import com.bradato.ypylibs.model.PlayableItem;

import java.util.ArrayList;

public class RadioModel extends PlayableItem implements Cloneable {

    private String tags;
    private String link;
    private int bitRate;
    private int featured;
    private ArrayList<Integer> genres;
    private String urlFacebook;
    private String urlTwitter;
    private String urlInstagram;
    private String urlWebsite;
    /**
     * Because the field is transient, Java serialization skips it, so a deserialized copy has null
     * metadata.
     */
    private transient String metaData;

    public RadioModel(long id, String name, String image) {
        super(id, name, image);
    }

    @Override
    public String getArtWork(String apiUrl) {
        // The first call rewrites image as apiUrl + "/uploads/radios/" + image; later calls see an
        // absolute value and return it unchanged.
        return getArtWork(apiUrl, "radios");
    }

    public String getTags() {
        return tags;
    }

    public String getLink() {
        return link;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFeatured() {
        return featured;
    }

    /**
     * This returns the field itself, so changes to the list change this radio.
     */
    public ArrayList<Integer> getListGenreIds() {
        return genres;
    }

    public String getUrlFacebook() {
        return urlFacebook;
    }

    public String getUrlTwitter() {
        return urlTwitter;
    }

    public String getUrlInstagram() {
        return urlInstagram;
    }

    public String getUrlWebsite() {
        return urlWebsite;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    /**
     * A live stream has no known length.
     */
    public long getRealDuration() {
        return 0;
    }

    public RadioModel cloneObject() {
        try {
            // clone is shallow, so the copy shares the genres list. Implementing Cloneable means
            // the catch cannot run.
            return (RadioModel) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
