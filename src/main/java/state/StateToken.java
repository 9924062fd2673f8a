package state;

/** A named marker for a state, compared by identity. */
public final class StateToken {
    public final int kind;
    public final String name;

    public StateToken(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
