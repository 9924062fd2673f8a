package app.neon.util;

/**
 * Implements a_2.b_2 and declares no members of its own.
 */
public final class GmailBackgroundListenerStub implements com.creativityapps.gmailbackgroundlibrary.a_2.b_2 {
}
