package scope;

import contexts.ContextOps;
import coroutines.ParentJob;
import scheduling.WorkDispatcher;

/** Work started in a scope runs on its dispatcher unless its job was cancelled. */
public final class BoundScope {
    public final ContextOps.Context context;

    public BoundScope(ContextOps.Context context) {
        this.context = context;
    }

    public void launch(Runnable work) {
        ParentJob job = context.get(ParentJob.class);
        context.get(WorkDispatcher.class).executor.execute(() -> {
            if (job == null || !job.cancelled) work.run();
        });
    }
}
