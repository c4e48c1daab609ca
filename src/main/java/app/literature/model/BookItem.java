package app.literature.model;

/**
 * One chapter of a book: the key of its book, its chapter id, title and text.
 */
public final class BookItem {
    private final String bookKey;
    private final String chapterId;
    private final String title;
    private final String text;

    public final String getBookKey() {
        return this.bookKey;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getText() {
        return this.text;
    }

    public BookItem(String bookKey, String chapterId, String title, String text) {
        this.bookKey = bookKey;
        this.chapterId = chapterId;
        this.title = title;
        this.text = text;
    }
}
