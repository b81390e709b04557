/*
 * Static helpers that each forward one call to a JDK or Android API and return its result
 * unchanged, giving Java callers fixed entry points.
 */
package okio

import androidx.fragment.app.FragmentActivity
import java.util.StringJoiner
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

object NioSystemFileSystemExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun getCachedValue(cache: `ClassValueCtorCache$cache$1`, clazz: Class<*>?): Any? {
        return cache.get(clazz)
    }

    @JvmStatic
    fun newStringJoiner(delimiter: CharSequence, prefix: CharSequence, suffix: CharSequence): StringJoiner {
        return StringJoiner(delimiter, prefix, suffix)
    }

    @JvmStatic
    fun newCompletableFuture(): CompletableFuture<*> {
        // Returns a future that is not yet completed; whoever receives it must complete it.
        return CompletableFuture<Any>()
    }

    @JvmStatic
    fun overrideActivityTransition(activity: FragmentActivity?, overrideType: Int, enterAnim: Int, exitAnim: Int) {
        // A null activity throws NullPointerException here, so no transition is applied.
        activity!!.overrideActivityTransition(overrideType, enterAnim, exitAnim)
    }
}
