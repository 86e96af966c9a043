/*
 * Three coroutine states; allStatuses returns a fresh array of them in declaration order.
 */
package app.coroutines;

public enum CoroutineStatus {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;


    public static final CoroutineStatus[] allStatuses() {
        return new CoroutineStatus[]{COROUTINE_SUSPENDED, UNDECIDED, RESUMED};
    }
}
