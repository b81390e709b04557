// Stand-in, seen by kotlinc only: lets okio/NioSystemFileSystemExternalSyntheticApiModelOutline0.kt compile.
package kotlinx.coroutines.internal;

/**
 * Seen by kotlinc only (kotlin-maven-plugin sourceDirs), never compiled by javac nor shipped:
 * kotlinc cannot resolve the real class of this name in kotlinx-coroutines-core because it is an
 * anonymous object (object : ClassValue<...>), so a top-level Java class of the same binary name
 * stands in for it at compile time. At run time the real class is used.
 */
public final class ClassValueCtorCache$cache$1 extends ClassValue<Object> {
    @Override
    protected Object computeValue(Class<?> type) {
        throw new UnsupportedOperationException();
    }
}
