// Host stand-in: android's hidden com.android.internal.util.Predicate, gone from SDK 35, which Fresco 1.0.0 still loads.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
