/*
 * Attaches a suppressed throwable unless it is the target itself, which Throwable.addSuppressed
 * rejects.
 */
package errors;

public final class ThrowableUtils {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) target.addSuppressed(suppressed);
    }
}
