/*
 * Builds three fixed lookup tables once, when the class is first initialized: reading-material
 * entries whose section texts come from string resources, worksheet entries, and speaker category
 * entries. The static block creates the single instance and calls the three populate methods.
 * populateBooks in turn calls loadItems once per book key, so every resource string is read up
 * front rather than on demand. All three tables live in static HashMaps that the getters hand out
 * directly, so every caller shares the same maps.
 */
package app.literature;

import com.cyredex.aatoolkit.R;
import com.cyredex.aatoolkit.utils.App;

import app.literature.model.SpeakerApp;
import app.literature.model.Book;
import app.literature.model.BookItem;
import app.literature.model.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Catalog holds the literature books, the worksheets and the speaker categories,
 * each keyed by its own key.
 */
public final class Catalog {

    /**
     * Assigned exactly once in the static block below, and the private constructor prevents any
     * other instance. The JVM finishes class initialization before any thread can read this field,
     * so a caller that reaches instance also sees the maps fully populated.
     */
    public static final Catalog instance;
    /**
     * Keyed by the first constructor argument of each Book, read back through getKey, and filled
     * only by populateBooks. HashMap keeps no insertion order, so iterating this map does not
     * follow the order in which the books are added.
     */
    private static final HashMap<String, Book> books = new HashMap<>();
    /**
     * Keyed by each Tool's key. Its keys step4 and step5 also occur as item keys inside the
     * 12_and_12 book, which causes no clash because they live in separate collections.
     */
    private static final HashMap<String, Tool> worksheets = new HashMap<>();
    /**
     * Keyed by each SpeakerApp's key and filled only by populateSpeakers.
     */
    private static final HashMap<String, SpeakerApp> speakers = new HashMap<>();

    static {
        // Static initializers run in textual order, so the three maps declared above already exist
        // when these calls run; moving their declarations below this block would leave them null
        // here, and the first put would throw. Any exception thrown in these calls, for example if
        // App.Companion.getInstance() cannot supply a string yet, fails class initialization, and
        // Catalog stays unusable for the rest of the process.
        instance = new Catalog();
        // This is the only one of the three steps that reads App resources. The three populate
        // calls write to separate maps, so their relative order does not change the result.
        instance.populateBooks();
        instance.populateWorksheets();
        instance.populateSpeakers();
    }

