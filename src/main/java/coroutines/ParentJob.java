package coroutines;

import java.util.ArrayList;
import java.util.List;

/** A job that its children can join; cancelling it cancels them too. */
public final class ParentJob implements contexts.ContextElement {
    public final ParentJob parent;
    public final List<ParentJob> children = new ArrayList<>();
    public volatile boolean cancelled;

    public ParentJob(ParentJob parent) {
        this.parent = parent;
        if (parent != null) parent.children.add(this);
    }

    public void cancel() {
        cancelled = true;
        for (ParentJob child : children) child.cancel();
    }
}
