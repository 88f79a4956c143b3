/*
 * Holds one theme subject as the server sends it and exposes its picture through ImageSourceModel.
 * Only id counts for equals and hashCode, so the same subject with another weight or name is still
 * equal.
 */
package com.zenlanor.elegant.model;

import android.text.TextUtils;

/**
 * A theme collection (subject) of the theme server; subjects are told apart by id and paged by
 * id and weight.
 */
public class SubjectInfoModel implements ImageSourceModel {

    public String id;

    public String weight;

    public String name;

    public String info;

    public String title;

    public String description;

    public String imageUrl;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubjectInfoModel && TextUtils.equals(id, ((SubjectInfoModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
