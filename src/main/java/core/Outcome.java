package core;

/**
 * Declares no members; only the type parameter R is given here.
 */
public interface Outcome<R> {
}
