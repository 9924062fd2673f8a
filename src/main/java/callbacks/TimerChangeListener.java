package callbacks;

/** Hears a change of the auto changer's interval or screen choice. */
public interface TimerChangeListener {
    void onTimerChanged(int value, boolean changedFromPlus);
}
