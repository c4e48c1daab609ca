package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: l, inTransaction: Boolean, callable: Callable<R>): R {
            // When both checks on db hold, the callable runs right here, with no context switch.
            if (db.q() && db.m()) {
                return callable.call()
            }
            val context = coroutineContext[s.f]?.c()
                ?: if (inTransaction) b.b(db) else b.a(db)
            return withContext(context) { callable.call() }
        }
    }
}
