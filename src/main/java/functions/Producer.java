package functions;

public interface Producer<V> {
}
