/*
 * Shows one event in a list whose header is the event detail view, followed by its reviews and
 * related events. On resume it either fetches the event by id or reuses an event kept from saved
 * state. The event response fills the header, records a history entry and requests the reviews.
 * The reviews response fills the adapter and then requests each related event, whose responses are
 * appended to the same adapter. Tab changes switch the adapter between review and non-review
 * content, and pending requests are cancelled when the view is destroyed. The subclass
 * EventDetailFragment_ supplies mEventId, mListView, the saved fields and the call to initViews.
 */
package de.eldenex.musement.ui.eventdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Category;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.EventViewHistory;
import de.eldenex.musement.data.model.Reviews;
import de.eldenex.musement.data.model.Venue;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.SlouchListView;
import de.eldenex.musement.ui.review.ReviewFragment;
import de.eldenex.musement.ui.review.ReviewFragment_;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.taptwo.android.widget.OnScrollStateChangeListener;

/**
 * This fragment displays a particular event detail view.
 */
public class EventDetailFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, OnScrollStateChangeListener {

    /**
     * Orders reviews newest first: a larger post date sorts earlier. A review with an empty post
     * date counts as 0, so it sorts after all dated ones. Example: dates 100 and 200 give
     * compare(100, 200) = 1, so the review dated 200 comes first.
     */
    static final Comparator<Reviews.Review> REVIEW_COMPARATOR = new Comparator<Reviews.Review>() {
        @Override
        public int compare(Reviews.Review lhs, Reviews.Review rhs) {
            long postDate1 = TextUtils.isEmpty(lhs.getPostDate()) ? 0 : lhs.parseDate().getMillis();
            long postDate2 = TextUtils.isEmpty(rhs.getPostDate()) ? 0 : rhs.parseDate().getMillis();
            return (postDate1 < postDate2 ? 1 : (postDate1 == postDate2 ? 0 : -1));
        }
    };

    EventReviewAdapter mEventReviewAdapter;
    SlouchListView mListView;
    EventDetailView mEventDetailView;

    String mTitle;
    long mEventId;
    Event mEvent;
    Reviews mReviews;

    /**
     * Handles of pending requests, kept so they can be cancelled on lifecycle changes or before a
     * replacement request is issued.
     */
    RequestHandle mEvenReviewsRequestHandle, mCategoriesHandle;
    /**
     * Holds one handle per related-event request. cancelRelatedEventRequests cancels and empties
     * the list, so it does not grow across reloads.
     */
    final List<RequestHandle> mRelatedEventRequestHandles = new ArrayList<>();
    private RequestHandle mEventDetailRequestHandle;

    /**
     * True only when onCreate got no saved state. It is cleared after the category-based tracking
     * has run once.
     */
    boolean mIsJustCreated;
    boolean mOfflineCached;
    /**
     * Last checked tab id, -1 until a tab has been chosen. It is kept across saved state so
     * onResume can reapply it.
     */
    int mLastTab = -1;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onScrollStateChanged(boolean scrolling) {
        // While the header reports scrolling, the list threshold is Integer.MAX_VALUE; otherwise
        // it is 0.
        mListView.setScrollingThreshold(scrolling ? Integer.MAX_VALUE : 0);
    }

