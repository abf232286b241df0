/*
 * Fills a list with sticky section headers from ticket orders, splitting rows into an upcoming and
 * a past section at a count set from outside, and lets one row at a time expand to show booking
 * details. Each row keeps a ViewHolder whose setup binds the order, and clicks on the row's info
 * area toggle showDetails and hideDetails. These share expansion state with the adapter: the
 * expanded position, the expanded holder and a one-shot animate flag. setExpanded marks a position
 * and rebinds; the matching row then slides its details in, collapses the row that was open before
 * and reports the expansion to a listener. The expanded position can be saved to and restored from
 * a Bundle, and vouchers and booking status are rebuilt each time details open.
 */
package de.eldenex.musement.ui.purchases;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.Purchase;
import de.eldenex.musement.data.model.Purchase.OrderStatus;
import de.eldenex.musement.data.model.Purchase.Ticket;
import de.eldenex.musement.data.model.TicketOrder;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.ui.common.AnimatedNetworkImageView;
import de.eldenex.musement.ui.common.util.UiUtils;
import de.eldenex.musement.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

@SuppressWarnings("PackageVisibleField")
public class PurchasesAdapter extends ArrayAdapter<TicketOrder> implements StickyListHeadersAdapter {

    /**
     * The inflater, both date formats and the handler are created once in the constructor and
     * shared by every ViewHolder of this adapter.
     */
    final LayoutInflater mLayoutInflater;
    final VoucherClickListener mClickListener;
    /**
     * mDateFormat is used for normal orders and mOpenDateFormat for orders whose getOpenTicket()
     * is above zero; both patterns come from string resources in the default locale.
     */
    final SimpleDateFormat mDateFormat;
    final SimpleDateFormat mOpenDateFormat;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that built the
     * adapter; it carries the slide-in retries and the expansion callbacks.
     */
    final Handler mHandler;

    /**
     * Positions below this count are upcoming and the rest are past; it is set from outside and is
     * never worked out from the data here.
     */
    int mUpcomingCount;
    OnItemExpandedListener mListener;

    private static final String EXPANDED_POSITION_KEY = "expanded_position";
    /**
     * INVALID_POSITION means no row is expanded; only the row bound at this position shows its
     * details after a rebind.
     */
    int mExpandedPosition = ListView.INVALID_POSITION;

    /**
     * The holder currently showing details; the next holder to expand takes it as mPrevHolder so
     * it can collapse it.
     */
    ViewHolder mExpandedHolder;
    /**
     * One-shot flag set by setExpanded and cleared by the setup that binds the expanded position,
     * so only that rebind animates and later rebinds from scrolling open the row without a slide.
     */
    boolean mIsAnimateShow;

    public interface OnItemExpandedListener {
        void onItemExpanded(TicketOrder order, int position);
    }

    public interface VoucherClickListener {
        void onVoucherClick(String url, int position);
    }

