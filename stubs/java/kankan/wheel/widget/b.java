package kankan.wheel.widget;

/**
 * Stand-in for the kankan android-wheel's OnWheelChangedListener (short name b), which is not
 * served: told when the wheel's current item changes.
 */
public interface b {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
