/*
 * Joins Holder and Producer and declares a no-argument get() returning a V.
 */
package core;

import functions.Producer;

public interface Supplier<V>
extends Holder<V> , Producer<V> {
    public V get();
}
