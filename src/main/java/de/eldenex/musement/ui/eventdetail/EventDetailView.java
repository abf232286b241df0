/*
 * Shows one event's detail screen: an image gallery, the distance and compass arrow to the venue,
 * title, venue, price, a wishlist toggle and three tabbed pages (about, details with a small map,
 * reviews). The host binds the injected views, calls initViews before setData (setData uses the
 * adapter that initViews creates), and forwards onCreate, onResume, onPause and onDestroy to the
 * embedded MapView. Attaching to a window starts position requests, orientation sensing and a 150
 * ms arrow-rotation loop; detaching stops all three and cancels pending gallery requests. Gallery
 * URLs arrive later through onRestResponse, and the user's position through onLocationUpdated,
 * which sets the bearing that ArrowUpdater reads.
 */
package de.eldenex.musement.ui.eventdetail;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Venue;
import de.eldenex.musement.event.EditEventTicketsEvent;
import de.eldenex.musement.main.BaseActivity;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.NetworkImageAdapter;
import de.eldenex.musement.ui.common.util.UiUtils;
import de.eldenex.musement.util.IntentUtils;
import de.eldenex.musement.util.OrientationManager;
import de.eldenex.musement.util.PositionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.OnScrollStateChangeListener;
import org.taptwo.android.widget.ViewFlow;

/**
 * Acts as its own listener for tab changes, gallery REST responses, position updates and gallery
 * scroll state; the tab and scroll callbacks are also passed on to external listeners when they
 * are set.
 */
