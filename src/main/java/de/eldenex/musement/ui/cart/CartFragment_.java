/*
 * Extends CartFragment to bind its view and resource strings and to move some of its calls onto
 * other threads. In onCreate it swaps in its own notifier, registers itself and loads three
 * strings before the parent's onCreate runs. onCreateView keeps the root view, inflating
 * fragment_cart if the parent returns none. onViewCreated fires the notifier, which binds the list
 * view and calls initViews. The promo show and hide calls are posted to the main thread, and the
 * two check calls run on a background executor.
 */
package de.eldenex.musement.ui.cart;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class CartFragment_
    extends CartFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is fired once from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posts it.
     */
    private android.os.Handler handler_ = new android.os.Handler(Looper.getMainLooper());
    /**
     * Set between onCreateView and onDestroyView; findViewById searches only this view.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the three strings are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so no stale view is handed out.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent supplies no view; attachToRoot is false because the
            // fragment machinery attaches the returned view itself.
            contentView_ = inflater.inflate(de.eldenex.musement.R.layout.fragment_cart, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropped before the parent's teardown, so the destroyed view hierarchy is not held.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getActivity().getResources();
        mTxtEmptyCart = resources_.getString(de.eldenex.musement.R.string.empty_cart);
        mTxtBuyNow = resources_.getString(de.eldenex.musement.R.string.buy_now);
        mTitle = resources_.getString(de.eldenex.musement.R.string.cart);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, when contentView_ exists, so onViewChanged can
        // find lvCart.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creates builder for de.eldenex.musement.ui.cart.CartFragment
     * 
     * @return FragmentBuilder_
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Yields null if the layout has no lvCart; initViews runs only after this binding.
        mCartListView = ((ListView) hasViews.findViewById(de.eldenex.musement.R.id.lvCart));
        initViews();
    }

    @Override
    public void hideSpecialPromo() {
        // The parent's method runs later on the UI thread, not before this call returns, so
        // callers on background threads can use it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.hideSpecialPromo();
            }
        });
    }

    @Override
    public void showPromoCodeNotValid(final boolean notValid) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.showPromoCodeNotValid(notValid);
            }
        });
    }

    @Override
    public void hideSpecialPromoGift() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.hideSpecialPromoGift();
            }
        });
    }

    @Override
    public void showSpecialPromoGift(final double totalAmount) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.showSpecialPromoGift(totalAmount);
            }
        });
    }

    @Override
    public void showSpecialPromo() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                CartFragment_.super.showSpecialPromo();
            }
        });
    }

    @Override
    public void checkSpecialPromoGift(final double totalAmount) {
        // Returns at once; the parent's check runs on an executor thread, which is why its UI
        // changes are routed through handler_.
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CartFragment_.super.checkSpecialPromoGift(totalAmount);
                } catch (Throwable e) {
                    // A failure on the executor thread is passed to the default uncaught-exception
                    // handler instead of ending inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void checkSpecialPromo() {
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CartFragment_.super.checkSpecialPromo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CartFragment>
    {


        @Override
        public CartFragment build() {
            // Builds the subclass rather than CartFragment, so the binding and threading above
            // apply; args is the bundle collected by FragmentBuilder.
            CartFragment_ fragment_ = new CartFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
