package contexts;

/** One part of a context: a dispatcher, a job. */
public interface ContextElement {
}
