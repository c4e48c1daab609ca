/*
 * Holds one amends entry as five read-only values (name, reason, a nullable done flag and two date
 * strings) plus an integer id that stays writable through setId. Equality, hashing and toString
 * read only the five content fields, so the id never takes part in comparison.
 */
package com.cyredex.aatoolkit.data.db;

import java.io.Serializable;
import java.util.Objects;

public final class Amends implements Serializable {
    private final String dateCompleted;
    private final String dateCreated;
    /**
     * Boxed so it can be null; the matching done column in the Amends table is a nullable INTEGER.
     */
    private final Boolean done;
    /**
     * Left non-final and outside equals and hashCode, so two entries with different ids but equal
     * content compare equal.
     */
    private int id;
    private final String name;
    private final String reason;

    public final String getDateCompleted() {
        return this.dateCompleted;
    }

    public final String getDateCreated() {
        return this.dateCreated;
    }

    public final Boolean getDone() {
        return this.done;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getReason() {
        return this.reason;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public Amends(String name, String reason, Boolean done, String dateCreated, String dateCompleted) {
        this.name = name;
        this.reason = reason;
        this.done = done;
        this.dateCreated = dateCreated;
        this.dateCompleted = dateCompleted;
    }

    public String toString() {
        return "Amends(name=" + this.name + ", reason=" + this.reason + ", done=" + this.done + ", dateCreated=" + this.dateCreated + ", dateCompleted=" + this.dateCompleted + ")";
    }

    public int hashCode() {
        // Folds the fields in order with multiplier 31, giving h(name)*31^4 + h(reason)*31^3 +
        // h(done)*31^2 + h(dateCreated)*31 + h(dateCompleted); a null field hashes as 0, so an
        // entry whose fields are all null hashes to 0.
        int result = Objects.hashCode(this.name) * 31;
        result = (result + Objects.hashCode(this.reason)) * 31;
        result = (result + Objects.hashCode(this.done)) * 31;
        result = (result + Objects.hashCode(this.dateCreated)) * 31;
        return result + Objects.hashCode(this.dateCompleted);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Amends)) {
            return false;
        }
        Amends amends = (Amends) other;
        return Objects.equals(this.name, amends.name) && Objects.equals(this.reason, amends.reason) && Objects.equals(this.done, amends.done) && Objects.equals(this.dateCreated, amends.dateCreated) && Objects.equals(this.dateCompleted, amends.dateCompleted);
    }
}
