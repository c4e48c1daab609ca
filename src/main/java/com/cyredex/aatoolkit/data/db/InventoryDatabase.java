/*
 * Declares a Room database with five DAO accessors and hands out one shared instance per process.
 * Companion.invoke builds it on the first call from the application context with the file name
 * "inventorydatabase", then returns that same object to every later caller, whatever context they
 * pass.
 */
package com.cyredex.aatoolkit.data.db;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class InventoryDatabase extends RoomDatabase {

    @SuppressWarnings("StaticInitializerReferencesSubClass")
    private static volatile InventoryDatabase instance;
    public static final Companion Companion = new Companion();
    private static final Object lock = new Object();

    public abstract InventoryDao inventoryDao();

    public abstract NoteDao noteDao();

    public abstract AmendsDao getAmendsDao();

    public abstract ChapterHistoryDao getChapterHistoryDao();

    public abstract GratitudeDao getGratitudeListDao();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Uses the application context, so the shared instance does not keep the caller's own
         * context alive.
         */
        private InventoryDatabase buildDatabase(Context context) {
            return Room.databaseBuilder(
                    context.getApplicationContext(),
                    InventoryDatabase.class, "inventorydatabase"
            ).build();
        }

        // Returns the shared database, creating it once under the lock.
        public final InventoryDatabase invoke(Context context) {
            InventoryDatabase database = instance;
            if (database == null) {
                synchronized (lock) {
                    // Re-read under the lock because another thread may have built the database
                    // between the unlocked check and taking the lock.
                    database = instance;
                    if (database == null) {
                        database = buildDatabase(context);
                        instance = database;
                    }
                }
            }
            return database;
        }
    }
}
