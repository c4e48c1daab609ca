package com.cyredex.aatoolkit.data.db;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Each method takes a Continuation and returns Object, either the result or a suspension marker.
 */
public interface AmendsDao {
    Object deleteAll(Continuation<? super Unit> continuation);

    Object delete(Amends amends, Continuation<? super Unit> continuation);

    Object update(int id, String name, String reason, Boolean done, String dateCompleted, Continuation<? super Unit> continuation);

    Object getAll(Continuation<? super List<Amends>> continuation);

    Object insert(Amends amends, Continuation<? super Unit> continuation);
}
