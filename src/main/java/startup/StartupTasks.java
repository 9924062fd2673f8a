package startup;

import com.google.android.gms.internal.ads.m8_2;
import com.welneza.neon.App;

/** Work done once the main screen starts: fills the screen metrics the pages and buttons read. */
public final class StartupTasks {
    public static void run() {
        m8_2.c(App.instance);
    }
}
