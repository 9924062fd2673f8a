/*
 * Unit tests for Utf8Util and SparseSlots. One test decodes a four-byte sequence into two chars
 * and a three-byte one into one char. Another checks that an overlong sequence, a surrogate, a
 * value past the Unicode range and a bad continuation byte each throw InvalidUtf8Exception. The
 * rest cover close-failure handling, check, areEqual, named scopes, the second instance's flag
 * value, and which SparseSlots indices are kept.
 */
package ad;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.CheckFailedException;
import com.google.android.gms.internal.ads.InvalidUtf8Exception;

import java.io.Closeable;
import java.io.IOException;

import org.junit.Test;

public class Utf8UtilTest {
    @Test
    public void decodesFourAndThreeByteSequences() throws Exception {
        char[] chars = new char[2];
        // A four-byte sequence fills two chars starting at the given offset, as the asserted
        // surrogate pair shows.
        Utf8Util.decodeFourBytes((byte) 0xF0, (byte) 0x9F, (byte) 0x98, (byte) 0x80, chars, 0);
        assertEquals("\uD83D\uDE00", new String(chars));
        // A three-byte sequence yields one char, written here at offset 1 over the second char of
        // the pair.
        Utf8Util.decodeThreeBytes((byte) 0xE2, (byte) 0x82, (byte) 0xAC, chars, 1);
        assertEquals('\u20AC', chars[1]);
    }

    @Test
    public void rejectsOverlongSurrogateAndBrokenSequences() {
        char[] chars = new char[2];
        // A lead byte E0 needs a second byte of at least A0; 80 makes the sequence overlong.
        assertThrows(InvalidUtf8Exception.class, () -> Utf8Util.decodeThreeBytes((byte) 0xE0, (byte) 0x80, (byte) 0x80, chars, 0));
        // ED followed by A0 would encode a surrogate, which UTF-8 forbids.
        assertThrows(InvalidUtf8Exception.class, () -> Utf8Util.decodeThreeBytes((byte) 0xED, (byte) 0xA0, (byte) 0x80, chars, 0));
        // F4 followed by 90 goes beyond the highest code point.
        assertThrows(InvalidUtf8Exception.class, () -> Utf8Util.decodeFourBytes((byte) 0xF4, (byte) 0x90, (byte) 0x80, (byte) 0x80, chars, 0));
        // 41 is not a continuation byte, because its top bits are not 10.
        assertThrows(InvalidUtf8Exception.class, () -> Utf8Util.decodeFourBytes((byte) 0xF0, (byte) 0x9F, (byte) 0x41, (byte) 0x80, chars, 0));
    }

    @Test
    public void closeSuppressedAttachesOrPropagatesCloseFailure() {
        Closeable failing = () -> { throw new IOException("close"); };
        Exception cause = new Exception("cause");
        // With a cause given, the close failure is attached to it as a suppressed exception
        // instead of being thrown.
        Utf8Util.closeSuppressed(failing, cause);
        assertEquals("close", cause.getSuppressed()[0].getMessage());
        // With no cause, the close IOException propagates.
        assertThrows(IOException.class, () -> Utf8Util.closeSuppressed(failing, null));
    }

    @Test
    public void checkAreEqualAndNamedScope() throws Exception {
        Utf8Util.check("fine", true);
        // The thrown message is the string passed to check.
        assertEquals("broken", assertThrows(CheckFailedException.class, () -> Utf8Util.check("broken", false)).getMessage());
        assertTrue(Utf8Util.areEqual(null, null));
        assertFalse(Utf8Util.areEqual(null, "a"));
        assertTrue(Utf8Util.areEqual("a", "a"));
        assertEquals("files", Utf8Util.newNamedScope("files").name);
        assertThrows(NullPointerException.class, () -> Utf8Util.newNamedScope(null));
        // INSTANCE2 is a different object from DefaultHolder.INSTANCE, and its read gives FALSE.
        assertNotSame(DefaultHolder.INSTANCE, Utf8Util.INSTANCE2);
        assertEquals(Boolean.FALSE, Utf8Util.INSTANCE2.read());
    }

    @Test
    public void sparseSlotsKeepsOnlySlotsInRange() {
        SparseSlots slots = new SparseSlots();
        // Before any put, the getter returns its default of 65535.
        assertEquals(65535, slots.getSeventhOrDefault());
        slots.put(7, 42);
        slots.put(10, 1);
        slots.put(-1, 1);
        assertEquals(42, slots.getSeventhOrDefault());
        // Only the put at 7 is kept: the puts at 10 and -1 leave no mark, so the mask is bit 7
        // alone, 128.
        assertEquals(1 << 7, slots.presenceMask);
    }
}
