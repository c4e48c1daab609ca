package com.cyredex.aatoolkit.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a load off the main thread and hands its result to completion on the main thread.
 */
object BackgroundLoader {
    fun <T> load(job: suspend () -> T, completion: (T) -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            completion(withContext(Dispatchers.IO) { job() })
        }
}