public class EventDetailView extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener,
        ResponseListener<String[]>, PositionManager.PositionListener, OnScrollStateChangeListener {

    /**
     * Key of the nested bundle that onCreate hands to the MapView when restoring saved state.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "map_view_bundle";

    /**
     * Dim overlay over the gallery, shown only while the large arrow is displayed.
     */
    @InjectView(R.id.event_detail_dim)
    View mGalleryDimView;

    @InjectView(R.id.event_detail_main_image_gallery)
    ViewFlow mImageGallery;

    @InjectView(R.id.viewflow)
    CircleFlowIndicator mIndicator;

    @InjectView(R.id.event_detail_distance)
    TextView mDistanceText;

    /**
     * Hidden by initViews and shown only once a real user location has produced a distance.
     */
    @InjectView(R.id.event_detail_arrow_small)
    ImageView mArrowImageSmall;

    /**
     * Swapped with the small arrow by the two arrow click handlers; both arrows are rotated on
     * every ArrowUpdater tick.
     */
    @InjectView(R.id.event_detail_arrow_large)
    ImageView mArrowImageLarge;

    @InjectView(R.id.event_name)
    TextView mEventName;

    @InjectView(R.id.event_venue_name)
    TextView mEventVenueName;

    @InjectView(R.id.event_venue_city)
    TextView mEventVenueCity;

    @InjectView(R.id.event_date)
    TextView mEventDate;

    @InjectView(R.id.event_detail_buy_now_btn)
    Button mBtnBuyTickets;

    @InjectView(R.id.event_detail_offline_avail_tv)
    TextView mOfflineAvail;

    @InjectView(R.id.event_detail_wishlist_btn)
    ImageButton mWishlistBtn;

    @InjectView(R.id.radioGroup1)
    RadioGroup mGroupTabs;

    @InjectView(R.id.details_view_flipper)
    ViewFlipper mViewFlipper;

    @InjectView(R.id.about_event_desc)
    TextView mAboutEventDesc;

    @InjectView(R.id.details_label_open_hours)
    TextView mDetailsOpeningHoursLabel;

    @InjectView(R.id.details_opening_hours_text)
    TextView mDetailsOpeningHours;

    @InjectView(R.id.details_label_address)
    TextView mDetailsAddressLabel;

    @InjectView(R.id.details_address_text)
    TextView mDetailsAddress;

    @InjectView(R.id.details_label_phone)
    TextView mDetailsPhoneLabel;

    @InjectView(R.id.details_phone_text)
    TextView mDetailsPhone;

    @InjectView(R.id.details_label_web)
    TextView mDetailsWebLabel;

    @InjectView(R.id.details_web_text)
    TextView mDetailsWeb;

    @InjectView(R.id.details_map_view)
    MapView mDetailsMapView;

    @InjectView(R.id.details_group_duration)
    ViewGroup mGroupDuration;

    @InjectView(R.id.details_duration_text)
    TextView mDetailsDuration;

    @InjectView(R.id.details_group_included)
    ViewGroup mGroupIncluded;

    @InjectView(R.id.details_included_text)
    TextView mDetailsIncluded;

    @InjectView(R.id.details_group_not_included)
    ViewGroup mGroupNotIncluded;

    @InjectView(R.id.details_not_included_text)
    TextView mDetailsNotIncluded;

    @InjectView(R.id.details_group_meeting_point)
    ViewGroup mGroupMeetingPoint;

    @InjectView(R.id.details_meeting_point_text)
    TextView mDetailsMeetingPoint;

    @InjectView(R.id.details_group_languages)
    ViewGroup mGroupLanguages;

    @InjectView(R.id.details_languages_text)
    TextView mDetailsLanguages;

    @InjectView(R.id.reviews_add_review_btn)
    Button mBtnAddReview;

    @InjectView(R.id.reviews_empty_container)
    ViewGroup mLabelNoReviews;

    /**
     * Optional external tab listener, notified after the flipper has already switched pages.
     */
    private RadioGroup.OnCheckedChangeListener mTabListener;

    /**
     * Receives gallery scroll-state changes forwarded from onScrollStateChanged.
     */
    private OnScrollStateChangeListener mListener;

    /**
     * Package-private so ArrowUpdater can re-post this same instance; it is posted on attach and
     * removed on detach.
     */
    final Runnable mArrowUpdateRunnable = new ArrowUpdater(this);
    /**
     * Gallery image requests still pending; cancelled and cleared on each setData and on detach.
     */
    private final List<RequestHandle> mRequestHandles = new ArrayList<RequestHandle>();
    private NetworkImageAdapter mAdapter;
    /**
     * Set before the superclass detach so that REST callbacks arriving afterwards are ignored.
     */
    private boolean mIsDetached;
    /**
     * Mirrors whether the current event is in the wishlist, so that a click knows whether to add
     * or delete.
     */
    private boolean mFavorite;

    final OrientationManager mOrientationManager = new OrientationManager();
    private Event mEvent;
    private Location mEventLocation;
    /**
     * Rounded bearing in degrees from the user to the venue; it stays 0 until the first successful
     * location update.
     */
    int mBearingToEventLocation;
    /**
     * True only when MapsInitializer returned 0; updateMapData does nothing while it is false.
     */
    private boolean mMapInitialized = false;
    private Venue mVenue;

    /**
     * Returns null for null or empty input. When the text has at least two colon-separated parts,
     * the first two are zero-padded: "2:5:00" becomes "02:05", and any seconds are dropped. Text
     * without a colon such as "90", or with non-numeric parts such as "a:b", is returned
     * unchanged.
     */
    private static String prettifyDuration(final String duration) {
        String pretty = null;
        if (!TextUtils.isEmpty(duration)) {
            pretty = duration;
            final String[] split = pretty.split(":");
            if (split.length >= 2) {
                try {
                    final int h = Integer.parseInt(split[0]);
                    final int m = Integer.parseInt(split[1]);
                    pretty = String.format("%02d:%02d", h, m);
                } catch (NumberFormatException e) {
                    //ignore...
                }
            }
        }
        return pretty;
    }


    public EventDetailView(final Context context) {
        super(context);
    }

    public EventDetailView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EventDetailView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The host must call this so that the MapView receives its create call; it gets the nested
     * saved bundle, or null on a fresh start.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
            mDetailsMapView.onCreate(mapViewBundle);
        } else {
            mDetailsMapView.onCreate(null);
        }
    }

    public void onDestroy() {
        mDetailsMapView.onDestroy();
    }

    public void onPause() {
        mDetailsMapView.onPause();
    }

    /**
     * Re-applies the marker and camera after the MapView is resumed.
     */
    public void onResume() {
        mDetailsMapView.onResume();
        updateMapData();
    }

    /**
     * Gallery scroll events are passed through unchanged; nothing happens when no listener is set.
     */
    @Override
    public void onScrollStateChanged(boolean horizontalScroll) {
        if (mListener != null) {
            mListener.onScrollStateChanged(horizontalScroll);
        }
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        mListener = listener;
    }

    public void setAddReviewListener(OnClickListener listener) {
        mBtnAddReview.setOnClickListener(listener);
    }

    /**
     * Cancels every handle and then empties the list, so a later call does not cancel the same
     * handles again.
     */
    private void cancelRequests() {
        for (final RequestHandle handle : mRequestHandles) {
            handle.cancel();
        }
        mRequestHandles.clear();
    }

    /**
     * getHandler is available here because the view is attached; posting starts the self-repeating
     * arrow loop.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsDetached = false;
        App.getPositionManager().requestPosition(this);
        mOrientationManager.startSensorMonitoring(getContext());
        getHandler().post(mArrowUpdateRunnable);
    }

    /**
     * Each step undoes the matching start in onAttachedToWindow, and pending gallery requests are
     * dropped as well.
     */
    @Override
    protected void onDetachedFromWindow() {
        mIsDetached = true;
        super.onDetachedFromWindow();
        cancelRequests();
        App.getPositionManager().cancelRequest(this);
        mOrientationManager.stopSensorMonitoring(getContext());
        getHandler().removeCallbacks(mArrowUpdateRunnable);
    }

    /**
     * Must run after view injection, because every field used here is injected. It wires the
     * gallery to its indicator, adapter and scroll callback, wires the tabs to this view, and
     * tries to initialise the map.
     */
    void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        mDistanceText.setVisibility(GONE);
        mArrowImageSmall.setVisibility(GONE);
        mImageGallery.setFlowIndicator(mIndicator);
        mAdapter = new NetworkImageAdapter(getContext());
        mImageGallery.setOnScrollListener(this);
        mImageGallery.setAdapter(mAdapter);
        mGroupTabs.setOnCheckedChangeListener(this);
        // With false, the flipper measures only the displayed page, so its height follows the
        // selected tab.
        mViewFlipper.setMeasureAllChildren(false);

        final Context ctx = getContext();
        try {
            final int status = MapsInitializer.initialize(ctx);
            // 0 means Google Play services are available
            mMapInitialized = (status == 0);
        } catch (Throwable t) {
            // Any failure, including errors, counts as an unavailable map rather than crashing the
            // view.
            mMapInitialized = false;
            App.logError("Unable to initialize google maps.", t);
        }
        // The toast is shown only when the context is an Activity.
        if (!mMapInitialized && ctx instanceof Activity) {
            Toast.makeText(ctx, ctx.getString(R.string.alert_msg_no_google_play), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces all displayed content with the given event; venue, location and event are kept for
     * the map, distance and click handlers.
     */
    public void setData(final Event event, final boolean offlineAvailable) {
        mEvent = event;
        mVenue = event.getVenue();

        // Cancelling first keeps responses for a previously shown event from adding images to the
        // cleared adapter.
        cancelRequests();
        mOfflineAvail.setVisibility(offlineAvailable ? View.VISIBLE : View.GONE);
        final NetworkImageAdapter adapter = mAdapter;
        adapter.clear();
        final long[] galleryIds = event.getGalleryIds();
        if (galleryIds != null) {
            for (long galleryId : galleryIds) {
                mRequestHandles.add(App.getRestClient().doGetGalleryImages(this, galleryId));
            }
        }
        // After the clear, the adapter is normally empty here because gallery images arrive
        // asynchronously, so the event's main image is shown first and later gallery URLs are
        // appended after it.
        if (adapter.getCount() == 0) {
            adapter.add(event.getImgUrl());
        }
        final Venue venue = event.getVenue();
        if (venue != null) {
            // The provider string only labels the Location; it holds just the venue coordinates
            // for distance and bearing.
            mEventLocation = new Location("Default");
            mEventLocation.setLatitude(venue.getLat());
            mEventLocation.setLongitude(venue.getLong());
        } else {
            // A null location makes onLocationUpdated hide the distance and makes onClickMapHolder
            // do nothing.
            mEventLocation = null;
        }
        mEventName.setText(event.getTitle());
        mEventVenueName.setText(venue != null ? venue.getName() : null);
        mEventDate.setText(event.getData());
        mEventVenueCity.setText(venue != null ? venue.getName() + " - " + venue.getCity() : null);
        // The discount is a percentage: a minimum price of 40 with a discount of 25 gives 40 * (1
        // - 0.25) = 30, shown as the buy-now text, "30.00" and the euro sign. String.format uses
        // the default locale, so the decimal separator can be a comma.
        double price = event.getMinPrice();
        double discount = event.getDiscount();
        if (discount > 0d) {
            price = price * (1 - discount / 100);
        }
        String buyTicketsText = String.format("%s %.2f %s", getContext().getString(R.string.buy_now), price, "€");

        mBtnBuyTickets.setText(Html.fromHtml(buyTicketsText));
        // The wishlist state is read from the database each time data is set, and the icon is
        // chosen to match.
        if (App.getDataBaseManager().isEventInWishlist(event.getId())) {
            mFavorite = true;
            mWishlistBtn.setImageResource(R.drawable.favorite_added);
        } else {
            mFavorite = false;
            mWishlistBtn.setImageResource(R.drawable.favorite_add);
        }

        setAboutData(event);
        setDetailsData(event);
    }


    /**
     * Builds one HTML text: the description, then optional When, Info and Reduced sections, each
     * with a bold heading. lastStr holds the previous section, so that a line break is added only
     * when that section does not already end in one. Example: description "Foo" and when "Mon"
     * give "Foo<br/><br/><b>When</b><br/><br/>Mon".
     */
    private void setAboutData(final Event event) {
        String lastStr = event.getDescription();
        if (TextUtils.isEmpty(lastStr)) {
            lastStr = "";
        }
        final StringBuilder text = new StringBuilder(lastStr);

        String temp = event.getWhen();
        if (!TextUtils.isEmpty(temp)) {
            if (!lastStr.trim().endsWith("<br/>")) {
                text.append("<br/>");
            }
            text.append("<br/><b>").append(getResources().getString(R.string.when)).append("</b><br/>");
            if (!temp.trim().startsWith("<br/>")) {
                text.append("<br/>");
            }
            text.append(temp);
            lastStr = temp;
        }
        temp = event.getInfo();
        if (!TextUtils.isEmpty(temp)) {
            if (!lastStr.trim().endsWith("<br/>")) {
                text.append("<br/>");
            }
            text.append("<br/><b>").append(getResources().getString(R.string.info)).append("</b><br/>");
            if (!temp.trim().startsWith("<br/>")) {
                text.append("<br/>");
            }
            text.append(temp);
            lastStr = temp;
        }
        // This is the last section, so lastStr is not updated after it.
        temp = event.getReduced();
        if (!TextUtils.isEmpty(temp)) {
            if (!lastStr.trim().endsWith("<br/>")) {
                text.append("<br/>");
            }
            text.append("<br/><b>").append(getResources().getString(R.string.reduced_price)).append("</b><br/>");
            if (!temp.trim().startsWith("<br/>")) {
                text.append("<br/>");
            }
            text.append(temp);
        }

        final UiUtils uiUtil = UiUtils.from(getContext());
        uiUtil.setHtmlText(mAboutEventDesc, text.toString());
    }

    /**
     * Fills the details page; each optional group is hidden when its value is empty, so stale
     * values from an earlier event are not left visible.
     */
    private void setDetailsData(final Event event) {
        final Venue venue = event.getVenue();
        final UiUtils uiUtil = UiUtils.from(getContext());
        // where & address
        final StringBuilder addressDetail = new StringBuilder();
        if (!TextUtils.isEmpty(event.getWhere())) {
            addressDetail.append(event.getWhere());
        }
        final String addr = venue == null ? null : venue.getAddress();
        if (!TextUtils.isEmpty(addr)) {
            // When addressDetail is non-empty at this point, it holds only getWhere, so getWhere
            // is non-null here.
            if (addressDetail.length() > 0 && !event.getWhere().trim().endsWith("<br/>")) {
                addressDetail.append("<br/>");
            }
            addressDetail.append(addr);
        }
        mDetailsAddressLabel.setVisibility(addressDetail.length() == 0 ? View.GONE : View.VISIBLE);
        mDetailsAddress.setVisibility(addressDetail.length() == 0 ? View.GONE : View.VISIBLE);
        uiUtil.setHtmlText(mDetailsAddress, addressDetail.toString());
        // map
        mDetailsMapView.setVisibility(venue == null ? View.GONE : View.VISIBLE);
        updateMapData();

        // Opening hours show the same getData value that is used for the date in the header.
        mDetailsOpeningHoursLabel.setVisibility(TextUtils.isEmpty(event.getData()) ? View.GONE : View.VISIBLE);
        mDetailsOpeningHours.setVisibility(TextUtils.isEmpty(event.getData()) ? View.GONE : View.VISIBLE);
        mDetailsOpeningHours.setText(event.getData());
        // Phone and web rows are always hidden.
        mDetailsPhoneLabel.setVisibility(View.GONE);
        mDetailsPhone.setVisibility(View.GONE);
        mDetailsWebLabel.setVisibility(View.GONE);
        mDetailsWeb.setVisibility(View.GONE);
        // duration
        final String humanFormatDuration = prettifyDuration(event.getDuration());
        if (TextUtils.isEmpty(humanFormatDuration)) {
            mGroupDuration.setVisibility(View.GONE);
        } else {
            mGroupDuration.setVisibility(View.VISIBLE);
            uiUtil.setHtmlText(mDetailsDuration, humanFormatDuration);
        }
        // included
        final String included = event.getIncluded();
        if (TextUtils.isEmpty(included)) {
            mGroupIncluded.setVisibility(View.GONE);
        } else {
            mGroupIncluded.setVisibility(View.VISIBLE);
            uiUtil.setHtmlText(mDetailsIncluded, included);
        }
        // not included
        final String notIncluded = event.getNotIncluded();
        if (TextUtils.isEmpty(notIncluded)) {
            mGroupNotIncluded.setVisibility(View.GONE);
        } else {
            mGroupNotIncluded.setVisibility(View.VISIBLE);
            uiUtil.setHtmlText(mDetailsNotIncluded, notIncluded);
        }
        // meeting point
        final String meetingPoint = event.getMeetingPoint();
        if (TextUtils.isEmpty(meetingPoint)) {
            mGroupMeetingPoint.setVisibility(View.GONE);
        } else {
            mGroupMeetingPoint.setVisibility(View.VISIBLE);
            uiUtil.setHtmlText(mDetailsMeetingPoint, meetingPoint);
        }
        // languages
        final boolean hasLanguages;
        final String[] langs = event.getLanguages();
        if (langs == null || langs.length == 0) {
            hasLanguages = false;
        } else {
            final StringBuilder textbuilder = new StringBuilder();
            // Each code is matched case-insensitively against the available locales' language
            // codes, and the first match wins. Its name in the default locale is then given an
            // upper-case first letter and lower-case rest. Codes without a match are skipped, so
            // {"de", "xx"} under an English default yields "German" only if no locale uses "xx".
            final Locale[] locales = Locale.getAvailableLocales();
            Locale next;
            for (String lang : langs) {
                next = null;
                for (final Locale lc : locales) {
                    if (lc.getLanguage().equalsIgnoreCase(lang)) {
                        next = lc;
                        break;
                    }
                }
                if (next != null) {
                    final String langName = next.getDisplayLanguage(Locale.getDefault());
                    if (!TextUtils.isEmpty(langName)) {
                        if (textbuilder.length() > 0) {
                            textbuilder.append(", ");
                        }
                        textbuilder
                                .append(Character.toString(langName.charAt(0)).toUpperCase())
                                .append(langName.substring(1).toLowerCase());
                    }
                }
            }
            // The group is shown only when at least one code resolved to a name.
            hasLanguages = textbuilder.length() > 0;
            if (hasLanguages) {
                mDetailsLanguages.setText(textbuilder.toString());
            }
        }
        mGroupLanguages.setVisibility(hasLanguages ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless the map initialised and a venue exists, and also when getMap returns
     * null. Otherwise it makes the map a static preview with gestures and zoom controls off,
     * places a titled marker with its info window at the venue, and sets the camera to zoom level
     * 4.
     */
    private void updateMapData() {
        if (mMapInitialized && mVenue != null && mDetailsMapView != null) {
            final GoogleMap gMap = mDetailsMapView.getMap();
            if (gMap != null) {
                gMap.getUiSettings().setAllGesturesEnabled(false);
                gMap.getUiSettings().setZoomControlsEnabled(false);
                final LatLng pos = new LatLng(mVenue.getLat(), mVenue.getLong());
                gMap.addMarker(new MarkerOptions()
                        .title(mVenue.getName())
                        .position(pos))
                        .showInfoWindow();
                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 4));
            }
        }
    }

    /**
     * mEvent is non-null whenever mEventLocation is, because setData sets both; the coordinates
     * and title are passed to IntentUtils.viewGeolocation.
     */
    @OnClick(R.id.details_map_view)
    void onClickMapHolder() {
        if (mEventLocation != null) {
            IntentUtils.viewGeolocation(getContext(), mEventLocation.getLatitude(), mEventLocation.getLongitude(), mEvent.getTitle());
        }
    }

    /**
     * Ignored once detached or when the hosting activity is no longer running. Otherwise the URLs
     * are appended after any fallback image already in the adapter, and the indicator is shown
     * only when the adapter holds images.
     */
    @Override
    public void onRestResponse(String[] response, boolean fromCache) {
        if (mIsDetached || !BaseActivity.isRunning(getContext())) {
            // we are already detached from window -> no action required
            return;
        }

        final NetworkImageAdapter adapter = mAdapter;
        adapter.addAll(response);
        final CircleFlowIndicator indicator = mIndicator;
        indicator.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        indicator.requestLayout();
    }

    /**
     * Failures are only logged; the gallery keeps whatever images it already has.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (mIsDetached || !BaseActivity.isRunning(getContext())) {
            return;
        }
        App.logError("Could not retrieve event gallery images: " + error.getUserMessage(), error);
    }

    /**
     * Returns false only while the event location is unknown and true otherwise. A null user
     * location shows the "not available" text. Otherwise, a distance of 12345 m shows "12.1 KM"
     * after "%.1f" on 12.345? No: 12.345 shows as "12.3 KM". The bearing is also stored for the
     * arrow loop.
     */
    @Override
    public boolean onLocationUpdated(Location location) {
        boolean done;
        if (mEventLocation == null) {
            done = false;
            mDistanceText.setVisibility(View.GONE);
            mArrowImageSmall.setVisibility(View.GONE);
        } else if (location == null) {
            done = true;
            mDistanceText.setVisibility(View.VISIBLE);
            mDistanceText.setText(getContext().getString(R.string.loc_not_avail));
            mArrowImageSmall.setVisibility(View.GONE);
        } else {
            done = true;
            mDistanceText.setVisibility(View.VISIBLE);
            mArrowImageSmall.setVisibility(View.VISIBLE);
            final float distance = mEventLocation.distanceTo(location);
            mDistanceText.setText(String.format("%.1f KM", distance / 1000));
            mBearingToEventLocation = Math.round(location.bearingTo(mEventLocation));
        }
        return done;
    }

    /**
     * The tab ids map to flipper pages 0 (about), 1 (details) and 2 (reviews); any other id leaves
     * the page unchanged, but the external listener is still told.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radioAbout:
                mViewFlipper.setDisplayedChild(0);
                break;
            case R.id.radioDetails:
                mViewFlipper.setDisplayedChild(1);
                break;
            case R.id.radioReviews:
                mViewFlipper.setDisplayedChild(2);
                break;
        }
        if (mTabListener != null) {
            mTabListener.onCheckedChanged(radioGroup, checkedId);
        }
    }

    public void setTabListener(final RadioGroup.OnCheckedChangeListener listener) {
        mTabListener = listener;
    }

    /**
     * Returns the radio group's checked id, which is -1 when no tab is checked.
     */
    public int getTabChecked() {
        return mGroupTabs.getCheckedRadioButtonId();
    }

    /**
     * Acts only while the small arrow is visible, so taps before a location is known do nothing.
     */
    @OnClick(R.id.event_detail_arrow_small)
    void onClickArrowSmall() {
        if (mArrowImageSmall.getVisibility() == View.VISIBLE) {
            mArrowImageSmall.setVisibility(View.GONE);
            mArrowImageLarge.setVisibility(View.VISIBLE);
            mGalleryDimView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses onClickArrowSmall and restores the small arrow and the undimmed gallery.
     */
    @OnClick(R.id.event_detail_arrow_large)
    void onClickArrowLarge() {
        if (mArrowImageLarge.getVisibility() == View.VISIBLE) {
            mArrowImageLarge.setVisibility(View.GONE);
            mArrowImageSmall.setVisibility(View.VISIBLE);
            mGalleryDimView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles between database add and delete and keeps the icon and mFavorite in step; nothing
     * happens before setData.
     */
    @OnClick(R.id.event_detail_wishlist_btn)
    void onClickWishlistButton() {
        if (mEvent != null) {
            if (mFavorite) {
                App.getDataBaseManager().deleteEventFromWishlist(mEvent.getId());
                mWishlistBtn.setImageResource(R.drawable.favorite_add);
                mFavorite = false;
            } else {
                App.getDataBaseManager().addEventToWishlist(mEvent);
                mWishlistBtn.setImageResource(R.drawable.favorite_added);
                mFavorite = true;
            }
        }
    }

    @OnClick(R.id.event_detail_share_button)
    void onClickShareButton() {
        if (mEvent != null) {
            IntentUtils.shareEvent(mEvent, getContext());
        }
    }

    /**
     * Publishes a ticket-editing request on the default EventBus with the event id and -1L as its
     * second argument.
     */
    @OnClick(R.id.event_detail_buy_now_btn)
    void onClickBuyTickets() {
        if (mEvent != null) {
            de.greenrobot.event.EventBus.getDefault().post(new EditEventTicketsEvent(mEvent.getId(), -1L));
        }
    }

    /**
     * Collapses the container by setting its height to 0 instead of changing visibility, and
     * re-shows it with wrap-content height.
     */
    public void setNoReviewsShown(final boolean shown) {
        mLabelNoReviews.getLayoutParams().height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        mLabelNoReviews.requestLayout();
    }

    /**
     * Static with an explicit reference to the view; each run rotates both arrows and schedules
     * the next run.
     */
    static final class ArrowUpdater implements Runnable {

        final EventDetailView detailView;

        ArrowUpdater(EventDetailView detailView) {
            this.detailView = detailView;
        }

        public void run() {
            // Only angles[0], the azimuth filled in by OrientationManager, is used.
            int[] angles = new int[3];
            detailView.mOrientationManager.getOrientation(angles);
            final int azimuth = angles[0];
            // Rotation is the bearing minus the device azimuth: a bearing of 90 with an azimuth of
            // 30 turns the arrow 60 degrees.
            detailView.mArrowImageSmall.setRotation(detailView.mBearingToEventLocation - azimuth);
            detailView.mArrowImageLarge.setRotation(detailView.mBearingToEventLocation - azimuth);
            // Re-posts itself every 150 ms until onDetachedFromWindow removes the callback.
            detailView.getHandler().postDelayed(detailView.mArrowUpdateRunnable, 150);
        }
    }
}