    final ResponseListener<Reviews> mEventReviewsResponseListener = new ResponseListener<Reviews>() {
        @Override
        public void onRestResponse(final Reviews reviews, boolean offlineCached) {
            // Like the other listeners, this one touches views only while isAlive() holds.
            if (isAlive()) {
                // Reviews are sorted before being stored, so both this path and the restored path
                // in onResume add them newest first.
                reviews.sortReviews(REVIEW_COMPARATOR);
                mReviews = reviews;
                mEventReviewAdapter.clear();
                Reviews.Review[] reviewArray = reviews.getReviews();

                // A null or empty review array shows the no-reviews view and adds nothing.
                if (reviewArray == null || reviewArray.length < 1) {
                    mEventDetailView.setNoReviewsShown(true);
                } else {
                    //Lets add the items to the list
                    mEventDetailView.setNoReviewsShown(false);
                    mEventReviewAdapter.add(reviews);
                    mEventReviewAdapter.notifyDataSetChanged();
                }
                //Lets download related events if any.
                long[] relatedEventIds = mEvent.getRelatedEventIds();
                // Related events are requested only after reviews arrive, so they reach the
                // adapter after the reviews.
                for (long relatedEventId : relatedEventIds) {
                    mRelatedEventRequestHandles.add(App.getRestClient().doGetEventDetails(relatedEventId,
                            mRelatedEventsResponseListener));
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAlive()) {
                //show no reviews view
                mEventDetailView.setNoReviewsShown(true);
            }
        }
    };

    private final ResponseListener<Event> mEventDetailResponseListener = new ResponseListener<Event>() {
        @Override
        public void onRestResponse(final Event response, boolean offlineCached) {
            if (isAlive()) {
                // Hides the progress shown by onResume when the request was issued.
                getParentActivity().hideProgress();
                mEvent = response;
                mOfflineCached = offlineCached;

                //we fetch the categories once only and if the fragment has just been created.
                if (mIsJustCreated) {
                    // The categories request is issued while mIsJustCreated is true. Its callback
                    // tracks the event with the categories and clears the flag, so tracking
                    // happens once per fresh creation even if the event is reloaded first.
                    mCategoriesHandle = App.getRestClient().doGetCategories(
                            new ResponseListener<Category[]>() {
                                @Override
                                public void onRestResponse(Category[] categories, boolean fromDataBase) {
                                    if (isAlive() && mIsJustCreated) {
                                        App.trackEvent(response, categories);
                                        mIsJustCreated = false;
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            }
                    );
                }

                //Lets set the data now
                mEventDetailView.setData(response, offlineCached);

                // Every successful detail response records a view history entry, including
                // responses served from the offline cache.
                saveToHistory(response);

                //Clear review list adapter
                mEventReviewAdapter.clear();

                // Trigger loading reviews for the event
                cancelEvenReviewsRequest();
                // Pending review and related-event requests are cancelled before the new reviews
                // request, since their listeners add to the adapter that was just cleared.
                cancelRelatedEventRequests();
                mEvenReviewsRequestHandle =
                        App.getRestClient().doGetReviews(response.getId(), mEventReviewsResponseListener);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isAlive()) {
                getParentActivity().hideProgress();
                // Only the progress is hidden and the error message shown; the header keeps
                // whatever it displayed before.
                showToast(error.getUserMessage());
            }
        }
    };

    final ResponseListener<Event> mRelatedEventsResponseListener = new ResponseListener<Event>() {
        @Override
        public void onRestResponse(Event event, boolean offlineCached) {
            if (isAlive()) {
                // Each related event is added as it arrives, so their order follows response order
                // rather than the id order in the event.
                mEventReviewAdapter.add(event);
                mEventReviewAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            //errors of related event requests are ignored
        }
    };

    /**
     * Must run after mListView and mEventDetailView are set. The header is added before the
     * adapter is set, as older ListView versions require. The same add-review listener serves both
     * the header button and the adapter.
     */
    void initViews() {
        //The new Review button clicked listener
        View.OnClickListener addReviewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the review screen for this event on top of the current fragment.
                ReviewFragment fragment = ReviewFragment_.builder().mEventId(mEventId).build();
                getFragmentHolder().pushFragment(fragment);
            }
        };
        mEventDetailView.setId(R.id.evd_layout_list_view);
        mEventDetailView.setNoReviewsShown(false);
        mEventDetailView.setTabListener(this);
        mEventDetailView.setOnScrollStateChangeListener(this);
        mEventDetailView.setAddReviewListener(addReviewListener);
        mListView.addHeaderView(mEventDetailView);
        mEventReviewAdapter = new EventReviewAdapter(getActivity());
        mEventReviewAdapter.setAddReviewListener(addReviewListener);
        mListView.setAdapter(mEventReviewAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh creation, which is the only case that triggers the one-time
        // category tracking.
        mIsJustCreated = savedInstanceState == null;
        //create the event detail view which contains the event details.
        mEventDetailView = EventDetailView_.build(getActivity());
        mEventDetailView.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEventDetailView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Event screen");
        mEventDetailView.onResume();
        // mEvent is null on a fresh creation. It is non-null when restored from saved state or
        // kept from an earlier resume.
        if (mEvent == null) {
            //The event data is not passed show the progress view
            cancelEventDetailRequest();
            getParentActivity().showProgress();
            mEventDetailRequestHandle =
                    App.getRestClient().doGetEventDetails(mEventId, mEventDetailResponseListener);
        } else {
            //We pass data from previous instances.
            mEventDetailView.setData(mEvent, mOfflineCached);
            // The adapter is rebuilt from scratch on every resume. Related events are not stored,
            // so they are requested again whenever reviews are available.
            cancelRelatedEventRequests();
            //Clear review list adapter
            mEventReviewAdapter.clear();
            if (mReviews == null) {
                //We need to fetch reviews for the event.
                cancelEvenReviewsRequest();
                mEvenReviewsRequestHandle =
                        App.getRestClient().doGetReviews(mEventId, mEventReviewsResponseListener);
            } else {
                //We are being restored from previous sessions.
                Reviews.Review[] reviewArray = mReviews.getReviews();
                if (reviewArray == null || reviewArray.length < 1) {
                    //We show no review view
                    mEventDetailView.setNoReviewsShown(true);
                } else {
                    //Add the items to the list
                    mEventDetailView.setNoReviewsShown(false);
                    mEventReviewAdapter.add(mReviews);
                    mEventReviewAdapter.notifyDataSetChanged();
                }
                //Lets download related events if any.
                long[] relatedEventIds = mEvent.getRelatedEventIds();
                for (long relatedEventId : relatedEventIds) {
                    mRelatedEventRequestHandles.add(
                            App.getRestClient()
                                    .doGetEventDetails(relatedEventId, mRelatedEventsResponseListener)
                    );
                }
            }
        }

        // Reapplies the saved tab, or the tab currently checked in the header if none was saved.
        // The group is passed as null because onCheckedChanged reads only the id.
        if (mLastTab >= 0) {
            onCheckedChanged(null, mLastTab);
        } else {
            onCheckedChanged(null, mEventDetailView.getTabChecked());
        }
    }

    @Override
    public void onStop() {
        //Whatever happens just hide the progress that may be previous shown
        getParentActivity().hideProgress();
        super.onStop();
    }

    private void cancelEventDetailRequest() {
        if (mEventDetailRequestHandle != null) {
            mEventDetailRequestHandle.cancel();
        }
    }

    final void cancelEvenReviewsRequest() {
        if (mEvenReviewsRequestHandle != null) {
            mEvenReviewsRequestHandle.cancel();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //cancel the categories request if in progress
        if (mCategoriesHandle != null) {
            mCategoriesHandle.cancel();
        }
        //cancel the event detail request
        cancelEventDetailRequest();
        //cancel the reviews request if in progress
        cancelEvenReviewsRequest();
        //and also cancel any related event request in progress
        cancelRelatedEventRequests();
    }

    @Override
    public void onDestroy() {
        mEventDetailView.onDestroy();
        super.onDestroy();
    }

    /**
     * Builds a history entry from the event and the current time and saves it through the database
     * manager. The venue fields stay unset when the event has no venue.
     */
    final void saveToHistory(Event event) {
        EventViewHistory eventViewHistory = new EventViewHistory();
        eventViewHistory.setEventId(event.getId());
        eventViewHistory.setEventName(event.getTitle());
        eventViewHistory.setEventImageUrl(event.getImgUrl());
        eventViewHistory.setEventData(event.getData());
        Venue venue = event.getVenue();
        if (venue != null) {
            eventViewHistory.setEventVenueName(venue.getName());
            eventViewHistory.setEventVenueCityName(venue.getName() + " - " + venue.getCity());
        }
        eventViewHistory.setTimeStampMillis(System.currentTimeMillis());
        App.getDataBaseManager().saveEventViewHistoryItem(eventViewHistory);
    }

    final void cancelRelatedEventRequests() {
        for (RequestHandle requestHandle : mRelatedEventRequestHandles) {
            requestHandle.cancel();
        }
        mRelatedEventRequestHandles.clear();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mLastTab = checkedId;
        if (R.id.radioReviews == checkedId) {
            mEventReviewAdapter.setReviewsShown(true);
        } else {
            mEventReviewAdapter.setReviewsShown(false);
        }
        mEventReviewAdapter.notifyDataSetChanged();
    }
}
