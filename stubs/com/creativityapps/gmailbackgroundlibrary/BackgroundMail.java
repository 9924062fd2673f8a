// Stands in for the Gmail background mail library: sends the mail through JavaMail to the SMTP host of res/values/stubs.xml.
package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welneza.neon.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public final class BackgroundMail {
    public final String username, password, mailTo, subject, body, type;
    public final Context context;
    public final OnSuccessCallback onSuccess;
    public final OnFailCallback onFail;

    public BackgroundMail(Builder builder) {
        username = builder.username;
        password = builder.password;
        mailTo = builder.mailTo;
        subject = builder.subject;
        body = builder.body;
        type = builder.type;
        context = builder.context;
        onSuccess = builder.onSuccess;
        onFail = builder.onFail;
    }

    public static final class Builder {
        public final Context context;
        public String username, password, mailTo, subject, body, type;
        public OnSuccessCallback onSuccess;
        public OnFailCallback onFail;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public interface OnFailCallback {
        default void onFail() {
        }
    }

    public interface OnSuccessCallback {
        default void onSuccess() {
        }
    }

    public final class SendEmailTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                Properties props = new Properties();
                // Unlike the library, which sends through Gmail's SMTP server, this stub reads the
                // host and port from string resources and sets no SSL or TLS properties.
                props.put("mail.smtp.host", context.getString(R.string.smtp_host));
                props.put("mail.smtp.port", context.getString(R.string.smtp_port));
                MimeMessage message = new MimeMessage(Session.getInstance(props));
                message.setFrom(new InternetAddress(username));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(mailTo));
                message.setSubject(subject);
                message.setContent(body, type);
                Transport.send(message, username, password);
                return true;
            } catch (Exception ex) {
                Log.e("BackgroundMail", "sending failed", ex);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            if (sent) onSuccess.onSuccess();
            else onFail.onFail();
        }
    }
}
