package app.coroutines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class CoroutineStatusTest {
    @Test
    public void allStatusesGivesAFreshArrayOfEveryStatus() {
        assertArrayEquals(CoroutineStatus.values(), CoroutineStatus.allStatuses());
        // Each call returns a new array, so a caller that changes it cannot affect later calls.
        assertNotSame(CoroutineStatus.allStatuses(), CoroutineStatus.allStatuses());
    }
}
