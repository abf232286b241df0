/*
 * Flattens a map from sections to item lists into one list for a ListView, each section header
 * followed by its items. Callers add pairs with add, call build to rebuild the flat list, then
 * notifyDatasetChanged so observers redraw; add on its own changes nothing the list shows. Headers
 * are view type 0 and disabled, while items are view type 1 and enabled. Subclasses still have to
 * provide getView.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SectionAdapter<T, K> implements ListAdapter {

    /**
     * Flat list in display order that every position-based method indexes; only build and clear
     * change it.
     */
    private final List<ObjectHolder> mObjectHolders = new ArrayList<ObjectHolder>();
    /**
     * LinkedHashMap keeps sections in first-add order, which becomes the display order.
     */
    private final Map<T, List<K>> mMap = new LinkedHashMap<T, List<K>>();

    /**
     * A plain list, so an observer registered twice is notified twice.
     */
    private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();
    private final Context mContext;

    public SectionAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        mObservers.add(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        mObservers.remove(dataSetObserver);
    }

    @Override
    public int getCount() {
        return mObjectHolders.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjectHolders.get(position).object;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the element's hashCode, so equal elements share an id, and ids are not reported
        // as stable.
        return getItem(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEmpty() {
        return mObjectHolders.isEmpty();
    }

    /**
     * A null section is ignored. A null item with a new section creates an empty section, which
     * still shows as a header. A null item for an existing section does nothing. Duplicate items
     * are kept. For example, add(A,x), add(B,null), add(A,y) gives A to [x,y] and B to [].
     */
    public void add(T section, K item) {
        if (section == null) {
            return;
        }
        if (mMap.containsKey(section) && item != null) {
            mMap.get(section).add(item);
        } else if (!mMap.containsKey(section)) {
            List<K> list = new ArrayList<K>();
            if (item != null) {
                list.add(item);
            }
            mMap.put(section, list);
        }
    }

    /**
     * Rebuilds from scratch. For the example in add, the flat list is A, x, y, B, with positions 0
     * and 3 as sections.
     */
    public void build() {
        mObjectHolders.clear();
        for (T key : mMap.keySet()) {
            mObjectHolders.add(new ObjectHolder(key, true));
            List<K> list = mMap.get(key);
            for (K item : list) {
                mObjectHolders.add(new ObjectHolder(item, false));
            }
        }
    }

    /**
     * Empties both structures together, so no build is needed afterwards, but observers still have
     * to be notified.
     */
    public void clear() {
        mMap.clear();
        mObjectHolders.clear();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the flat list.
     */
    public boolean isSection(int position) {
        return mObjectHolders.get(position).isSection;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because header rows are disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSection(position);
    }

    /**
     * Tells observers to re-read the adapter; call after build so they see the new flat list.
     */
    public void notifyDatasetChanged() {
        for (DataSetObserver observer : mObservers) {
            observer.onChanged();
        }
    }

    public void notifyDatasetInvalidated() {
        for (DataSetObserver observer : mObservers) {
            observer.onInvalidated();
        }
    }

    /**
     * Pairs each flat-list entry with a header flag, since getItem alone cannot tell a section
     * from an item when T and K are the same type.
     */
    static class ObjectHolder
    {

        public final Object object;
        public final boolean isSection;

        ObjectHolder(Object object, boolean isSection)
        {
            this.object = object;
            this.isSection = isSection;
        }
    }
}
