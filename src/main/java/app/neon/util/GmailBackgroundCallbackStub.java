package app.neon.util;

/**
 * Implements a_2.c_2 and declares no members of its own.
 */
public final class GmailBackgroundCallbackStub implements com.creativityapps.gmailbackgroundlibrary.a_2.c_2 {
}
