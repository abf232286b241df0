/*
 * Extends the date filter by inflating view_city_details_header_date_filter into the group on the
 * first onFinishInflate. It then binds choose_specific_date into mChooseSpecificDate through
 * OnViewChangedNotifier. The constructors load the choose_a_date string into mChooseDate and
 * register this view for that binding. build creates an instance in code and runs onFinishInflate
 * itself, because no XML inflation will call it.
 */
package de.eldenex.musement.ui.citydetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityDetailsHeaderDateFilter_
        extends CityDetailsHeaderDateFilter
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CityDetailsHeaderDateFilter_(Context context) {
        super(context);
        init_();
    }

    public CityDetailsHeaderDateFilter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CityDetailsHeaderDateFilter build(Context context) {
        CityDetailsHeaderDateFilter_ instance = new CityDetailsHeaderDateFilter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding run once, whether onFinishInflate is reached from build or from
        // XML inflation.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_city_details_header_date_filter, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the registration below lands on it, then puts the
        // previous notifier back so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mChooseDate = getContext().getResources().getString(R.string.choose_a_date);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    /**
     * The public static build
     * method that will be used to instantiate
     * this View. This time with AttributeSet attrs.
     */
    public static CityDetailsHeaderDateFilter build(Context context, AttributeSet attrs) {
        CityDetailsHeaderDateFilter_ instance = new CityDetailsHeaderDateFilter_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from notifyViewChanged right after inflation, so mChooseSpecificDate stays null
        // until the first onFinishInflate.
        mChooseSpecificDate = (RadioButton) hasViews.findViewById(R.id.choose_specific_date);
    }

}
