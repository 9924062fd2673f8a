// Stands in for the consent service's requester: the executor the update task runs on.
package privacy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ConsentRequester {
    public final Executor executor = Executors.newSingleThreadExecutor();
    final ConsentInfo info;

    public ConsentRequester(ConsentInfo info) {
        this.info = info;
    }
}
