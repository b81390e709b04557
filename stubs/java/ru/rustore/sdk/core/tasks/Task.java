// Stand-in for RuStore SDK's Task: the result is delivered later on the main looper.
package ru.rustore.sdk.core.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final T result;

    /** A task that succeeds with result. */
    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        handler.post(() -> listener.onSuccess(result));
        return this;
    }

    /** The stand-in store never fails. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
