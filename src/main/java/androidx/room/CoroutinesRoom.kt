/*
 * Runs a Room callable from a suspending caller, switching to one of the database's executors as a
 * coroutine dispatcher unless a transaction is already active.
 */
package androidx.room

import java.util.concurrent.Callable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            val context = (if (inTransaction) db.transactionExecutor else db.queryExecutor)
                .asCoroutineDispatcher()
            return withContext(context) { callable.call() }
        }
    }
}
