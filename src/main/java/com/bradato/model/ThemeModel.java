/*
 * A background theme: a gradient of two colour strings plus an orientation, with artwork resolved
 * under the "themes" upload folder.
 */
package com.bradato.model;

import com.bradato.ypylibs.model.BaseModel;

public class ThemeModel extends BaseModel {

    private String gradStartColor;
    private String gradEndColor;
    private int gradOrientation;

    public ThemeModel(long id, String name, String image) {
        super(id, name, image);
    }

    @Override
    public String getArtWork(String apiUrl) {
        // As with radios, the first call makes the image path absolute under "themes" and stores
        // it.
        return getArtWork(apiUrl, "themes");
    }

    public String getGradStartColor() {
        return gradStartColor;
    }

    public String getGradEndColor() {
        return gradEndColor;
    }

    public int getGradOrientation() {
        return gradOrientation;
    }
}
