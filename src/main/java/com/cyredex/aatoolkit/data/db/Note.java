/*
 * Holds one note's title, text and creation date as fixed values, with an int id that can be set
 * after construction. NoteDao_Impl builds these from query rows and binds their fields into its
 * insert and delete statements.
 */
package com.cyredex.aatoolkit.data.db;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of the Note table. As in Amends, only id is mutable, and equals, hashCode and toString
 * ignore it.
 */
public final class Note implements Serializable {
    private final String dateCreated;
    /**
     * Starts at 0 from the constructor. NoteDao_Impl sets it from the id column after reading a
     * row.
     */
    private int id;
    private final String text;
    private final String title;

    public final String getDateCreated() {
        return this.dateCreated;
    }

    public final int getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * hashCode does not use id, so setting it on a note already in a HashSet leaves the note
     * findable.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public Note(String title, String text, String dateCreated) {
        this.title = title;
        this.text = text;
        this.dateCreated = dateCreated;
    }

    public String toString() {
        return "Note(title=" + this.title + ", text=" + this.text + ", dateCreated=" + this.dateCreated + ")";
    }

    public int hashCode() {
        return Objects.hash(this.title, this.text, this.dateCreated);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Note)) {
            return false;
        }
        Note note = (Note) other;
        // A note with id 3 and one with id 7 that share title, text and date are equal, so a set
        // keeps only one of them.
        return Objects.equals(this.title, note.title) && Objects.equals(this.text, note.text) && Objects.equals(this.dateCreated, note.dateCreated);
    }
}
