package com.android.internal.util;

/**
 * Stand-in for the platform's hidden Predicate, which Android had until API 25 and Fresco 0.12 calls;
 * the SDK 35 host lacks it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
