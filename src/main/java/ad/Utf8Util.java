/*
 * Decodes three- and four-byte UTF-8 sequences into a caller's char array, checking every byte
 * before writing and throwing InvalidUtf8Exception otherwise. Also closes resources without losing
 * a primary exception, builds a named store on a background coroutine scope, and offers equality
 * and condition checks.
 */
package ad;

import com.google.android.gms.internal.ads.CheckFailedException;
import com.google.android.gms.internal.ads.InvalidUtf8Exception;
import com.google.android.gms.internal.measurement.FlagValueHolder;

import coroutines.DispatcherHolder;
import coroutines.ParentJob;
import coroutines.ScopeFactory;

import java.io.Closeable;

import state.StateToken;

import flags.FlagSource;

public final class Utf8Util implements DefaultHolder, FlagSource {
    public static final StateToken REG_STATE = new StateToken(8, "STATE_REG");
    public static final StateToken COMPLETED_STATE = new StateToken(8, "STATE_COMPLETED");
    public static final StateToken CANCELLED_STATE = new StateToken(8, "STATE_CANCELLED");
    public static final Utf8Util INSTANCE2 = new Utf8Util();
    public static final void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no pending cause, a close failure propagates as is; otherwise it is
                // attached to the cause as suppressed and swallowed.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeFailure) {
                        errors.ThrowableUtils.addSuppressed(cause, closeFailure);
                    }
                }
            }
        } catch (Throwable undeclared) {
            // close() may throw a checked exception that is not declared here
            throw sneakyThrow(undeclared);
        }
    }

    public static store.NamedStoreDelegate newNamedScope(String name) {
        store.StoreDefaults defaults = store.StoreDefaults.instance;
        scheduling.WorkDispatcher dispatcher = DispatcherHolder.background;
        ParentJob job = new ParentJob(null);
        // The scope runs on the background dispatcher under a fresh job that has no parent.
        scope.BoundScope coroutineScope = ScopeFactory.create(contexts.ContextOps.Combiner.instance.combine(dispatcher, job));
        checks.ParameterChecks.checkParameter("name", name);
        return new store.NamedStoreDelegate(name, defaults, coroutineScope);
    }


// Decodes a four-byte UTF-8 sequence into a surrogate pair at chars[index] and chars[index + 1].
public static void decodeFourBytes(byte first, byte second, byte third, byte fourth, char[] chars, int index) throws InvalidUtf8Exception {
    // The shifted sum is zero above bit 29 only when the code point lies in planes 1 through 16,
    // which rejects overlong and too-large sequences.
    if (!Utf8Util.isNotTrailingByte(second) && ((first << 28) + (second + 112)) >> 30 == 0 && !Utf8Util.isNotTrailingByte(third) && !Utf8Util.isNotTrailingByte(fourth)) {
        int codePoint = ((first & 7) << 18) | ((second & 63) << 12) | ((third & 63) << 6) | (fourth & 63);
        // Adding 55232 folds the 0x10000 subtraction into the high-surrogate base; for U+1F600,
        // 125 + 55232 gives 0xD83D, and its low ten bits, 512, give 0xDE00 in the next slot.
        chars[index] = (char) ((codePoint >>> 10) + 55232);
        chars[index + 1] = (char) ((codePoint & 1023) + Character.MIN_LOW_SURROGATE);
        return;
    }
    throw InvalidUtf8Exception.invalidUtf8();
}

// Decodes a three-byte UTF-8 sequence, rejecting overlong forms and surrogates.
public static void decodeThreeBytes(byte first, byte second, byte third, char[] chars, int index) throws InvalidUtf8Exception {
    // A 0xE0 lead needs a second byte of at least 0xA0, or the form is overlong.
    if (isNotTrailingByte(second) || (first == -32 && second < -96)) throw InvalidUtf8Exception.invalidUtf8();
    // A 0xED lead with a second byte of 0xA0 or higher would encode a surrogate, which UTF-8
    // forbids.
    if (first == -19 && second >= -96) throw InvalidUtf8Exception.invalidUtf8();
    if (!isNotTrailingByte(third)) {
        chars[index] = (char) (((first & 15) << 12) | ((second & 63) << 6) | (third & 63));
        return;
    }
    throw InvalidUtf8Exception.invalidUtf8();
}

    @Override
    public Object read() {
        return FlagValueHolder.current.get().get();
    }

    public static boolean areEqual(Object value, String text) {
        // Identity is tested first, so two nulls compare equal; otherwise a null value is never
        // equal.
        return value == text || (value != null && value.equals(text));
    }
public static void check(String message, boolean condition) throws CheckFailedException {
        if (!condition) {
            throw CheckFailedException.create(message, null);
        }
    }
    // True unless the byte is a UTF-8 continuation byte (0x80..0xBF).
    public static boolean isNotTrailingByte(byte value) {
        return value > -65;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure lets the checked throwable escape unwrapped; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
