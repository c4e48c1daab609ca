/*
 * Gives fragments a coroutine scope that runs on the main dispatcher and lasts from onCreate until
 * onDestroy cancels its job.
 */
package com.cyredex.aatoolkit.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

public abstract class BaseScopedFragment extends Fragment implements CoroutineScope {

    private Job job;

    @Override
    public CoroutineContext getCoroutineContext() {
        // The job is assigned in onCreate, so the context can only be requested after that.
        return this.job.plus(Dispatchers.getMain());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.job = JobKt.Job(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancels the fragment's job together with its coroutines
        this.job.cancel(null);
    }
}