    public PurchasesAdapter(Context context, VoucherClickListener listener) {
        // The -1 layout id is never used by the base class here, because getView and getHeaderView
        // inflate their own layouts.
        super(context, -1);

        mClickListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
        mDateFormat = new SimpleDateFormat(context.getString(R.string.purchased_item_date_format), Locale.getDefault());
        mOpenDateFormat = new SimpleDateFormat(context.getString(R.string.purchased_item_open_date_format), Locale.getDefault());
        mHandler = new Handler();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.purchases_list_section_header, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.purchases_list_section_header);
        // With mUpcomingCount 3, positions 0 to 2 get the upcoming label and position 3 onward get
        // the past label.
        if (position < mUpcomingCount) {
            textView.setText(getContext().getString(R.string.purchased_label_upcoming));
        } else {
            textView.setText(getContext().getString(R.string.purchased_label_past_booking));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky list starts a new header wherever the id changes, so ids 0 and 1 make exactly
        // two sections.
        return position < mUpcomingCount ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.purchases_list_item, parent, false);
            // The holder is made once per inflated row and kept as its tag; recycled rows keep
            // their holder and are only rebound through setup.
            convertView.setTag(new ViewHolder(this, convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.setup(position);

        return convertView;
    }

    /**
     * A null bundle keeps the current value; setup expands only the row whose position matches, so
     * a restored value takes effect on the next bind.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mExpandedPosition = savedInstanceState.getInt(EXPANDED_POSITION_KEY, ListView.INVALID_POSITION);
        }
    }

    /**
     * Only the position is saved; the holder references and the animation flag are rebuilt on the
     * next bind.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXPANDED_POSITION_KEY, mExpandedPosition);
    }

    /**
     * Passing the position that is already expanded does nothing, with no rebind. Otherwise the
     * flag is set and notifyDataSetChanged rebinds the visible rows, so the new row slides open
     * and the others collapse without animation.
     */
    public void setExpanded(int position) {
        final boolean isChanged = mExpandedPosition != position;
        mExpandedPosition = position;

        if (isChanged) {
            mIsAnimateShow = true;
            notifyDataSetChanged();
        }
    }

    public void setOnItemExpandedListener(OnItemExpandedListener listener) {
        mListener = listener;
    }

    /**
     * The list is not redrawn here, so the new count only reaches headers and rows on their next
     * bind.
     */
    public void setUpcomingCount(int count) {
        mUpcomingCount = count;
    }

    /**
     * The status of a whole order, worked out from all of its purchases in updateVouchers.
     */
    enum ConfirmationType {
        CONFIRMED, WAITING_CONFIRMATION, CANCELED
    }

    @SuppressWarnings("FieldCanBeLocal")
    static class ViewHolder {
        final PurchasesAdapter adapter;
        final View mItemInfo;
        final View mHeader;
        final AnimatedNetworkImageView mImage;
        final TextView mDate;
        final TextView mEventTitle;
        final TextView mVenueTitle;
        final View mItemDetails;
        final View mVoucherIcon;
        final ViewGroup mVouchers;
        final View mNeedsPrinting;
        final Button mBookingStatus;
        final View mIncludedSection;
        final TextView mIncluded;
        final View mNotIncludedSection;
        final TextView mNotIncluded;
        final View mWhenSection;
        final TextView mWhen;
        final TextView mMeetingPoint;
        final Button mViewMapButton;
        final View mLanguageSection;
        final TextView mLanguageList;
        final Button mDetailsButton;
        /**
         * The position currently bound; the click listeners read it at click time, so they follow
         * the row through recycling.
         */
        int mPosition;

        /**
         * Guards showDetails and hideDetails so each acts only when the state really changes.
         */
        boolean mIsShown;

        /**
         * The holder that was expanded when this one began to open; it is collapsed without
         * animation once the slide-in starts.
         */
        ViewHolder mPrevHolder;
        /**
         * The last slide started; it is cancelled before any new show, hide or rebind so that two
         * animations never drive translationY at once.
         */
        ObjectAnimator mAnimator;

        // Waits until the details view has been laid out, then slides it in and notifies the listener.
        private Runnable mAnimateShow = new Runnable() {
            public void run() {
                // If the details were hidden before this posted run came up, it does nothing.
                if (mIsShown) {
                    View itemDetails = mItemDetails;
                    final int height = itemDetails.getHeight();
                    // A height of 0 means the details have not been laid out yet, so the run posts
                    // itself again and checks on a later pass.
                    if (height == 0) {
                        adapter.mHandler.post(this);
                    } else {
                        // The old row is collapsed only now, so its details stay until the new
                        // ones can slide. A rebind can hand a holder itself as mPrevHolder,
                        // because setup sets mExpandedHolder to this before showDetails, hence the
                        // identity check.
                        if (mPrevHolder != null && mPrevHolder != ViewHolder.this) {
                            mPrevHolder.hideDetails(false);
                        }

                        // The details start shifted up by their own height and slide back to 0;
                        // with a height of 300 px, translationY goes from -300 to 0 over 200 ms.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(itemDetails, "translationY", -height, 0);
                        animator.setDuration(200).start();
                        mAnimator = animator;

                        // The listener is posted to run after the current pass and reads mPosition
                        // when it runs, not when the slide started.
                        adapter.mHandler.post(new Runnable() {
                            public void run() {
                                if (adapter.mListener != null) {
                                    final int position = mPosition;
                                    adapter.mListener.onItemExpanded(adapter.getItem(position), position);
                                }
                            }
                        });
                    }
                }
            }
        };

        public ViewHolder(PurchasesAdapter adapter, View convertView) {
            this.adapter = adapter;

            // Each view is looked up once per inflated row and reused on every rebind.
            mItemInfo = convertView.findViewById(R.id.purchases_list_item_info);
            mHeader = convertView.findViewById(R.id.purchases_list_item_header);
            mImage = (AnimatedNetworkImageView) convertView.findViewById(R.id.purchases_event_image);
            mDate = (TextView) convertView.findViewById(R.id.purchases_date);
            mEventTitle = (TextView) convertView.findViewById(R.id.purchases_event_title);
            mVenueTitle = (TextView) convertView.findViewById(R.id.purchases_venue_title);
            mItemDetails = convertView.findViewById(R.id.purchases_list_item_details);
            mVoucherIcon = convertView.findViewById(R.id.purchases_details_voucher_icon);
            mVouchers = (ViewGroup) convertView.findViewById(R.id.purchases_details_vouchers);
            mNeedsPrinting = convertView.findViewById(R.id.purchases_details_needs_printing);
            mBookingStatus = (Button) convertView.findViewById(R.id.purchases_details_booking_status);
            mIncludedSection = convertView.findViewById(R.id.purchases_details_included_section);
            mIncluded = (TextView) convertView.findViewById(R.id.purchases_details_included);
            mNotIncludedSection = convertView.findViewById(R.id.purchases_details_not_included_section);
            mNotIncluded = (TextView) convertView.findViewById(R.id.purchases_details_not_included);
            mWhenSection = convertView.findViewById(R.id.purchases_details_when_section);
            mWhen = (TextView) convertView.findViewById(R.id.purchases_details_when);
            mMeetingPoint = (TextView) convertView.findViewById(R.id.purchases_details_meeting_point);
            mViewMapButton = (Button) convertView.findViewById(R.id.purchases_details_view_map_button);
            mLanguageSection = convertView.findViewById(R.id.purchases_details_language_section);
            mLanguageList = (TextView) convertView.findViewById(R.id.purchases_details_language_list);
            mDetailsButton = (Button) convertView.findViewById(R.id.purchases_details_details_button);

            // The mIsShown flag picks the direction, so a click during a slide reverses it; any
            // running slide is cancelled first.
            mItemInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }

                    if (mIsShown) {
                        hideDetails(true);
                    } else {
                        showDetails(true);
                    }
                }
            });
            // Uses the event of the position bound when the click happens and passes its latitude,
            // longitude and title to IntentUtils.
            mViewMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event event = ViewHolder.this.adapter.getItem(mPosition).getEvent();
                    IntentUtils.viewGeolocation(ViewHolder.this.adapter.getContext(), event.getLatitude(), event.getLongitude(), event.getTitle());
                }
            });
            // Posts the event id on the default EventBus; the subscriber to ShowEventDetailsEvent
            // decides what to open.
            mDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event event = ViewHolder.this.adapter.getItem(mPosition).getEvent();
                    EventBus.getDefault().post(new ShowEventDetailsEvent(event.getId()));
                }
            });
        }

        /**
         * Acts only while the details are shown. The adapter's expansion state is cleared only if
         * this holder is bound to the expanded position, so hiding a recycled holder bound
         * elsewhere leaves the open row's state alone.
         */
        public void hideDetails(final boolean animate) {
            if (mIsShown) {
                mPrevHolder = null;
                if (adapter.mExpandedPosition == mPosition) {
                    adapter.mExpandedHolder = null;
                    adapter.mExpandedPosition = ListView.INVALID_POSITION;
                }

                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Drops a queued slide-in so it cannot reopen the details after this hide.
                adapter.mHandler.removeCallbacks(mAnimateShow);

                mIsShown = false;
                final View itemDetails = mItemDetails;
                // Without animation the details go straight to GONE and keep their current
                // translation; showDetails without animation resets it.
                if (!animate) {
                    itemDetails.setVisibility(View.GONE);
                } else {
                    // Slides up from the current translation by the view's height; GONE is set on
                    // both cancel and end, so even a cancelled slide leaves the details hidden.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(itemDetails, "translationY", -itemDetails.getHeight());
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            itemDetails.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            itemDetails.setVisibility(View.GONE);
                        }
                    });
                    animator.setDuration(200).start();
                    mAnimator = animator;
                }
            }
        }

        /**
         * Cancels any running slide first, because the holder may still be animating for the
         * position it was bound to before.
         */
        public void setup(int position) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mPosition = position;
            TicketOrder order = adapter.getItem(position);
            Event event = order.getEvent();

            // The row's own header view is hidden on the first row of each section; with
            // mUpcomingCount 3 that is positions 0 and 3.
            mHeader.setVisibility(position == 0 || position == adapter.mUpcomingCount ? View.GONE : View.VISIBLE);
            // The image is fetched through the image loader of the app's REST client.
            mImage.setImageUrl(event.getImgUrl(), App.getRestClient().getImageLoader());
            mEventTitle.setText(event.getTitle());
            mVenueTitle.setText(event.getVenue().getName());

            // Orders with an open ticket use the open-date pattern; all others use the normal date
            // pattern.
            SimpleDateFormat dateFormat = (order.getOpenTicket() > 0 ? adapter.mOpenDateFormat : adapter.mDateFormat);
            mDate.setText(dateFormat.format(order.getDateTime().toDate()));

            UiUtils uiUtils = UiUtils.from(adapter.getContext());

            // Each optional text section is hidden when its text is null or empty, since
            // TextUtils.isEmpty treats both as empty; otherwise the text is set as HTML through
            // UiUtils.
            String included = event.getIncluded();
            if (TextUtils.isEmpty(included)) {
                mIncludedSection.setVisibility(View.GONE);
            } else {
                uiUtils.setHtmlText(mIncluded, included);
                mIncludedSection.setVisibility(View.VISIBLE);
            }

            String notIncluded = event.getNotIncluded();
            if (TextUtils.isEmpty(notIncluded)) {
                mNotIncludedSection.setVisibility(View.GONE);
            } else {
                uiUtils.setHtmlText(mNotIncluded, notIncluded);
                mNotIncludedSection.setVisibility(View.VISIBLE);
            }

            String when = event.getWhen();
            if (TextUtils.isEmpty(when)) {
                mWhenSection.setVisibility(View.GONE);
            } else {
                uiUtils.setHtmlText(mWhen, when);
                mWhenSection.setVisibility(View.VISIBLE);
            }

            String meetingPoint = event.getMeetingPoint();
            if (TextUtils.isEmpty(meetingPoint)) {
                mMeetingPoint.setVisibility(View.GONE);
            } else {
                uiUtils.setHtmlText(mMeetingPoint, meetingPoint);
                mMeetingPoint.setVisibility(View.VISIBLE);
            }

            // Each language code is matched against the available locales by their language part,
            // ignoring case; the first match wins and codes that match nothing are skipped.
            String[] languages = event.getLanguages();
            if (languages != null && languages.length != 0) {
                Locale locale;
                Locale[] locales = Locale.getAvailableLocales();
                StringBuilder languageListBuilder = new StringBuilder();
                for (String language : languages) {
                    locale = null;
                    for (Locale l : locales) {
                        if (l.getLanguage().equalsIgnoreCase(language)) {
                            locale = l;
                            break;
                        }
                    }

                    if (locale != null) {
                        // The name is taken in the default locale and rewritten with an upper-case
                        // first letter and the rest in lower case; codes en and de in an English
                        // locale give "English, German".
                        String displayLanguage = locale.getDisplayLanguage(Locale.getDefault());
                        if (!TextUtils.isEmpty(displayLanguage)) {
                            // A comma goes only between entries, never before the first one.
                            if (languageListBuilder.length() > 0) {
                                languageListBuilder.append(", ");
                            }
                            languageListBuilder.append(Character.toString(displayLanguage.charAt(0)).toUpperCase())
                                               .append(displayLanguage.substring(1).toLowerCase());
                        }
                    }
                }

                // If no code matched a locale, the section is hidden even though the array was not
                // empty.
                if (languageListBuilder.length() > 0) {
                    mLanguageList.setText(languageListBuilder.toString());
                    mLanguageSection.setVisibility(View.VISIBLE);
                } else {
                    mLanguageSection.setVisibility(View.GONE);
                }
            } else {
                mLanguageSection.setVisibility(View.GONE);
            }

            // mIsShown is forced false so that showDetails runs even if this holder was open for
            // another position; it animates only when setExpanded asked for it, and the flag is
            // then cleared.
            if (adapter.mExpandedPosition == mPosition) {
                mIsShown = false;
                adapter.mExpandedHolder = this;
                showDetails(adapter.mIsAnimateShow);
                adapter.mIsAnimateShow = false;
            } else {
                // mIsShown is forced true so that hideDetails runs in full and hides the details
                // whatever state the recycled holder was in; its adapter state is left alone
                // because the positions differ.
                mIsShown = true;
                hideDetails(false);
            }
        }

        /**
         * The holder takes over the adapter's expansion state and remembers the previous holder.
         * The details are made visible and the vouchers rebuilt before the height is checked for
         * the slide.
         */
        public void showDetails(boolean animate) {
            if (!mIsShown) {
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                adapter.mHandler.removeCallbacks(mAnimateShow);

                mIsShown = true;
                mPrevHolder = adapter.mExpandedHolder;
                adapter.mExpandedHolder = this;
                adapter.mExpandedPosition = mPosition;

                View itemDetails = mItemDetails;
                itemDetails.setVisibility(View.VISIBLE);
                updateVouchers();

                if (animate) {
                    // Right after becoming visible the details usually have no height yet, so the
                    // slide is posted; if they are already laid out it starts at once.
                    if (itemDetails.getHeight() == 0) {
                        adapter.mHandler.post(mAnimateShow);
                    } else {
                        mAnimateShow.run();
                    }
                } else {
                    // A slide out may have left the details shifted up out of sight.
                    itemDetails.setTranslationY(0);
                }
            }
        }

        /**
         * Rebuilt on every show, so the voucher buttons and status always match the order now
         * bound.
         */
        private void updateVouchers() {
            TicketOrder order = adapter.getItem(mPosition);

            mVoucherIcon.setVisibility(View.GONE);
            ViewGroup vouchers = mVouchers;
            vouchers.removeAllViews();

            // The status starts as confirmed, so an order with no purchases shows as confirmed. A
            // failed purchase makes it canceled, which is never undone. Any other status besides
            // PAYMENT_OK or BOOKING_OK downgrades it to waiting only while it is still confirmed,
            // so canceled wins whatever the order of the purchases.
            ConfirmationType confirmationType = ConfirmationType.CONFIRMED;
            boolean needsPrinting = false;
            for (Purchase purchase : order.getPurchases()) {
                Ticket ticket = purchase.getTicket();
                // The print notice is shown if at least one ticket asks for a printed voucher.
                if (!needsPrinting && ticket.isPrintVoucher()) {
                    needsPrinting = true;
                }

                OrderStatus orderStatus = purchase.getOrderStatus();
                if (orderStatus != OrderStatus.PAYMENT_OK && orderStatus != OrderStatus.BOOKING_OK) {
                    if (orderStatus.isFailure()) {
                        confirmationType = ConfirmationType.CANCELED;
                    } else if (confirmationType == ConfirmationType.CONFIRMED) {
                        confirmationType = ConfirmationType.WAITING_CONFIRMATION;
                    }
                }

                // Each purchase with a voucher URL gets its own button, labelled with its ticket
                // quantity and description, and the voucher icon shows if at least one such button
                // exists.
                final String voucherUrl = ticket.getVoucherUrl();
                if (!TextUtils.isEmpty(voucherUrl)) {
                    mVoucherIcon.setVisibility(View.VISIBLE);
                    Button vouchersButton = (Button) adapter.mLayoutInflater.inflate(R.layout.purchases_voucher_button, vouchers, false);
                    vouchersButton.setText(adapter.getContext().getString(R.string.view_ticket_format, purchase.getTicketQuantity(), ticket.getDescription()));
                    vouchersButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.mClickListener != null) {
                                // Reports the URL captured for this button together with the
                                // position bound when it is clicked.
                                adapter.mClickListener.onVoucherClick(voucherUrl, mPosition);
                            }
                        }
                    });
                    vouchers.addView(vouchersButton);
                }
            }

            if (needsPrinting) {
                mNeedsPrinting.setVisibility(View.VISIBLE);
            } else {
                mNeedsPrinting.setVisibility(View.GONE);
            }

            // Each status has its own text, color and left-hand drawable on the status button.
            Resources res = adapter.getContext().getResources();
            if (confirmationType == ConfirmationType.CONFIRMED) {
                mBookingStatus.setText(R.string.booking_confirmed);
                mBookingStatus.setTextColor(res.getColor(R.color.col_light_green));
                mBookingStatus.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.ticket_confirmed), null, null, null);
            } else if (confirmationType == ConfirmationType.WAITING_CONFIRMATION) {
                mBookingStatus.setText(R.string.booking_to_be_confirmed);
                mBookingStatus.setTextColor(res.getColor(R.color.col_light_orange));
                mBookingStatus.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.ticket_waiting), null, null, null);
            } else {
                mBookingStatus.setText(R.string.booking_canceled);
                mBookingStatus.setTextColor(res.getColor(R.color.col_light_red));
                mBookingStatus.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.ticket_not_confirmed), null, null, null);
            }
        }
    }

}
