package testutil;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

/** Waits for replies that arrive on other threads, running the main looper between checks. */
public final class Await {
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
