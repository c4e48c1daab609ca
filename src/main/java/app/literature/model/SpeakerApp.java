package app.literature.model;

/**
 * One speaker category of the catalog.
 */
public final class SpeakerApp {
    private final String key;
    private final String name;
    private final String subTitle;
    /**
     * The category's place in the catalog's list.
     */
    private final int order;

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public SpeakerApp(String key, String name, String subTitle, int order) {
        this.key = key;
        this.name = name;
        this.subTitle = subTitle;
        this.order = order;
    }
}
