/*
 * Holds one inventory entry: a type code, a name and a description, nine nullable Boolean flags,
 * six text fields, and a database id that is set after construction. The constructor takes every
 * field except id, which stays 0 until setId is called. toString, hashCode and equals all work
 * over the same eighteen content fields, so two entries with identical content match whatever
 * their ids.
 */
package com.cyredex.aatoolkit.data.db;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of the Inventory table. type is 0 Resentment, 1 Fear, 2 Harm or 3 Sex. The flags are
 * boxed so they can hold null, matching their nullable columns. As in Amends, only id is mutable,
 * and equals, hashCode and toString ignore it.
 */
public final class Inventory implements Serializable {
    /**
     * id is the only mutable field; it is not transient, so serialized copies keep it even though
     * equality ignores it.
     */
    private int id;
    private final int type;
    private final String name;
    private final String description;
    /**
     * Each flag has three states, null, TRUE and FALSE, and equals compares them with
     * Objects.equals, so an entry with null here does not equal one with FALSE.
     */
    private final Boolean selfEsteem;
    private final Boolean personalRelationships;
    private final Boolean material;
    private final Boolean emotional;
    private final Boolean acceptableSexRelations;
    private final Boolean hiddenSexRelations;
    private final Boolean social;
    private final Boolean security;
    private final Boolean sexual;
    /**
     * The six text fields are also compared with Objects.equals, so a null value matches only
     * null.
     */
    private final String affectsNotes;
    private final String natureSelfish;
    private final String natureDishonest;
    private final String natureSSF;
    private final String natureInconsiderate;
    private final String natureNotes;

    public final int getId() {
        return this.id;
    }

    /**
     * Returns the raw code with no range check, so a value outside 0 to 3 passes through
     * unchanged.
     */
    public final int getType() {
        return this.type;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    public final Boolean getSelfEsteem() {
        return this.selfEsteem;
    }

    public final Boolean getPersonalRelationships() {
        return this.personalRelationships;
    }

    public final Boolean getMaterial() {
        return this.material;
    }

    public final Boolean getEmotional() {
        return this.emotional;
    }

    public final Boolean getAcceptableSexRelations() {
        return this.acceptableSexRelations;
    }

    public final Boolean getHiddenSexRelations() {
        return this.hiddenSexRelations;
    }

    public final Boolean getSocial() {
        return this.social;
    }

    public final Boolean getSecurity() {
        return this.security;
    }

    public final Boolean getSexual() {
        return this.sexual;
    }

    public final String getAffectsNotes() {
        return this.affectsNotes;
    }

    public final String getNatureSelfish() {
        return this.natureSelfish;
    }

    public final String getNatureDishonest() {
        return this.natureDishonest;
    }

    public final String getNatureSSF() {
        return this.natureSSF;
    }

    public final String getNatureInconsiderate() {
        return this.natureInconsiderate;
    }

    public final String getNatureNotes() {
        return this.natureNotes;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Takes the eighteen content fields in declaration order. It has nine Boolean parameters in a
     * row and six String parameters in a row, so swapped arguments still compile and every call
     * site must keep this order.
     */
    public Inventory(int type, String name, String description, Boolean selfEsteem, Boolean personalRelationships, Boolean material, Boolean emotional, Boolean acceptableSexRelations, Boolean hiddenSexRelations, Boolean social, Boolean security, Boolean sexual, String affectsNotes, String natureSelfish, String natureDishonest, String natureSSF, String natureInconsiderate, String natureNotes) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.selfEsteem = selfEsteem;
        this.personalRelationships = personalRelationships;
        this.material = material;
        this.emotional = emotional;
        this.acceptableSexRelations = acceptableSexRelations;
        this.hiddenSexRelations = hiddenSexRelations;
        this.social = social;
        this.security = security;
        this.sexual = sexual;
        this.affectsNotes = affectsNotes;
        this.natureSelfish = natureSelfish;
        this.natureDishonest = natureDishonest;
        this.natureSSF = natureSSF;
        this.natureInconsiderate = natureInconsiderate;
        this.natureNotes = natureNotes;
    }

    /**
     * The string omits id, so two entries that differ only in id print the same.
     */
    public String toString() {
        return "Inventory(type=" + this.type + ", name=" + this.name + ", description=" + this.description + ", selfEsteem=" + this.selfEsteem + ", personalRelationships=" + this.personalRelationships + ", material=" + this.material + ", emotional=" + this.emotional + ", acceptableSexRelations=" + this.acceptableSexRelations + ", hiddenSexRelations=" + this.hiddenSexRelations + ", social=" + this.social + ", security=" + this.security + ", sexual=" + this.sexual + ", affectsNotes=" + this.affectsNotes + ", natureSelfish=" + this.natureSelfish + ", natureDishonest=" + this.natureDishonest + ", natureSSF=" + this.natureSSF + ", natureInconsiderate=" + this.natureInconsiderate + ", natureNotes=" + this.natureNotes + ")";
    }

    public int hashCode() {
        // Objects.hash boxes type and counts a null field as 0, and it covers the same eighteen
        // fields as equals, so the two stay consistent.
        return Objects.hash(this.type, this.name, this.description, this.selfEsteem, this.personalRelationships, this.material, this.emotional, this.acceptableSexRelations, this.hiddenSexRelations, this.social, this.security, this.sexual, this.affectsNotes, this.natureSelfish, this.natureDishonest, this.natureSSF, this.natureInconsiderate, this.natureNotes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof Inventory)) {
            return false;
        }
        Inventory inventory = (Inventory) other;
        // type is compared as a primitive int and the other seventeen fields with Objects.equals.
        // id is never read, so a saved row and an unsaved copy with the same content are equal.
        return this.type == inventory.type && Objects.equals(this.name, inventory.name) && Objects.equals(this.description, inventory.description) && Objects.equals(this.selfEsteem, inventory.selfEsteem) && Objects.equals(this.personalRelationships, inventory.personalRelationships) && Objects.equals(this.material, inventory.material) && Objects.equals(this.emotional, inventory.emotional) && Objects.equals(this.acceptableSexRelations, inventory.acceptableSexRelations) && Objects.equals(this.hiddenSexRelations, inventory.hiddenSexRelations) && Objects.equals(this.social, inventory.social) && Objects.equals(this.security, inventory.security) && Objects.equals(this.sexual, inventory.sexual) && Objects.equals(this.affectsNotes, inventory.affectsNotes) && Objects.equals(this.natureSelfish, inventory.natureSelfish) && Objects.equals(this.natureDishonest, inventory.natureDishonest) && Objects.equals(this.natureSSF, inventory.natureSSF) && Objects.equals(this.natureInconsiderate, inventory.natureInconsiderate) && Objects.equals(this.natureNotes, inventory.natureNotes);
    }
}
