/*
 * Holds the reading state of one chapter of one book: the chapter and book ids, a position value
 * and a read flag, plus a database id that is set after construction.
 */
package com.cyredex.aatoolkit.data.db;

import java.io.Serializable;
import java.util.Objects;

/**
 * One row of the ChapterHistory table: the read state of one chapter of one book. As in Amends,
 * only id is mutable, and equals, hashCode and toString ignore it.
 */
public final class ChapterHistory implements Serializable {
    private final String bookId;
    private final String chapterId;
    /**
     * id is not final and the constructor does not set it, so it stays 0 until setId is called; it
     * is not transient, so serialization still carries it.
     */
    private int id;
    private final boolean isRead;
    private final int position;

    public final String getBookId() {
        return this.bookId;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public ChapterHistory(String chapterId, int position, boolean isRead, String bookId) {
        this.chapterId = chapterId;
        this.position = position;
        this.isRead = isRead;
        this.bookId = bookId;
    }

    public String toString() {
        return "ChapterHistory(chapterId=" + this.chapterId + ", position=" + this.position + ", isRead=" + this.isRead + ", bookId=" + this.bookId + ")";
    }

    /**
     * The hash uses the same four fields that equals compares, so equal histories with different
     * ids share a hash.
     */
    public int hashCode() {
        return Objects.hash(this.chapterId, this.position, this.isRead, this.bookId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChapterHistory)) {
            return false;
        }
        ChapterHistory history = (ChapterHistory) other;
        // Compares content only: two rows with the same chapter, book, position and read flag are
        // equal even when their ids differ.
        return Objects.equals(this.chapterId, history.chapterId) && this.position == history.position && this.isRead == history.isRead && Objects.equals(this.bookId, history.bookId);
    }
}
