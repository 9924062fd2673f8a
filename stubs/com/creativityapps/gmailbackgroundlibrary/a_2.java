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

public final class a_2 {
    public final String a, b, c, d, e, f;
    public final Context l;
    public final c_2 m;
    public final b_2 n;

    public a_2(a_3 builder) {
        a = builder.b;
        b = builder.c;
        c = builder.d;
        d = builder.e;
        e = builder.f;
        f = builder.g;
        l = builder.a;
        m = builder.m;
        n = builder.n;
    }

    public static final class a_3 {
        public final Context a;
        public String b, c, d, e, f, g;
        public c_2 m;
        public b_2 n;

        public a_3(Context context) {
            a = context;
        }
    }

    public interface b_2 {
        default void a() {
        }
    }

    public interface c_2 {
        default void a() {
        }
    }

    public final class d_2 extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... args) {
            try {
                Properties props = new Properties();
                props.put("mail.smtp.host", l.getString(R.string.smtp_host));
                props.put("mail.smtp.port", l.getString(R.string.smtp_port));
                MimeMessage message = new MimeMessage(Session.getInstance(props));
                message.setFrom(new InternetAddress(a));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(c));
                message.setSubject(d);
                message.setContent(e, f);
                Transport.send(message, a, b);
                return true;
            } catch (Exception ex) {
                Log.e("BackgroundMail", "sending failed", ex);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            if (sent) m.a();
            else n.a();
        }
    }
}
