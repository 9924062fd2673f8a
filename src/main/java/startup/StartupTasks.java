package startup;

import com.google.android.gms.internal.ads.ScreenSize;
import com.welneza.neon.App;

/** Work done once the main screen starts: fills the screen metrics the pages and buttons read. */
public final class StartupTasks {
    public static void run() {
        ScreenSize.measure(App.instance);
    }
}
