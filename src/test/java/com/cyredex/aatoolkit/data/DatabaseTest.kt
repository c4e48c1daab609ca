/*
 * Exercises the app's file-backed Room database through its DAOs and through InventoryViewModel,
 * using the process-wide instance that AppTestSupport closes and clears after each test. The
 * inventory test covers ordering by type then id, the per-type queries, updates that move a row to
 * another type, and the deletes. The next tests cover partial updates of notes, gratitudes and
 * amends, then read flags and reopening. The last test waits for all five view model lists to
 * fill.
 */
package com.cyredex.aatoolkit.data

import android.app.Application
import android.os.Looper.getMainLooper
import com.cyredex.aatoolkit.AppTestSupport
import com.cyredex.aatoolkit.data.db.Amends
import com.cyredex.aatoolkit.data.db.ChapterHistory
import com.cyredex.aatoolkit.data.db.GratitudeList
import com.cyredex.aatoolkit.data.db.Inventory
import com.cyredex.aatoolkit.data.db.InventoryDatabase
import com.cyredex.aatoolkit.data.db.Note
import com.cyredex.aatoolkit.ui.tools.inventory.InventoryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own file-backed Room database, through its DAOs and a view model. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest : AppTestSupport() {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter rather than a stored value, so after closeDatabase clears the static
     * instance, the next use opens a new database; the reopen test relies on this.
     */
    private val db: InventoryDatabase get() = InventoryDatabase.Companion(app)

    /**
     * Builds an inventory row of the given type whose third field is "d-" plus the name. Only
     * selfEsteem, material and notes can be set here, and every other nullable field stays null.
     */
    private fun entry(type: Int, name: String, selfEsteem: Boolean? = null, material: Boolean? = null, notes: String? = null) =
        Inventory(type, name, "d-$name", selfEsteem, null, material, null, null, null, null, null, null, notes, null, null, null, null, null)

    @Test
    fun inventoryInsertsUpdatesDeletesAndListsByTypeThenId() = runBlocking<Unit> {
        val dao = db.inventoryDao()
        val first = entry(0, "r1", selfEsteem = true, material = false)
        // The rows are inserted out of type order, so the listing below shows sorting by type and
        // then id: r1 and r2 (type 0), then f1 (1), h1 (2) and s1 (3).
        for (e in listOf(entry(2, "h1"), first, entry(3, "s1"), entry(1, "f1"), entry(0, "r2"))) dao.insert(e)

        assertEquals(listOf("r1", "r2", "f1", "h1", "s1"), dao.getAllItemsByTypeAndId().map { it.name })
        assertEquals(listOf("r1", "r2"), dao.getResentmentItems().map { it.name })
        assertEquals(listOf("f1"), dao.getFearItems().map { it.name })
        assertEquals(listOf("h1"), dao.getHarmItems().map { it.name })
        assertEquals(listOf("s1"), dao.getSexItems().map { it.name })
        val stored = dao.getResentmentItems()[0]
        // The stored row equals the entry it came from, so the nullable booleans come back as
        // written: true, false and null.
        assertEquals(first, stored)
        assertEquals(true, stored.selfEsteem)
        assertEquals(false, stored.material)
        assertNull(stored.personalRelationships)
        assertNull(stored.sexual)

        // This is type 2 with a new name under the stored id. Update finds the row by id, so it
        // leaves the resentment list and joins the harm list after h1 with its id unchanged.
        val edited = Inventory(2, "r1b", null, null, true, false, null, null, null, null, null, null, "n", null, null, null, null, "x")
        edited.id = stored.id
        dao.update(edited)
        assertEquals(listOf("r2"), dao.getResentmentItems().map { it.name })
        val moved = dao.getHarmItems()
        assertEquals(listOf("h1", "r1b"), moved.map { it.name })
        assertEquals(edited, moved[1])
        assertEquals(stored.id, moved[1].id)

        dao.delete(moved[0])
        assertEquals(listOf("r2", "f1", "r1b", "s1"), dao.getAllItemsByTypeAndId().map { it.name })
        dao.deleteAll()
        assertTrue(dao.getAllItemsByTypeAndId().isEmpty())
    }

    @Test
    fun notesGratitudesAndAmendsUpdateOnlyWrittenColumnsAndDelete() = runBlocking<Unit> {
        // This inventory row is checked at the end to show the other tables' delete-all calls
        // leave it.
        db.inventoryDao().insert(entry(1, "kept"))
        val notes = db.noteDao()
        notes.insert(Note("t1", "x", "2020-01-01"))
        notes.insert(Note("t2", null, "2020-01-02"))
        var n = notes.getAll()
        assertEquals(listOf(Note("t1", "x", "2020-01-01"), Note("t2", null, "2020-01-02")), n)
        // Note update takes an id and two new values; the third column keeps its inserted value,
        // as the next assertion shows.
        notes.update(n[0].id, "T1", "X")
        notes.delete(n[1])
        n = notes.getAll()
        assertEquals(listOf(Note("T1", "X", "2020-01-01")), n)
        notes.deleteAll()
        assertTrue(notes.getAll().isEmpty())

        val gratitudes = db.getGratitudeListDao()
        gratitudes.insertItem(GratitudeList("g1", "2020-02-01"))
        gratitudes.insertItem(GratitudeList("g2", "2020-02-02"))
        var g = gratitudes.getAllItems()
        gratitudes.updateItem(g[1].id, "G2")
        gratitudes.deleteItem(g[0])
        g = gratitudes.getAllItems()
        assertEquals(listOf(GratitudeList("G2", "2020-02-02")), g)
        gratitudes.deleteAll()
        assertTrue(gratitudes.getAllItems().isEmpty())

        val amends = db.getAmendsDao()
        amends.insert(Amends("a1", null, null, "2020-03-01", null))
        amends.insert(Amends("a2", "r", false, "2020-03-02", null))
        var a = amends.getAll()
        assertEquals(Amends("a1", null, null, "2020-03-01", null), a[0])
        // Amends update writes four values. The fourth argument lands in the fifth column, and the
        // fourth column keeps its inserted value, as the expected A1 row shows.
        amends.update(a[0].id, "A1", "why", true, "2020-04-01")
        // Passing nulls clears the written columns, so a2's false flag becomes null.
        amends.update(a[1].id, "a2", null, null, null)
        a = amends.getAll()
        assertEquals(listOf(Amends("A1", "why", true, "2020-03-01", "2020-04-01"), Amends("a2", null, null, "2020-03-02", null)), a)
        amends.delete(a[0])
        assertEquals(listOf("a2"), amends.getAll().map { it.name })
        amends.deleteAll()
        assertTrue(amends.getAll().isEmpty())
        // Each DAO's delete-all empties only its own table.
        assertEquals(listOf("kept"), db.inventoryDao().getAllItemsByTypeAndId().map { it.name })
    }

    /** The read flag of each chapter, read straight from the table. */
    private fun readFlags(): Map<String, Boolean> =
        db.openHelper.writableDatabase.query("SELECT chapter_id, isRead FROM ChapterHistory").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to (c.getInt(1) != 0) else null }.toMap()
        }

    @Test
    fun readHistoryCountsSetsResetsAndSurvivesReopen() = runBlocking<Unit> {
        val history = db.getChapterHistoryDao()
        history.insertHistory(ChapterHistory("b1c1", 0, true, "b1"))
        history.insertHistory(ChapterHistory("b1c2", 1, true, "b1"))
        history.insertHistory(ChapterHistory("b2c1", 0, true, "b2"))
        assertEquals(1, history.countByChapter("b1c1"))
        assertEquals(0, history.countByChapter("b3c1"))

        history.setReadStatus("b1c1", false)
        assertEquals(mapOf("b1c1" to false, "b1c2" to true, "b2c1" to true), readFlags())
        history.setReadStatus("b1c1", true)
        // resetReadByBook clears the flags of the named book only, so b2c1 keeps true.
        history.resetReadByBook("b1")
        assertEquals(mapOf("b1c1" to false, "b1c2" to false, "b2c1" to true), readFlags())

        // Without Room's identity row, reopening validates every table against the expected schema.
        val before = db
        before.openHelper.writableDatabase.execSQL("DROP TABLE room_master_table")
        // closeDatabase closes and clears the static instance, so the next db access opens the
        // file again, as assertNotSame confirms.
        closeDatabase()
        assertNotSame(before, db)
        // The row written before the reopen is still there, read back from the file.
        assertEquals(1, db.getChapterHistoryDao().countByChapter("b2c1"))
        closeDatabase()
        db.getChapterHistoryDao().resetAllRead()
        assertEquals(mapOf("b1c1" to false, "b1c2" to false, "b2c1" to false), readFlags())
    }

    @Test
    fun inventoryViewModelPublishesEveryListByType() {
        runBlocking {
            for (e in listOf(entry(3, "s1"), entry(1, "f1"), entry(0, "r1"), entry(2, "h1"), entry(0, "r2"))) db.inventoryDao().insert(e)
        }
        val model = InventoryViewModel(app)
        model.getData()
        val lists = listOf(model.allInventoryList, model.resentmentList, model.fearList, model.harmList, model.sexList)
        var tries = 0
        // Polls until all five lists hold a value or 500 rounds pass; any list still null then
        // shows as null in the assertion.
        while (lists.any { it.value == null } && tries++ < 500) {
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf(listOf("r1", "r2", "f1", "h1", "s1"), listOf("r1", "r2"), listOf("f1"), listOf("h1"), listOf("s1")),
            lists.map { l -> l.value?.map { it.name } })
    }
}
