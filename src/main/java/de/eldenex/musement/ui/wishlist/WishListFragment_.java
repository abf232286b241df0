package de.eldenex.musement.ui.wishlist;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.eldenex.musement.R;

import org.a.a.c.a_2;
import org.a.a.c.b;
import org.a.a.c.c;

public final class WishListFragment_
    extends WishListFragment
    implements a_2, b
{

    private View contentView_;
    private final c onViewChangedNotifier_ = new c();

    /**
     * init_ runs before super.onCreate so mTitle is ready. The value c.a returns is handed back
     * afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        c previousNotifier = c.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.a(previousNotifier);
    }

    /**
     * Returns null while no view exists, e.g. before onCreateView or after onDestroyView.
     */
    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    /**
     * fragment_wish_list is inflated only if the superclass returned no view. It is not attached,
     * since the host adds it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wish_list, container, false);
        }
        return contentView_;
    }

    /**
     * Cleared before super so lookups during teardown return null.
     */
    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        c.a((b) this);
        Resources resources_ = getActivity().getResources();
        mTitle = resources_.getString(R.string.title_wishlist_screen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(((a_2) this));
    }

    public static WishListFragment_$FragmentBuilder_ builder() {
        return new WishListFragment_$FragmentBuilder_();
    }

    /**
     * mListView must be bound before initViews(), which sets its adapter.
     */
    @Override
    public void onViewChanged(a_2 hasViews) {
        mListView = ((ListView) hasViews.findViewById(R.id.lv_content_list));
        initViews();
    }

}
