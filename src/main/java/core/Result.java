/*
 * Combines Outcome and Emitter for one value type and adds no members.
 */
package core;

import events.Emitter;

public interface Result<R>
extends Outcome<R> , Emitter<R> {
}
