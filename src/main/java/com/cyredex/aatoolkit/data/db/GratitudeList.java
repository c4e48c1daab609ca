/*
 * Holds one gratitude entry: its text, its creation date string and a database id that is set
 * after construction.
 */
package com.cyredex.aatoolkit.data.db;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of the GratitudeList table: one gratitude item. As in Amends, only id is mutable, and
 * equals, hashCode and toString ignore it.
 */
public final class GratitudeList implements Serializable {
    private final String dateCreated;
    /**
     * id stays 0 until setId is called; it is not transient, so serialization carries it even
     * though equality ignores it.
     */
    private int id;
    private final String item;

    public final String getDateCreated() {
        return this.dateCreated;
    }

    public final int getId() {
        return this.id;
    }

    public final String getItem() {
        return this.item;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public GratitudeList(String item, String dateCreated) {
        this.item = item;
        this.dateCreated = dateCreated;
    }

    public String toString() {
        return "GratitudeList(item=" + this.item + ", dateCreated=" + this.dateCreated + ")";
    }

    public int hashCode() {
        return Objects.hash(this.item, this.dateCreated);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GratitudeList)) {
            return false;
        }
        GratitudeList gratitudeList = (GratitudeList) other;
        // Two entries with the same text and date are equal whatever their ids, and hashCode uses
        // the same two fields.
        return Objects.equals(this.item, gratitudeList.item) && Objects.equals(this.dateCreated, gratitudeList.dateCreated);
    }
}