    /**
     * @param book_key    The requested book key
     *
     * @return            Book items
     */
    private ArrayList<BookItem> loadItems(String book_key) {

        // A fresh list is built on every call and handed to the caller, so each Book receives its
        // own list. Each case appends entries in a fixed sequence, and ArrayList keeps that
        // sequence, so an entry's index is its position as written here.
        ArrayList<BookItem> items = new ArrayList<>();

        // Switching on a String compares with equals, and a null book_key throws
        // NullPointerException at this point. Any key not matched by a case falls to default and
        // yields an empty list; for example, loadItems("notes") returns a list of size 0.
        switch (book_key) {
            // 24 entries: a preface, four forewords, the doctor's opinion, eleven chapters and
            // seven appendices. Every BookItem gets the book key that selected this case as its
            // first argument, followed by an item key, a display title and the resource text.
            case "big_book":
                // The text variable has a different name in each case (s1 to s5) because the whole
                // switch body is one scope in Java, and declaring String s1 again in a later case
                // would not compile. Within a case, the variable is simply overwritten before each
                // add.
                String s1 = App.Companion.getInstance().getString(R.string.bb_preface);
                items.add(new BookItem(book_key, "bb_preface", "Preface", s1));
                s1 = App.Companion.getInstance().getString(R.string.foreword_first);
                items.add(new BookItem(book_key, "foreword_first", "Foreword to the First Edition", s1));
                s1 = App.Companion.getInstance().getString(R.string.foreword_second);
                items.add(new BookItem(book_key, "foreword_second", "Foreword to the Second Edition", s1));
                s1 = App.Companion.getInstance().getString(R.string.foreword_third);
                items.add(new BookItem(book_key, "foreword_third", "Foreword to the Third Edition", s1));
                s1 = App.Companion.getInstance().getString(R.string.foreword_fourth);
                items.add(new BookItem(book_key, "foreword_fourth", "Foreword to the Fourth Edition", s1));
                s1 = App.Companion.getInstance().getString(R.string.doctors_opinion);
                items.add(new BookItem(book_key, "doctors_opinion", "The Doctor’s Opinion", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_1);
                items.add(new BookItem(book_key, "chapter_1", "Chapter 1: Bill’s Story (1—16)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_2);
                items.add(new BookItem(book_key, "chapter_2", "Chapter 2: There is a Solution (17—29)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_3);
                items.add(new BookItem(book_key, "chapter_3", "Chapter 3: More About Alcoholism (30—43)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_4);
                items.add(new BookItem(book_key, "chapter_4", "Chapter 4: We Agnostics (44—57)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_5_1);
            items.add(new BookItem(book_key, "chapter_5", "Chapter 5: How It Works (58—71)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_6);
            items.add(new BookItem(book_key, "chapter_6", "Chapter 6: Into Action (72—88)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_7);
            items.add(new BookItem(book_key, "chapter_7", "Chapter 7: Working With Others (89—103)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_8);
            items.add(new BookItem(book_key, "chapter_8", "Chapter 8: To Wives (104—121)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_9);
            items.add(new BookItem(book_key, "chapter_9", "Chapter 9: The Family Afterward (122—135)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_10);
            items.add(new BookItem(book_key, "chapter_10", "Chapter 10: To Employers (136—150)", s1));
                s1 = App.Companion.getInstance().getString(R.string.chapter_11);
            items.add(new BookItem(book_key, "chapter_11", "Chapter 11: A Vision for You (151—164)", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_i);
            items.add(new BookItem(book_key, "appendix_i", "Appendix I: The A.A. Tradition", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_ii);
            items.add(new BookItem(book_key, "appendix_ii", "Appendix II: Spiritual Experience", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_iii);
            items.add(new BookItem(book_key, "appendix_iii", "Appendix III: The Medical View on A.A.", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_iv);
            items.add(new BookItem(book_key, "appendix_iv", "Appendix IV: The Lasker Award", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_v);
            items.add(new BookItem(book_key, "appendix_v", "Appendix V: The Religious View on A.A.", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_vi);
            items.add(new BookItem(book_key, "appendix_vi", "Appendix VI: How to Get in Touch with A.A.", s1));
                s1 = App.Companion.getInstance().getString(R.string.appendix_vii);
            items.add(new BookItem(book_key, "appendix_vii", "Appendix VII: THE TWELVE CONCEPTS (Short Form)", s1));
                // Each case ends in break; without it, execution would fall through and append the
                // next case's entries to this same list.
                break;
            // 26 entries: a foreword, twelve steps, twelve traditions and then the long form of
            // the traditions, in that order.
            case "12_and_12":
                String s2 = App.Companion.getInstance().getString(R.string.foreword);
                items.add(new BookItem(book_key, "foreword", "Foreword", s2));
                s2 = App.Companion.getInstance().getString(R.string.step1);
            items.add(new BookItem(book_key, "step1", "Step 1", s2));
                s2 = App.Companion.getInstance().getString(R.string.step2);
            items.add(new BookItem(book_key, "step2", "Step 2", s2));
                s2 = App.Companion.getInstance().getString(R.string.step3);
            items.add(new BookItem(book_key, "step3", "Step 3", s2));
                s2 = App.Companion.getInstance().getString(R.string.step4);
            items.add(new BookItem(book_key, "step4", "Step 4", s2));
                s2 = App.Companion.getInstance().getString(R.string.step5);
            items.add(new BookItem(book_key, "step5", "Step 5", s2));
                s2 = App.Companion.getInstance().getString(R.string.step6);
            items.add(new BookItem(book_key, "step6", "Step 6", s2));
                s2 = App.Companion.getInstance().getString(R.string.step7);
            items.add(new BookItem(book_key, "step7", "Step 7", s2));
                s2 = App.Companion.getInstance().getString(R.string.step8);
            items.add(new BookItem(book_key, "step8", "Step 8", s2));
                s2 = App.Companion.getInstance().getString(R.string.step9);
            items.add(new BookItem(book_key, "step9", "Step 9", s2));
                s2 = App.Companion.getInstance().getString(R.string.step10);
            items.add(new BookItem(book_key, "step10", "Step 10", s2));
                s2 = App.Companion.getInstance().getString(R.string.step11);
            items.add(new BookItem(book_key, "step11", "Step 11", s2));
                s2 = App.Companion.getInstance().getString(R.string.step12);
            items.add(new BookItem(book_key, "step12", "Step 12", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad1);
            items.add(new BookItem(book_key, "trad1", "Tradition 1", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad2);
            items.add(new BookItem(book_key, "trad2", "Tradition 2", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad3);
            items.add(new BookItem(book_key, "trad3", "Tradition 3", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad4);
            items.add(new BookItem(book_key, "trad4", "Tradition 4", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad5);
            items.add(new BookItem(book_key, "trad5", "Tradition 5", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad6);
            items.add(new BookItem(book_key, "trad6", "Tradition 6", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad7);
            items.add(new BookItem(book_key, "trad7", "Tradition 7", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad8);
            items.add(new BookItem(book_key, "trad8", "Tradition 8", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad9);
            items.add(new BookItem(book_key, "trad9", "Tradition 9", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad10);
            items.add(new BookItem(book_key, "trad10", "Tradition 10", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad11);
            items.add(new BookItem(book_key, "trad11", "Tradition 11", s2));
                s2 = App.Companion.getInstance().getString(R.string.trad12);
            items.add(new BookItem(book_key, "trad12", "Tradition 12", s2));
                s2 = App.Companion.getInstance().getString(R.string.traditions_long_form);
            items.add(new BookItem(book_key, "traditions_long_form", "Traditions — Long Form", s2));
                break;
            // 10 entries. For example, loadItems("stories_1") returns a list whose first entry has
            // key dr_bobs_nightmare and whose last has key the_keys_of_the_kingdom.
            case "stories_1":
                String s3 = App.Companion.getInstance().getString(R.string.dr_bobs_nightmare);
                items.add(new BookItem(book_key, "dr_bobs_nightmare", "Doctor Bob’s Nightmare", s3));
                s3 = App.Companion.getInstance().getString(R.string.aa_no_3);
            items.add(new BookItem(book_key, "aa_no_3", "Alcoholic Anonymous Number Three", s3));
                s3 = App.Companion.getInstance().getString(R.string.gratitude_in_action);
            items.add(new BookItem(book_key, "gratitude_in_action", "Gratitude in Action", s3));
                s3 = App.Companion.getInstance().getString(R.string.women_suffer_too);
            items.add(new BookItem(book_key, "women_suffer_too", "Women Suffer Too", s3));
                s3 = App.Companion.getInstance().getString(R.string.our_southern_friend);
            items.add(new BookItem(book_key, "our_southern_friend", "Our Southern Friend", s3));
                s3 = App.Companion.getInstance().getString(R.string.the_vicious_cycle);
            items.add(new BookItem(book_key, "the_vicious_cycle", "The Vicious Cycle", s3));
                s3 = App.Companion.getInstance().getString(R.string.jims_story);
            items.add(new BookItem(book_key, "jims_story", "Jim’s Story", s3));
                s3 = App.Companion.getInstance().getString(R.string.the_man_who_mastered_fear);
            items.add(new BookItem(book_key, "the_man_who_mastered_fear", "The Man Who Mastered Fear", s3));
                s3 = App.Companion.getInstance().getString(R.string.he_sold_himself_short);
            items.add(new BookItem(book_key, "he_sold_himself_short", "He Sold Himself Short", s3));
                s3 = App.Companion.getInstance().getString(R.string.the_keys_of_the_kingdom);
            items.add(new BookItem(book_key, "the_keys_of_the_kingdom", "The Keys of the Kingdom", s3));
                break;
            // 17 entries, running from the_missing_link to window_of_opportunity.
            case "stories_2":
                String s4 = App.Companion.getInstance().getString(R.string.the_missing_link);
                items.add(new BookItem(book_key, "the_missing_link", "The Missing Link", s4));
                s4 = App.Companion.getInstance().getString(R.string.fear_of_fear);
            items.add(new BookItem(book_key, "fear_of_fear", "Fear of Fear", s4));
                s4 = App.Companion.getInstance().getString(R.string.the_housewife_who_drank_at_home);
            items.add(new BookItem(book_key, "the_housewife_who_drank_at_home", "The Housewife Who Drank at Home", s4));
                s4 = App.Companion.getInstance().getString(R.string.physician_heal_thyself);
            items.add(new BookItem(book_key, "physician_heal_thyself", "Physician, Heal Thyself!", s4));
                s4 = App.Companion.getInstance().getString(R.string.my_chance_to_live);
            items.add(new BookItem(book_key, "my_chance_to_live", "My Chance to Live", s4));
                s4 = App.Companion.getInstance().getString(R.string.student_of_life);
            items.add(new BookItem(book_key, "student_of_life", "Student of Life", s4));
                s4 = App.Companion.getInstance().getString(R.string.crossing_the_river_of_denial);
            items.add(new BookItem(book_key, "crossing_the_river_of_denial", "Crossing the River of Denial", s4));
                s4 = App.Companion.getInstance().getString(R.string.because_im_an_alcoholic);
            items.add(new BookItem(book_key, "because_im_an_alcoholic", "Because I’m an Alcoholic", s4));
                s4 = App.Companion.getInstance().getString(R.string.it_might_have_been_worse);
            items.add(new BookItem(book_key, "it_might_have_been_worse", "It Might Have Been Worse", s4));
                s4 = App.Companion.getInstance().getString(R.string.tightrope);
            items.add(new BookItem(book_key, "tightrope", "Tightrope", s4));
                s4 = App.Companion.getInstance().getString(R.string.flooded_with_feeling);
            items.add(new BookItem(book_key, "flooded_with_feeling", "Flooded With Feeling", s4));
                s4 = App.Companion.getInstance().getString(R.string.winner_takes_it_all);
            items.add(new BookItem(book_key, "winner_takes_it_all", "Winner Takes All", s4));
                s4 = App.Companion.getInstance().getString(R.string.me_an_alcoholic);
            items.add(new BookItem(book_key, "me_an_alcoholic", "ME an Alcoholic?", s4));
                s4 = App.Companion.getInstance().getString(R.string.the_perpetual_quest);
            items.add(new BookItem(book_key, "the_perpetual_quest", "The Perpetual Quest", s4));
                s4 = App.Companion.getInstance().getString(R.string.a_drunk_like_you);
            items.add(new BookItem(book_key, "a_drunk_like_you", "A Drunk, Like You", s4));
                s4 = App.Companion.getInstance().getString(R.string.acceptance_was_the_answer);
            items.add(new BookItem(book_key, "acceptance_was_the_answer", "Acceptance Was the Answer", s4));
                s4 = App.Companion.getInstance().getString(R.string.window_of_opportunity);
            items.add(new BookItem(book_key, "window_of_opportunity", "Window of Opportunity", s4));
                break;
            // 15 entries. The title string is independent of the item key, as with
            // he_only_lived_to_drink titled He Lived Only to Drink, so changing one does not
            // change the other.
            case "stories_3":
                String s5 = App.Companion.getInstance().getString(R.string.my_bottle_my_resentments_and_me);
                items.add(new BookItem(book_key, "my_bottle_my_resentments_and_me", "My Bottle, My Resentments, and Me", s5));
                s5 = App.Companion.getInstance().getString(R.string.he_only_lived_to_drink);
            items.add(new BookItem(book_key, "he_only_lived_to_drink", "He Lived Only to Drink", s5));
                s5 = App.Companion.getInstance().getString(R.string.safe_haven);
            items.add(new BookItem(book_key, "safe_haven", "Safe Haven", s5));
                s5 = App.Companion.getInstance().getString(R.string.listening_to_the_wind);
            items.add(new BookItem(book_key, "listening_to_the_wind", "Listening to the Wind", s5));
                s5 = App.Companion.getInstance().getString(R.string.twice_gifted);
            items.add(new BookItem(book_key, "twice_gifted", "Twice Gifted", s5));
                s5 = App.Companion.getInstance().getString(R.string.building_a_new_life);
            items.add(new BookItem(book_key, "building_a_new_life", "Building a New Life", s5));
                s5 = App.Companion.getInstance().getString(R.string.on_the_move);
            items.add(new BookItem(book_key, "on_the_move", "On the Move", s5));
                s5 = App.Companion.getInstance().getString(R.string.a_vision_of_recovery);
            items.add(new BookItem(book_key, "a_vision_of_recovery", "A Vision of Recovery", s5));
                s5 = App.Companion.getInstance().getString(R.string.gutter_bravado);
            items.add(new BookItem(book_key, "gutter_bravado", "Gutter Bravado", s5));
                s5 = App.Companion.getInstance().getString(R.string.empty_on_the_inside);
            items.add(new BookItem(book_key, "empty_on_the_inside", "Empty on the Inside", s5));
                s5 = App.Companion.getInstance().getString(R.string.grounded);
            items.add(new BookItem(book_key, "grounded", "Grounded", s5));
                s5 = App.Companion.getInstance().getString(R.string.another_chance);
            items.add(new BookItem(book_key, "another_chance", "Another Chance", s5));
                s5 = App.Companion.getInstance().getString(R.string.a_late_start);
            items.add(new BookItem(book_key, "a_late_start", "A Late Start", s5));
                s5 = App.Companion.getInstance().getString(R.string.freedom_from_bondage);
            items.add(new BookItem(book_key, "freedom_from_bondage", "Freedom From Bondage", s5));
                s5 = App.Companion.getInstance().getString(R.string.aa_taught_him_to_handle_sobriety);
            items.add(new BookItem(book_key, "aa_taught_him_to_handle_sobriety", "A.A. Taught Him to Handle Sobriety", s5));
                break;
            // Unknown keys are not reported; the method simply returns the empty list created
            // above.
            default:
                break;
        }

        return items;
    }

    /**
     * Builds four speaker entries with keys aa_speakers, na_speakers, ca_speakers and oa_speakers
     * and trailing integers 0 to 3. Each entry is stored under the key it reports through getKey,
     * so a later put with the same key would silently replace the earlier entry.
     */
    private void populateSpeakers() {

        SpeakerApp speaker = new SpeakerApp("aa_speakers", "AA Speakers", "AA audio books and speaker tapes", 0);
        speakers.put(speaker.getKey(), speaker);

        speaker = new SpeakerApp("na_speakers", "NA Speakers", "NA audio books and speaker tapes", 1);
        speakers.put(speaker.getKey(), speaker);

        // Because the map keeps no order, the sequence of these put calls is lost once the entries
        // are stored; only the trailing integer carried by each entry still reflects it.
        speaker = new SpeakerApp("ca_speakers", "CA Speakers", "CA audio books and speaker tapes", 2);
        speakers.put(speaker.getKey(), speaker);

        speaker = new SpeakerApp("oa_speakers", "OA Speakers", "OA audio books and speaker tapes", 3);
        speakers.put(speaker.getKey(), speaker);

    }

    /**
     * Creates five books, each passing its key to loadItems with the same string so that the
     * matching case supplies its items; a key without a matching case would get an empty item
     * list. The trailing integers run 0 to 4 in the order shown here, which is unrelated to the
     * map's iteration order.
     */
    private void populateBooks() {

        // This entry and the 12_and_12 entry pass null as the third argument, whereas the three
        // story parts pass a string, so that field is null for these two books.
        Book book = new Book("big_book", "AA Big Book", null, loadItems("big_book"), 0);
        books.put(book.getKey(), book);

        book = new Book("stories_1", "Personal Stories - Part I", "Pioneers of AA", loadItems("stories_1"),1);
        books.put(book.getKey(), book);

        book = new Book("stories_2", "Personal Stories - Part II", "They Stopped in Time", loadItems("stories_2"), 2);
        books.put(book.getKey(), book);

        book = new Book("stories_3", "Personal Stories - Part III", "They Nearly Lost All", loadItems("stories_3"), 3);
        books.put(book.getKey(), book);

        // 12_and_12 gets index 4 although its case comes second in loadItems; the order of the
        // switch cases has no effect on these indexes.
        book = new Book("12_and_12", "Twelve Steps and Twelve Traditions", null, loadItems("12_and_12"), 4);
        books.put(book.getKey(), book);

    }

    /**
     * Worksheets carry no item lists, and only the first entry passes a non-null third argument.
     * The five keys are distinct, so each put adds a new mapping and the map ends with five
     * entries.
     */
    private void populateWorksheets() {

        Tool worksheet = new Tool("step4", "Step 4 Inventory", "Fearless moral inventory", 0);
        worksheets.put(worksheet.getKey(), worksheet);

        worksheet = new Tool("step5", "Step 5 Inventory Sharing", null, 1);
        worksheets.put(worksheet.getKey(), worksheet);

        worksheet = new Tool("amends", "Step 8/9 Amends List", null, 2);
        worksheets.put(worksheet.getKey(), worksheet);

        worksheet = new Tool("gratitude_list", "Gratitude List", null, 3);
        worksheets.put(worksheet.getKey(), worksheet);

        worksheet = new Tool("notes", "Notes", null, 4);
        worksheets.put(worksheet.getKey(), worksheet);

    }

    /**
     * Returns the shared static map itself rather than a copy, so entries a caller adds or removes
     * are seen by every other caller and by later calls to this getter.
     */
    public HashMap<String, Book> getBooks() {
        return books;
    }

    /**
     * Same sharing as getBooks: the returned map is the one populateWorksheets filled, not a
     * snapshot.
     */
    public HashMap<String, Tool> getWorksheets() {
        return worksheets;
    }

    /**
     * Same sharing as getBooks: the returned map is the one populateSpeakers filled.
     */
    public HashMap<String, SpeakerApp> getSpeakers() {
        return speakers;
    }

    /**
     * Private, so the instance built in the static block is the only one. A second instance would
     * not hold separate data anyway, because all three maps are static and the populate methods
     * write into them.
     */
    private Catalog() {
        /* no-op */
    }

}
