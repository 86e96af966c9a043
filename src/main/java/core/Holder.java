package core;

/**
 * Declares no members; only the type parameter V is given here.
 */
public interface Holder<V> {
}
