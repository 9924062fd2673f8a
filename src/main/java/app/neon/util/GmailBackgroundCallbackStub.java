package app.neon.util;

/**
 * Implements BackgroundMail.OnSuccessCallback and declares no members of its own.
 */
public final class GmailBackgroundCallbackStub implements com.creativityapps.gmailbackgroundlibrary.BackgroundMail.OnSuccessCallback {
}
