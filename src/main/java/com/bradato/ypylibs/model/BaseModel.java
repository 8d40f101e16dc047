package com.bradato.ypylibs.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseModel implements Serializable {

    protected long id;
    protected String name;
    protected String image;
    protected boolean isFavorite;

    public BaseModel(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getArtWork(String apiUrl) {
        return getImage();
    }

    /**
     * As GenreModel does for genres: a relative image name is made absolute once, under the given
     * folder of the API's uploads.
     */
    protected String getArtWork(String apiUrl, String folder) {
        // With apiUrl U, "x.png" and folder "radios" become U/uploads/radios/x.png. The field
        // itself is overwritten, so later calls skip it when U starts with http.
        if (!TextUtils.isEmpty(image) && !image.startsWith("http") && !TextUtils.isEmpty(apiUrl)) {
            image = apiUrl + "/uploads/" + folder + "/" + image;
        }
        return getImage();
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Two models of the same class are equal when their ids are.
     */
    @Override
    public boolean equals(Object obj) {
        // Comparing classes keeps a radio and a theme with the same id unequal; name, image and
        // the favorite flag play no part.
        return obj != null && obj.getClass() == getClass() && ((BaseModel) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, to match equals.
        return Long.hashCode(id);
    }
}
