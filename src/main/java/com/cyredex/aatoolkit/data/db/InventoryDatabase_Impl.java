/*
 * Implements InventoryDatabase on the Room runtime. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and checks the five tables at schema version 1, and hands it
 * to the SQLite open helper built by the configured factory. createInvalidationTracker registers
 * the same five table names so observers learn of writes, clearAllTables empties them, and each
 * DAO accessor lazily builds its implementation once per database object, passing this database to
 * it.
 */
package com.cyredex.aatoolkit.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class InventoryDatabase_Impl extends InventoryDatabase {
    /**
     * Each DAO field stays null until its accessor first runs; volatile lets the unlocked fast
     * path in the accessors see a fully built object.
     */
    private volatile AmendsDao _amendsDao;
    private volatile ChapterHistoryDao _chapterHistoryDao;
    private volatile GratitudeDao _gratitudeDao;
    private volatile InventoryDao _inventoryDao;
    private volatile NoteDao _noteDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 passed to the delegate is the schema version; RoomOpenHelper compares it and the
        // stored identity hash with what is on disk to choose between create, migrate or plain
        // open.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps a repeated call from failing; the NOT NULL flags here must
                // agree with the notNull flags checked in onValidateSchema, or the next open
                // reports a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Inventory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `selfEsteem` INTEGER, `personalRelationships` INTEGER, `material` INTEGER, `emotional` INTEGER, `acceptableSexRelations` INTEGER, `hiddenSexRelations` INTEGER, `social` INTEGER, `security` INTEGER, `sexual` INTEGER, `affectsNotes` TEXT, `natureSelfish` TEXT, `natureDishonest` TEXT, `natureSSF` TEXT, `natureInconsiderate` TEXT, `natureNotes` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `text` TEXT, `dateCreated` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GratitudeList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item` TEXT NOT NULL, `dateCreated` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Amends` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `reason` TEXT, `done` INTEGER, `dateCreated` TEXT NOT NULL, `dateCompleted` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapter_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `book_id` TEXT NOT NULL)");
                // Room's bookkeeping table; the single row with the fixed id is overwritten by
                // INSERT OR REPLACE, so there is never more than one stored hash, and it equals
                // the first hash string passed to RoomOpenHelper below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31fe1ff914fbf779bf66200fc62c53d3')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the five data tables, leaving room_master_table in place, then tells
                // each registered callback that data was destroyed.
                db.execSQL("DROP TABLE IF EXISTS `Inventory`");
                db.execSQL("DROP TABLE IF EXISTS `Note`");
                db.execSQL("DROP TABLE IF EXISTS `GratitudeList`");
                db.execSQL("DROP TABLE IF EXISTS `Amends`");
                db.execSQL("DROP TABLE IF EXISTS `ChapterHistory`");
                // mCallbacks is null when no callbacks were added to the builder, so every
                // callback loop here checks for null first.
                if (InventoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = InventoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        InventoryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (InventoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = InventoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        InventoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker set up before user
                // callbacks run, so a callback that queries or observes sees a ready database.
                InventoryDatabase_Impl.this.mDatabase = db;
                InventoryDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (InventoryDatabase_Impl.this.mCallbacks != null) {
                    int _size = InventoryDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        InventoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsInventory = new HashMap<>(19);
                // Column arguments are name, SQL type, notNull, primary key position and default
                // value; id is the only key column, at position 1, and 0 marks a column outside
                // the key.
                _columnsInventory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsInventory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsInventory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsInventory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsInventory.put("selfEsteem", new TableInfo.Column("selfEsteem", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("personalRelationships", new TableInfo.Column("personalRelationships", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("material", new TableInfo.Column("material", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("emotional", new TableInfo.Column("emotional", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("acceptableSexRelations", new TableInfo.Column("acceptableSexRelations", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("hiddenSexRelations", new TableInfo.Column("hiddenSexRelations", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("social", new TableInfo.Column("social", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("security", new TableInfo.Column("security", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("sexual", new TableInfo.Column("sexual", "INTEGER", false, 0, null, 1));
                _columnsInventory.put("affectsNotes", new TableInfo.Column("affectsNotes", "TEXT", false, 0, null, 1));
                _columnsInventory.put("natureSelfish", new TableInfo.Column("natureSelfish", "TEXT", false, 0, null, 1));
                _columnsInventory.put("natureDishonest", new TableInfo.Column("natureDishonest", "TEXT", false, 0, null, 1));
                _columnsInventory.put("natureSSF", new TableInfo.Column("natureSSF", "TEXT", false, 0, null, 1));
                _columnsInventory.put("natureInconsiderate", new TableInfo.Column("natureInconsiderate", "TEXT", false, 0, null, 1));
                _columnsInventory.put("natureNotes", new TableInfo.Column("natureNotes", "TEXT", false, 0, null, 1));
                // Empty sets mean the expected schema has no foreign keys and no indices for this
                // table; the other four tables use the same empty sets.
                HashSet<TableInfo.ForeignKey> _foreignKeysInventory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesInventory = new HashSet<>(0);
                TableInfo _infoInventory = new TableInfo("Inventory", _columnsInventory, _foreignKeysInventory, _indicesInventory);
                TableInfo _existingInventory = TableInfo.read(db, "Inventory");
                if (!_infoInventory.equals(_existingInventory)) {
                    // RoomOpenHelper turns a false result into an error that stops the database
                    // from opening; the message shows the expected and found table descriptions
                    // side by side.
                    return new RoomOpenHelper.ValidationResult(false, "Inventory(com.cyredex.aatoolkit.data.db.Inventory).\n Expected:\n" + _infoInventory + "\n Found:\n" + _existingInventory);
                }
                // Four columns for Note; title and dateCreated must be NOT NULL, text may be null.
                HashMap<String, TableInfo.Column> _columnsNote = new HashMap<>(4);
                _columnsNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNote.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNote.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                _columnsNote.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesNote = new HashSet<>(0);
                TableInfo _infoNote = new TableInfo("Note", _columnsNote, _foreignKeysNote, _indicesNote);
                TableInfo _existingNote = TableInfo.read(db, "Note");
                if (!_infoNote.equals(_existingNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "Note(com.cyredex.aatoolkit.data.db.Note).\n Expected:\n" + _infoNote + "\n Found:\n" + _existingNote);
                }
                // Three columns for GratitudeList, all NOT NULL.
                HashMap<String, TableInfo.Column> _columnsGratitudeList = new HashMap<>(3);
                _columnsGratitudeList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGratitudeList.put("item", new TableInfo.Column("item", "TEXT", true, 0, null, 1));
                _columnsGratitudeList.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysGratitudeList = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGratitudeList = new HashSet<>(0);
                TableInfo _infoGratitudeList = new TableInfo("GratitudeList", _columnsGratitudeList, _foreignKeysGratitudeList, _indicesGratitudeList);
                TableInfo _existingGratitudeList = TableInfo.read(db, "GratitudeList");
                if (!_infoGratitudeList.equals(_existingGratitudeList)) {
                    return new RoomOpenHelper.ValidationResult(false, "GratitudeList(com.cyredex.aatoolkit.data.db.GratitudeList).\n Expected:\n" + _infoGratitudeList + "\n Found:\n" + _existingGratitudeList);
                }
                // Matches the Amends class: name and dateCreated are NOT NULL, while reason, done
                // and dateCompleted may be null.
                HashMap<String, TableInfo.Column> _columnsAmends = new HashMap<>(6);
                _columnsAmends.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAmends.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsAmends.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
                _columnsAmends.put("done", new TableInfo.Column("done", "INTEGER", false, 0, null, 1));
                _columnsAmends.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", true, 0, null, 1));
                _columnsAmends.put("dateCompleted", new TableInfo.Column("dateCompleted", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysAmends = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesAmends = new HashSet<>(0);
                TableInfo _infoAmends = new TableInfo("Amends", _columnsAmends, _foreignKeysAmends, _indicesAmends);
                TableInfo _existingAmends = TableInfo.read(db, "Amends");
                if (!_infoAmends.equals(_existingAmends)) {
                    return new RoomOpenHelper.ValidationResult(false, "Amends(com.cyredex.aatoolkit.data.db.Amends).\n Expected:\n" + _infoAmends + "\n Found:\n" + _existingAmends);
                }
                // Every ChapterHistory column is NOT NULL, including the two INTEGER columns
                // position and isRead.
                HashMap<String, TableInfo.Column> _columnsChapterHistory = new HashMap<>(5);
                _columnsChapterHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChapterHistory.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 0, null, 1));
                _columnsChapterHistory.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsChapterHistory.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, 1));
                _columnsChapterHistory.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysChapterHistory = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesChapterHistory = new HashSet<>(0);
                TableInfo _infoChapterHistory = new TableInfo("ChapterHistory", _columnsChapterHistory, _foreignKeysChapterHistory, _indicesChapterHistory);
                TableInfo _existingChapterHistory = TableInfo.read(db, "ChapterHistory");
                if (!_infoChapterHistory.equals(_existingChapterHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "ChapterHistory(com.cyredex.aatoolkit.data.db.ChapterHistory).\n Expected:\n" + _infoChapterHistory + "\n Found:\n" + _existingChapterHistory);
                }
                // Reached only when all five tables match their expected description.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "31fe1ff914fbf779bf66200fc62c53d3", "079acf7f05d70055058f6f4d2f071a95");
        // The database file name comes from the configuration, so it is the name given to
        // Room.databaseBuilder, and the callback built above is what runs create, open and
        // validation.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        builder.name(config.name);
        builder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views, so the tracker watches exactly the five listed
        // tables, and writes to any of them notify observers of that table.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Inventory", "Note", "GratitudeList", "Amends", "ChapterHistory");
    }

    @Override
    public void clearAllTables() {
        // Empties the five tables in one transaction, then reclaims the file space.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The five deletes share one transaction: if any statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Inventory`");
            _db.execSQL("DELETE FROM `Note`");
            _db.execSQL("DELETE FROM `GratitudeList`");
            _db.execSQL("DELETE FROM `Amends`");
            _db.execSQL("DELETE FROM `ChapterHistory`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike; the FULL checkpoint writes the write-ahead log
            // back into the main file before space is reclaimed.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // When the caller already holds an outer transaction, endTransaction leaves it open
            // and VACUUM is skipped, because SQLite cannot vacuum inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InventoryDao inventoryDao() {
        InventoryDao inventoryDao;
        // Fast path without locking once the DAO exists; the same pattern repeats in all five
        // accessors.
        if (this._inventoryDao != null) {
            return this._inventoryDao;
        }
        // Locks on this database object and checks again, so two threads racing on the first call
        // still share one InventoryDao_Impl.
        synchronized (this) {
            if (this._inventoryDao == null) {
                this._inventoryDao = new InventoryDao_Impl(this);
            }
            // Copied to a local inside the lock so the value returned is the one seen while
            // holding it.
            inventoryDao = this._inventoryDao;
        }
        return inventoryDao;
    }

    @Override
    public NoteDao noteDao() {
        NoteDao noteDao;
        // Same once-only creation as inventoryDao, for the NoteDao.
        if (this._noteDao != null) {
            return this._noteDao;
        }
        synchronized (this) {
            if (this._noteDao == null) {
                this._noteDao = new NoteDao_Impl(this);
            }
            noteDao = this._noteDao;
        }
        return noteDao;
    }

    @Override
    public AmendsDao getAmendsDao() {
        AmendsDao amendsDao;
        // Same once-only creation for the AmendsDao; every call on this database object returns
        // the same instance.
        if (this._amendsDao != null) {
            return this._amendsDao;
        }
        synchronized (this) {
            if (this._amendsDao == null) {
                this._amendsDao = new AmendsDao_Impl(this);
            }
            amendsDao = this._amendsDao;
        }
        return amendsDao;
    }

    @Override
    public GratitudeDao getGratitudeListDao() {
        GratitudeDao gratitudeDao;
        // Same once-only creation for the GratitudeDao, which serves the GratitudeList table.
        if (this._gratitudeDao != null) {
            return this._gratitudeDao;
        }
        synchronized (this) {
            if (this._gratitudeDao == null) {
                this._gratitudeDao = new GratitudeDao_Impl(this);
            }
            gratitudeDao = this._gratitudeDao;
        }
        return gratitudeDao;
    }

    @Override
    public ChapterHistoryDao getChapterHistoryDao() {
        ChapterHistoryDao chapterHistoryDao;
        // Same once-only creation for the ChapterHistoryDao; all five accessors lock on the same
        // object, so only one DAO is being built at a time.
        if (this._chapterHistoryDao != null) {
            return this._chapterHistoryDao;
        }
        synchronized (this) {
            if (this._chapterHistoryDao == null) {
                this._chapterHistoryDao = new ChapterHistoryDao_Impl(this);
            }
            chapterHistoryDao = this._chapterHistoryDao;
        }
        return chapterHistoryDao;
    }
}
