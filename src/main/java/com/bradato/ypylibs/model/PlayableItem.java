package com.bradato.ypylibs.model;

/**
 * A model that the player can play.
 */
public class PlayableItem extends BaseModel {

    /**
     * Adds no fields: id, name and image all go to BaseModel.
     */
    public PlayableItem(long id, String name, String image) {
        super(id, name, image);
    }
}
