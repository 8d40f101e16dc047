/*
 * Genre item whose artwork getter expands a bare image file name into a full upload path.
 */
package com.bradato.model;

import android.text.TextUtils;

import com.bradato.ypylibs.model.BaseModel;

public class GenreModel extends BaseModel {

    @Override
    public String getArtWork(String apiUrl) {
        // Rewrites the image field in place; values already starting with http, or with no API
        // URL, stay as they are.
        if (!TextUtils.isEmpty(image) && !image.startsWith("http")) {
            if (!TextUtils.isEmpty(apiUrl)) {
                image = apiUrl + "/uploads/genres/" + image;
            }
        }
        return super.getImage();
    }

    public GenreModel(long id, String name, String artwork) {
        super(id, name, artwork);
    }
}
