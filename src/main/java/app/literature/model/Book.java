package app.literature.model;

import java.util.ArrayList;

/**
 * One book of the catalog: its key, titles and chapters in reading order. The subtitle may be
 * null.
 */
public final class Book {
    private final String key;
    private final String title;
    private final String subTitle;
    private final ArrayList<BookItem> items;
    /**
     * The book's place in the catalog's list.
     */
    private final int order;

    public final String getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final ArrayList<BookItem> getItems() {
        return this.items;
    }

    public Book(String key, String title, String subTitle, ArrayList<BookItem> items, int order) {
        this.key = key;
        this.title = title;
        this.subTitle = subTitle;
        this.items = items;
        this.order = order;
    }
}
