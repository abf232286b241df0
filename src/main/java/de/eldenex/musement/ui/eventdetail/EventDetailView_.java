/*
 * Builds the event detail screen on top of EventDetailView by inflating R.layout.view_event_detail
 * into itself, binding the superclass's view fields and wiring their click handlers. Each
 * constructor registers this instance as the listener of its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once and fires that notifier, which calls onViewChanged
 * to look up every child view, attach listeners and finally run initViews. The static build
 * methods construct the view and trigger that inflation, so a view made in code ends up in the
 * same state as one inflated from XML.
 */
package de.eldenex.musement.ui.eventdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.MapView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Final, so the binding order fixed here cannot be changed by a further subclass.
 */
public final class EventDetailView_ extends EventDetailView
    implements HasViews, OnViewChangedListener {
    
    /**
     * Guards against a second inflation: build calls onFinishInflate explicitly, and inflating
     * this view from an XML layout makes the framework call it as well, which would otherwise add
     * the layout's children twice.
     */
    private boolean alreadyInflated_ = false;
    
    /**
     * Per-instance notifier; only this view is registered on it, so firing it reaches
     * onViewChanged here and nowhere else.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    /**
     * Every constructor ends in init_, so the listener is registered before any call to
     * onFinishInflate can fire the notifier.
     */
    public EventDetailView_(Context context) {
        super(context);
        init_();
    }

    public EventDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EventDetailView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this view, so
            // findViewById on this view can reach them.
            inflate(getContext(), R.layout.view_event_detail, this);
            // Runs onViewChanged synchronously; the superclass fields are null until this line has
            // run.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs after the fields are bound, on every call, including the
        // repeated one that skips inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The library keeps one current notifier in a static slot; it is swapped to this
        // instance's notifier for the registration and then put back, so registering does not
        // disturb any other view being built at the same time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Use these instead of a bare constructor when creating the view in code: a constructor alone
     * never inflates the layout, so every field stays null and no click handler is set.
     */
    public static EventDetailView build(Context context) {
        EventDetailView_ instance = new EventDetailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static EventDetailView build(Context context, AttributeSet attrs) {
        EventDetailView_ instance = new EventDetailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static EventDetailView build(Context context, AttributeSet attrs, int defStyle) {
        EventDetailView_ instance = new EventDetailView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each lookup returns null when the layout lacks that id, and the cast fails at runtime if the
     * id belongs to a view of a different type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mDetailsDuration = (TextView) hasViews.findViewById(R.id.detailsDuration);
        mGroupLanguages = (ViewGroup) hasViews.findViewById(R.id.groupLanguages);
        mBtnBuyTickets = (Button) hasViews.findViewById(R.id.btnBuyTickets);
        mIndicator = (CircleFlowIndicator) hasViews.findViewById(R.id.gallery_indicator);
        mDetailsOpeningHours = (TextView) hasViews.findViewById(R.id.detailsOpeningHours);
        mEventVenueName = (TextView) hasViews.findViewById(R.id.eventVenueName);
        mDistanceText = (TextView) hasViews.findViewById(R.id.distance);
        mDetailsWebLabel = (TextView) hasViews.findViewById(R.id.detailsWebLabel);
        mDetailsPhoneLabel = (TextView) hasViews.findViewById(R.id.detailsPhoneLabel);
        mEventName = (TextView) hasViews.findViewById(R.id.eventName);
        mImageGallery = (ViewFlow) hasViews.findViewById(R.id.gallery);
        mGalleryDimView = hasViews.findViewById(R.id.galleryDim);
        mGroupDuration = (ViewGroup) hasViews.findViewById(R.id.groupDuration);
        mWishlistBtn = (ImageButton) hasViews.findViewById(R.id.btnToWishlist);
        mAboutEventDesc = (TextView) hasViews.findViewById(R.id.aboutEventDesc);
        mArrowImageSmall = (ImageView) hasViews.findViewById(R.id.arrowImageSmall);
        mArrowImageLarge = (ImageView) hasViews.findViewById(R.id.arrowImageLarge);
        mDetailsWeb = (TextView) hasViews.findViewById(R.id.detailsWeb);
        mEventDate = (TextView) hasViews.findViewById(R.id.eventDate);
        mLabelNoReviews = (ViewGroup) hasViews.findViewById(R.id.labelNoReviews);
        mGroupTabs = (RadioGroup) hasViews.findViewById(R.id.groupTabs);
        mDetailsMapView = (MapView) hasViews.findViewById(R.id.detailsMapView);
        mDetailsLanguages = (TextView) hasViews.findViewById(R.id.detailsLanguages);
        mDetailsMeetingPoint = (TextView) hasViews.findViewById(R.id.detailsMeetingPoint);
        mGroupNotIncluded = (ViewGroup) hasViews.findViewById(R.id.groupNotIncluded);
        mDetailsPhone = (TextView) hasViews.findViewById(R.id.detailsPhone);
        mDetailsNotIncluded = (TextView) hasViews.findViewById(R.id.detailsNotIncluded);
        mGroupIncluded = (ViewGroup) hasViews.findViewById(R.id.groupIncluded);
        mEventVenueCity = (TextView) hasViews.findViewById(R.id.eventVenueCity);
        mGroupMeetingPoint = (ViewGroup) hasViews.findViewById(R.id.groupMeetingPoint);
        mViewFlipper = (ViewFlipper) hasViews.findViewById(R.id.viewFlipper);
        mDetailsAddressLabel = (TextView) hasViews.findViewById(R.id.detailsAddressLabel);
        mDetailsIncluded = (TextView) hasViews.findViewById(R.id.detailsIncluded);
        mOfflineAvail = (TextView) hasViews.findViewById(R.id.offlineAvail);
        mDetailsOpeningHoursLabel = (TextView) hasViews.findViewById(R.id.detailsOpeningHoursLabel);
        mBtnAddReview = (Button) hasViews.findViewById(R.id.btnAddReview);
        mDetailsAddress = (TextView) hasViews.findViewById(R.id.detailsAddress);
        // A null check before each listener means a view missing from the layout just leaves its
        // handler unset instead of throwing.
        if (mWishlistBtn != null) {
            mWishlistBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickWishlistButton();
                }
            });
        }
        if (mArrowImageSmall != null) {
            mArrowImageSmall.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickArrowSmall();
                }
            });
        }
        // The about and share buttons are only looked up locally to attach handlers; no field
        // keeps them. The about button's handler is onClickMapHolder, as the names stand.
        View view_btnAbout = hasViews.findViewById(R.id.btnAbout);
        if (view_btnAbout != null) {
            view_btnAbout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickMapHolder();
                }
            });
        }
        if (mBtnBuyTickets != null) {
            mBtnBuyTickets.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickBuyTickets();
                }
            });
        }
        if (mArrowImageLarge != null) {
            mArrowImageLarge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickArrowLarge();
                }
            });
        }
        View view_btnShare = hasViews.findViewById(R.id.btnShare);
        if (view_btnShare != null) {
            view_btnShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickShareButton();
                }
            });
        }
        // Called last so that initViews can rely on every field above being assigned and every
        // click handler attached.
        initViews();
    }

}
