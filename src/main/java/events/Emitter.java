package events;

public interface Emitter<R> {
}
