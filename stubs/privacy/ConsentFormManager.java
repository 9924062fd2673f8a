// Stands in for the consent service's form manager (never holds a form).
package privacy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentDialog;

public final class ConsentFormManager {
    public final AtomicReference<ConsentDialog> formReference = new AtomicReference<>();
    public final Executor executor = Executors.newSingleThreadExecutor();
}
