package app.literature.model;

/**
 * One worksheet of the catalog. Its key picks the screen a tap opens; the subtitle may be null.
 */
public final class Tool {
    private final String key;
    private final String title;
    private final String subTitle;
    /**
     * The worksheet's place in the catalog's list.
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

    public Tool(String key, String title, String subTitle, int order) {
        this.key = key;
        this.title = title;
        this.subTitle = subTitle;
        this.order = order;
    }
}
