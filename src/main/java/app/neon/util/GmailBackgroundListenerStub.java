package app.neon.util;

/**
 * Implements BackgroundMail.OnFailCallback and declares no members of its own.
 */
public final class GmailBackgroundListenerStub implements com.creativityapps.gmailbackgroundlibrary.BackgroundMail.OnFailCallback {
}
