package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayItemsAdapter <T> extends AbstractWheelTextAdapter {
    // items
    private T items[];

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayItemsAdapter(Context context, T items[]) {
        super(context);

        // setup items
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An out-of-range index gives null. A null element throws from toString. CharSequence
        // items are returned as they are, keeping any styling.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // items must not be null.
        return items.length;
    }
}
