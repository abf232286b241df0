/*
 * Hosts the main screen: a fragment stack (inherited from the progress activity) with a search
 * field, a filter bar, a sliding side menu with count badges, and a timed promo banner. Screen
 * changes arrive as EventBus events that push, replace or clear fragments, and the activity
 * receives them only between onResume and onPause. Login state is settled by checkLogin once both
 * the views and the options menu exist: a stored token is used or refreshed, otherwise a Facebook
 * token is tried, and each path ends in a login or logout event. Purchase updates feed the badges
 * and schedule reminder alarms, whose intents come back through handleIntent.
 */
package de.eldenex.musement;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.data.model.LiveSearchResult;
import de.eldenex.musement.data.model.LocalCartItem;
import de.eldenex.musement.data.model.LocalWishlistItem;
import de.eldenex.musement.data.model.Purchase;
import de.eldenex.musement.data.model.SamsungGiftSpecialPromo;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.event.AuthRequiredEvent;
import de.eldenex.musement.event.CartUpdateEvent;
import de.eldenex.musement.event.EditEventTicketsEvent;
import de.eldenex.musement.event.LoggedInEvent;
import de.eldenex.musement.event.LoggedOutEvent;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.event.PurchaseUpdateEvent;
import de.eldenex.musement.event.SearchSubmittedEvent;
import de.eldenex.musement.event.SearchSuggestionSelectedEvent;
import de.eldenex.musement.event.SearchViewCollapseEvent;
import de.eldenex.musement.event.SearchViewExpandEvent;
import de.eldenex.musement.event.ShowCartEvent;
import de.eldenex.musement.event.ShowCityDetailsEvent;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.event.ShowPaymentEvent;
import de.eldenex.musement.event.ShowProfileEditEvent;
import de.eldenex.musement.event.ShowProfileEvent;
import de.eldenex.musement.event.ShowPurchasesEvent;
import de.eldenex.musement.event.SideMenuNavEvent;
import de.eldenex.musement.event.WishlistUpdateEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.main.ProgressActivity;
import de.eldenex.musement.main.SlidingViewHelper;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.RestClient;
import de.eldenex.musement.rest.helpers.FBLoginHelper;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.rest.helpers.TokenRefreshHelper;
import de.eldenex.musement.service.ReminderService;
import de.eldenex.musement.settings.SettingsPrefs_;
import de.eldenex.musement.settings.TutorialPrefs_;
import de.eldenex.musement.ui.cart.CartFragment;
import de.eldenex.musement.ui.cart.CartFragment_;
import de.eldenex.musement.ui.cities.CitiesFragment;
import de.eldenex.musement.ui.cities.CitiesFragment_;
import de.eldenex.musement.ui.citydetail.CityDetailFragment;
import de.eldenex.musement.ui.citydetail.CityDetailFragment_;
import de.eldenex.musement.ui.common.CategoryFilterView;
import de.eldenex.musement.ui.common.CombinedFiltersView;
import de.eldenex.musement.ui.common.DateFilterView;
import de.eldenex.musement.ui.eventdetail.EventDetailFragment_;
import de.eldenex.musement.ui.history.HistoryFragment;
import de.eldenex.musement.ui.history.HistoryFragment_;
import de.eldenex.musement.ui.nav.SideMenuView;
import de.eldenex.musement.ui.nav.SideMenuView_;
import de.eldenex.musement.ui.payment.AdyenPaymentFragment;
import de.eldenex.musement.ui.payment.AdyenPaymentFragment_;
import de.eldenex.musement.ui.purchases.PurchasesFragment;
import de.eldenex.musement.ui.purchases.PurchasesFragment_;
import de.eldenex.musement.ui.review.ReviewFragment;
import de.eldenex.musement.ui.review.ReviewFragment_;
import de.eldenex.musement.ui.search.CustomizedSearchView;
import de.eldenex.musement.ui.search.SearchResultsFragment;
import de.eldenex.musement.ui.search.SearchResultsFragment_;
import de.eldenex.musement.ui.search.Searchable;
import de.eldenex.musement.ui.settings.SettingsFragment;
import de.eldenex.musement.ui.settings.SettingsFragment_;
import de.eldenex.musement.ui.ticketedit.TicketEditorFragment_;
import de.eldenex.musement.ui.tutorial.TutorialDialog;
import de.eldenex.musement.ui.user.LoginFragment;
import de.eldenex.musement.ui.user.LoginFragment_;
import de.eldenex.musement.ui.user.ProfileEditFragment;
import de.eldenex.musement.ui.user.ProfileEditFragment_;
import de.eldenex.musement.ui.user.ProfileFragment;
import de.eldenex.musement.ui.user.ProfileFragment_;
import de.eldenex.musement.ui.wishlist.WishListFragment;
import de.eldenex.musement.ui.wishlist.WishListFragment_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.joda.time.DateTime;

/**
 * Both callbacks and the search listener feed back into this activity: the login helpers report to
 * onFBLoginComplete and onTokenRefreshComplete, and the search view reports to onQuerySubmitted.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends ProgressActivity
    implements FBLoginHelper.Callback, TokenRefreshHelper.Callback, CustomizedSearchView.OnSearchSubmitListener {

  /**
   * Milliseconds the promo banner stays up before mHideBanner hides it, so 5000 is five seconds.
   */
  private static final long HIDE_PROMO_DELAY = 5000;
  /**
   * Intent extra keys read by handleIntent; a reminder needs both the event id and the date, a
   * review needs only its event id.
   */
  public static final String REMINDER_EVENT_ID_EXTRA = "reminder_event_id";
  public static final String REMINDER_EVENT_DATE_EXTRA = "reminder_event_date";
  public static final String REVIEW_EVENT_ID_EXTRA = "review_event_id";
  /**
   * Set at the end of initViews; together with mIsMenuCreated it gates checkLogin until the badge
   * views and the menu icon exist.
   */
  private boolean mIsReady;
  @ViewById
  CombinedFiltersView mSearchFiltersView;
  CustomizedSearchView mSearchView;
  @ViewById
  View mSeparator;
  @ViewById
  TextView mBackMessage;
  /**
   * Built by hand in onCreate rather than injected, so it is usable in onStart and when the promo
   * eligibility is checked.
   */
  SettingsPrefs_ mPrefs;
  @Pref
  TutorialPrefs_ mTutorialPrefs;
  private ImageView mUserIcon;
  private BadgeView mUserIconBadge;
  private BadgeView mCartBadge;
  private BadgeView mWishlistBadge;
  private BadgeView mPurchaseBadge;
  /**
   * Item counts behind the side menu badges; updateUserIconBadge adds all three for the badge on
   * the toolbar icon.
   */
  private int mCartCount;
  private int mWishListCount;
  private int mPurchaseCount;
  private boolean mIsLoggedIn;
  private boolean mIsMenuCreated;
  @ViewById(R.id.container)
  ViewGroup mContainer;
  private SideMenuView mSideMenuView;
  SlidingViewHelper mSlidingViewHelper;
  ImageView splash;
  WebView bannerHTML;
  ImageView tagButton;
  /**
   * Per instance, so the splash and banner come up only on the first onStart of this activity
   * object; later starts hide the splash and schedule the banner hide.
   */
  boolean mIsAlreadyShown;
  ViewGroup popupBanner;
  private MenuItem mMenuItemToggleMenu;
  private FBLoginHelper mFBLoginHelper;
  private TokenRefreshHelper mTokenRefreshHelper;
  private boolean mIsAuthRequired;
  /**
   * A value of -1 means no activity result is waiting; onActivityResult stores the result and
   * onResume hands it to the Facebook callback manager, then resets these three fields.
   */
  private int mLastRequestCode = -1;
  private int mLastResultCode;
  private Intent mLastData;
  /**
   * Handle of the purchases refresh started on login, cancelled in onDestroy so a pending request
   * stops when the activity is gone.
   */
  private RequestHandle mRefreshHandle;
  Handler mHandler;

  /**
   * Runs once the injected views are bound; it builds the side menu and its badges, so every badge
   * update and checkLogin depend on it having run.
   */
  @AfterViews
  void initViews() {
    mHandler = new Handler();
    mSideMenuView = SideMenuView_.build(this);
    // The side menu slides in from the right; openMenu and the side-menu navigation handler show
    // and hide it.
    mSlidingViewHelper = new SlidingViewHelper(this, mSideMenuView, SlidingViewHelper.Side.RIGHT);

    mSearchFiltersView.setAllCities();
    mSearchFiltersView.setOnSearchClickListener(new CombinedFiltersView.OnSearchClickListener() {
      @Override
      public void onSearchCLick() {
        // Submitting from the filter bar runs the same path as the toolbar search, with no date or
        // category filters attached.
        onQuerySubmitted(mSearchFiltersView.getSearchText());
      }
    });

    // badge on cart icon in menu
    View view = mSideMenuView.findViewById(R.id.menu_screen_cart_container);

    mCartBadge = new BadgeView(this, view);
    mCartBadge.setBadgeMargin(getResources().getDimensionPixelSize(R.dimen.dp3));
    // The cart and wishlist badges read their counts from the local database at once; the purchase
    // badge waits for a PurchaseUpdateEvent.
    updateCartBadge();

    // badge on purchases icon in menu
    view = mSideMenuView.findViewById(R.id.menu_screen_purchases_container);
    mPurchaseBadge = new BadgeView(this, view);
    mPurchaseBadge.setBadgeMargin(getResources().getDimensionPixelSize(R.dimen.dp3));

    // badge on wishlist icon in menu
    view = mSideMenuView.findViewById(R.id.menu_screen_wishlist_container);
    mWishlistBadge = new BadgeView(this, view);
    mWishlistBadge.setBadgeMargin(getResources().getDimensionPixelSize(R.dimen.dp3));
    updateWishlistBadge();

    // Set last so checkLogin never runs with half-built badges.
    mIsReady = true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built before handleIntent and the promo checks, which read these preferences.
    mPrefs = new SettingsPrefs_(getApplicationContext());
    mTokenRefreshHelper = new TokenRefreshHelper(this);
    mFBLoginHelper = new FBLoginHelper(this);

    Intent intent = getIntent();
    // A launch from a reminder or review notification carries extras that handleIntent turns into
    // a purchases or review screen.
    if(intent != null)
      handleIntent(intent);

    // Runs on every creation; the dialog cannot be cancelled, so the only way out is its button.
    showAppUpgradeDialog();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Sticky registration delivers the last posted sticky event of each subscribed type right
    // away, so login state posted while paused is not lost.
    EventBus.getDefault().registerSticky(this);
    // Only the cities screen keeps the filter bar available and hides the separator; every other
    // screen collapses and hides the filters.
    if (isTopOfType(CitiesFragment.class)) {
      mSeparator.setVisibility(View.INVISIBLE);
    } else {
      mSeparator.setVisibility(View.VISIBLE);
      mSearchFiltersView.setExpanded(false, true);
      mSearchFiltersView.setVisibility(View.GONE);
    }

    SamsungGiftSpecialPromo specialPromo = new SamsungGiftSpecialPromo(this, mPrefs);
    // The banner comes back on resume only when the splash is already gone, and it hides itself
    // after HIDE_PROMO_DELAY.
    if(specialPromo.isEligible() && splash.getVisibility() == View.GONE) {
      popupBanner.setVisibility(View.VISIBLE);
      mHandler.postDelayed(mHideBanner, HIDE_PROMO_DELAY);
    }

    // The Facebook callback manager gets the stored activity result here, while resumed, rather
    // than in onActivityResult.
    if (mLastRequestCode >= 0) {
      App.getCallbackManager().onActivityResult(mLastRequestCode, mLastResultCode, mLastData);
      mLastRequestCode = -1;
      mLastResultCode = 0;
      mLastData = null;
    }

    // One of the two calls that can pass the gate; whichever of onResume and onCreateOptionsMenu
    // runs last actually checks the login.
    checkLogin();
  }

  @Override
  protected void onPause() {
    // Removing the pending hide before unregistering keeps the banner runnable from firing while
    // paused.
    mHandler.removeCallbacks(mHideBanner);
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);

    // The search view is the menu's action view, so mSearchView is null until the menu exists;
    // onBackStackChanged checks for that.
    mSearchView = (CustomizedSearchView) menu.findItem(R.id.menu_search).getActionView();
    mSearchView.setOnSearchSubmitListener(this);
    mMenuItemToggleMenu = menu.findItem(R.id.menu_toggle_menu);

    // Each creation inflates a new toggle action view, so the click listener and the icon views
    // are wired up to it every time.
    mIsMenuCreated = true;
    View view = mMenuItemToggleMenu.getActionView();
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMenu();
        hideBackgroundMessage();
      }
    });
    mUserIcon = (ImageView) view.findViewById(R.id.radial_menu_icon);
    mUserIconBadge = (BadgeView) view.findViewById(R.id.radial_menu_badge);
    // Counts gathered before the menu existed show up on the new badge at once.
    updateUserIconBadge();

    // A fresh icon starts inactive, so the logged-in state is applied again to each new menu.
    if (mIsLoggedIn) {
      mUserIcon.setImageResource(R.drawable.ic_b_notification_active);
    }

    // Marks the second half of the checkLogin gate, together with mIsReady.
    checkLogin();

    return result;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling the helpers and the refresh stops their callbacks from reaching a destroyed
    // activity.
    mFBLoginHelper.cancel();
    mTokenRefreshHelper.cancel();
    if (mRefreshHandle != null) {
      mRefreshHandle.cancel();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // The reminder or review intent is handled, but getIntent is not replaced here.
    handleIntent(intent);
  }

  @Override
  public void onFBLoginComplete(boolean success, String errorMessage) {
    // Callbacks that arrive while the activity is not running are dropped, but mIsAuthRequired is
    // still cleared below.
    if (isRunning()) {
      if (!success) {
        // A failed login clears the Facebook session, so the next checkFBLogin does not try the
        // same token again.
        LoginManager.getInstance().logOut();
        // When a screen asked for authentication, the user gets the login page instead of a silent
        // logout.
        if (mIsAuthRequired) {
          openLoginPage();
        } else {
          LoginHelper.publishLogout();
        }
      } else {
        LoginHelper.publishLogin(App.getTokenStore().getToken());
      }
    }
    // The flag holds for the login it started only.
    mIsAuthRequired = false;
  }

  public void hideBackgroundMessage() {
    mBackMessage.setVisibility(View.INVISIBLE);
  }

  public void showBackgroundMessage(CharSequence message) {
    mBackMessage.setText(message);
    mBackMessage.setVisibility(View.VISIBLE);
  }

  /**
   * Order of decisions: a valid stored token posts LoggedInEvent directly; an expired one is
   * refreshed and the result comes back in onTokenRefreshComplete; with no token the Facebook
   * session decides.
   */
  private void checkLogin() {
    if (mIsReady && mIsMenuCreated) {
      // check if access token is here
      Token token = App.getTokenStore().getToken();
      if (token != null) {
        // refresh the token if it is expired
        if (token.isExpired()) {
          mTokenRefreshHelper.refresh(token);
        } else {
          EventBus.getDefault().post(new LoggedInEvent(token));
        }
      } else {
        checkFBLogin();
      }
    }
  }

  /**
   * With a Facebook token the app logs in to its own backend, and the outcome arrives in
   * onFBLoginComplete; without one a logout is published so the UI shows the logged-out state.
   */
  private void checkFBLogin() {
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    boolean isLoggedIn = accessToken != null;
    if (isLoggedIn) {
      mFBLoginHelper.login(accessToken.getUserId(), accessToken.getToken());
    } else {
      LoginHelper.publishLogout();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Calls the superclass first so fragments still get their results; the Facebook part is
    // deferred.
    super.onActivityResult(requestCode, resultCode, data);

    // keep the result; the facebook callback manager is notified in onResume
    mLastRequestCode = requestCode;
    mLastResultCode = resultCode;
    mLastData = data;
  }

  public ViewGroup getContainer() {
    return mContainer;
  }

  @Override
  protected int getContentHolderId() {
    return R.id.container;
  }

  public CombinedFiltersView getSearchFilterView() {
    return mSearchFiltersView;
  }

  @Override
  protected BaseFragment getDefaultFragment() {
    // The cities list is the start screen whenever the stack is empty.
    return CitiesFragment_.builder().build();
  }

  /**
   * Depends on mSearchView, so it is reached only from the menu's toggle view, which exists after
   * onCreateOptionsMenu.
   */
  void openMenu() {
    // hide keyboard in search field if shown
    hideKeyboard(mSearchView);
    // The 100 ms delay lets the keyboard close before the menu slides in.
    mSearchView.postDelayed(new Runnable() {
      @Override
      public void run() {
        mSlidingViewHelper.show();
      }
    }, 100);

    // The highlighted menu entry follows the top fragment; any screen without its own entry, or an
    // empty stack, highlights the user entry.
    BaseFragment fragment = peekFragment();
    if (fragment != null) {
      if (fragment instanceof CartFragment) {
        mSideMenuView.setSelected(SideMenuView.NavOption.CART);
      } else if (fragment instanceof PurchasesFragment) {
        mSideMenuView.setSelected(SideMenuView.NavOption.PURCHASES);
      } else if (fragment instanceof WishListFragment) {
        mSideMenuView.setSelected(SideMenuView.NavOption.WISHLIST);
      } else if (fragment instanceof HistoryFragment) {
        mSideMenuView.setSelected(SideMenuView.NavOption.HISTORY);
      } else if (fragment instanceof SettingsFragment) {
        mSideMenuView.setSelected(SideMenuView.NavOption.SETTINGS);
      } else {
        mSideMenuView.setSelected(SideMenuView.NavOption.USER);
      }
    } else {
      mSideMenuView.setSelected(SideMenuView.NavOption.USER);
    }
  }

  /**
   * Runs after every push or pop, so the filter bar, search view and payment step meter follow the
   * new top fragment.
   */
  @Override
  public void onBackStackChanged() {
    super.onBackStackChanged();
    if (isTopOfType(CitiesFragment.class)) {
      mSeparator.setVisibility(View.INVISIBLE);
    } else {
      mSeparator.setVisibility(View.VISIBLE);
      mSearchFiltersView.setExpanded(false, true);
      mSearchFiltersView.setVisibility(View.GONE);
    }
    // Leaving the search results collapses the search view; the filters may already have been
    // hidden above.
    if (!isTopOfType(SearchResultsFragment.class)) {
      // collapse search results
      if (mSearchView != null) {
        mSearchView.collapse();
      }
    }

    if (mSearchView != null) {
      // add queryparms from searchable fragments
      BaseFragment fragment = peekFragment();
      // A searchable screen adds its own parameters to later searches; on any other screen the
      // parameters are cleared so they do not leak into unrelated queries.
      if (fragment instanceof Searchable) {
        mSearchView.appendQueryParams(((Searchable) fragment).addQueryParams());
      } else {
        mSearchView.clearQueryParams();
      }
    }

    // reset the payment step meter
    if (!isTopOfType(CartFragment.class)
        && !isTopOfType(AdyenPaymentFragment.class)
        && !isTopOfType(PurchasesFragment.class)
        && !isTopOfType(LoginFragment.class)
        && !isTopOfType(ProfileFragment.class)
        && !isTopOfType(ProfileEditFragment.class)) {
      EventBus.getDefault().post(new PaymentMilestoneEvent(PaymentMilestoneEvent.NONE));
    }
  }

  /**
   * Throws if called before the options menu has been created, since mSearchView is still null
   * then.
   */
  public String getCurrentSearchText() {
    return mSearchView.getQuery().toString();
  }

  @Override
  protected void onStart() {
    super.onStart();

    // only if allowed by user enable google analytics
    if (mPrefs.optedForAnalytics().get()) {
      com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    // The tutorial appears once per install: the flag is stored right after the dialog is shown.
    if (!mTutorialPrefs.shownTutorials().get()) {
      TutorialDialog dialog = new TutorialDialog();
      dialog.show(getFragmentManager(), dialog.getClass().getName());
      mTutorialPrefs.shownTutorials().put(true);
    }

    // The banner views are looked up on every start, so onResume and mHideBanner use the current
    // views.
    popupBanner = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).findViewById(R.id.popup);
    bannerHTML = (WebView) popupBanner.findViewById(R.id.promo);
    tagButton = (ImageView) popupBanner.findViewById(R.id.tag);

    splash = (ImageView) findViewById(R.id.splash);
    SamsungGiftSpecialPromo specialPromo = new SamsungGiftSpecialPromo(this, mPrefs);
    // On the first start the splash and banner stay up with no timer; the first side-menu
    // navigation hides the splash and starts the timer.
    if(specialPromo.isEligible()) {
      if (!mIsAlreadyShown) {
        mIsAlreadyShown = true;
        splash.setVisibility(View.VISIBLE);
        popupBanner.setVisibility(View.VISIBLE);
      } else {
        splash.setVisibility(View.GONE);
        mHandler.postDelayed(mHideBanner, HIDE_PROMO_DELAY);
        popupBanner.setVisibility(View.GONE);
      }

      // JavaScript and file access are turned on only for an eligible promo; the file-URL settings
      // exist from API 16, hence the version check.
      bannerHTML.getSettings().setJavaScriptEnabled(true);
      if(Build.VERSION.SDK_INT > 15) {
        bannerHTML.getSettings().setAllowUniversalAccessFromFileURLs(true);
        bannerHTML.getSettings().setAllowFileAccessFromFileURLs(true);
      }

      bannerHTML.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Returning true keeps every link inside the banner from loading, so the banner stays on
          // its first page.
          return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          // Forces a redraw and relayout once the page has loaded, so the banner shows the loaded
          // content.
          view.invalidate();
          view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
      });
      Log.d("Banner HTML", getString(R.string.samsungBannerUrl));
      bannerHTML.loadUrl(getString(R.string.samsungBannerUrl));
    } else {
      popupBanner.setVisibility(View.GONE);
    }

    // hide promo on click if visible
    tagButton.setOnClickListener(view -> {
      mHandler.removeCallbacks(mHideBanner);
      mHideBanner.run();
    });
  }

  @Override
  protected void onStop() {
    super.onStop();
    mHandler.removeCallbacks(mHideBanner);
    // Reported on every stop, while the start in onStart is reported only with consent.
    com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
  }

  /**
   * Shared by the timer, the tag button and the lifecycle removals; it only hides the banner, so
   * running it twice is harmless.
   */
  final Runnable mHideBanner = new Runnable() {
    @Override
    public void run() {
      popupBanner.setVisibility(View.GONE);
    }
  };

  /**
   * The first navigation from the side menu also ends the promo: the splash goes at once and the
   * banner hides after the delay.
   */
  public void onEventMainThread(SideMenuNavEvent event) {
    splash.setVisibility(View.GONE);
    mHandler.postDelayed(mHideBanner, HIDE_PROMO_DELAY);
    bannerHTML.setVisibility(View.GONE);

    // Any side-menu jump leaves a checkout, so the step meter is reset before the screen changes.
    EventBus.getDefault().post(new PaymentMilestoneEvent(PaymentMilestoneEvent.NONE));
    // shut down the sliding menu
    mSlidingViewHelper.hide();

    // screen was changed
    switch (event.getNavOption()) {
      case USER:
        // Each menu choice clears the stack first, so the chosen screen becomes the only fragment
        // and back leaves it.
        clearFragments();
        pushFragment(ProfileFragment_.builder().build());
        break;
      case CART:
        clearFragments();
        pushFragment(CartFragment_.builder().build());
        break;
      case PURCHASES:
        clearFragments();
        pushFragment(PurchasesFragment_.builder().build());
        break;
      case WISHLIST:
        clearFragments();
        pushFragment(WishListFragment_.builder().build());
        break;
      case HISTORY:
        clearFragments();
        pushFragment(HistoryFragment_.builder().build());
        break;
      case SETTINGS:
        clearFragments();
        pushFragment(SettingsFragment_.builder().build());
        break;
    }
  }

  public void onEventMainThread(SearchSubmittedEvent event) {
    // pass the city of a visible city detail fragment on to the search results
    long cityId =
        isTopOfType(CityDetailFragment.class) ? ((CityDetailFragment) peekFragment()).getCityId()
            : -1;
    pushFragment(
        SearchResultsFragment_.builder().mSearchText(event.getText()).mCityId(cityId).mFrom(event.getFrom())
            .mTo(event.getTo()).mCategoryIds(new ArrayList<>(event.getCategoryIds()))
            .build());
  }

  public void onEventMainThread(SearchSuggestionSelectedEvent event) {
    LiveSearchResult liveResult = event.getLiveSearchResult();
    // A null suggestion is ignored; no screen changes.
    if (liveResult == null) {
      return;
    }

    // Category names compare case-insensitively: "cities" opens the city page, "EVENTS" the event
    // page.
    if("Cities".equalsIgnoreCase(liveResult.getCategory())) {
      EventBus.getDefault().post(new ShowCityDetailsEvent(liveResult.getId()));
    } else if("Events".equalsIgnoreCase(liveResult.getCategory())) {
      EventBus.getDefault().post(new ShowEventDetailsEvent(liveResult.getId()));
    } else {
      // search for the suggested value with the current filters
      DateFilterView dateFilter = mSearchFiltersView.getDateFilterView();
      CategoryFilterView categoryFilter = mSearchFiltersView.getCategoryFilterView();
      EventBus.getDefault().post(new SearchSubmittedEvent(liveResult.getValue(), dateFilter.getFrom(),
          dateFilter.getTo(), categoryFilter.getSelectedCategoryIds()));

    }
  }

  public void onEventMainThread(AuthRequiredEvent event) {
    // With the login page already on top the request is ignored, so repeated events open one page
    // only.
    if (!isTopOfType(LoginFragment.class)) {
      // Facebook First
      AccessToken accessToken = AccessToken.getCurrentAccessToken();
      boolean isLoggedIn = accessToken != null;
      if (isLoggedIn) {
        // The flag makes a failed Facebook login open the login page in onFBLoginComplete rather
        // than publish a logout.
        mIsAuthRequired = true;
        mFBLoginHelper.login(accessToken.getUserId(), accessToken.getToken());
      } else {
        openLoginPage();
      }
    }
  }

  public void onEventMainThread(LoggedOutEvent event) {
    // The stored profile is deleted on every logout event, including the one published at startup
    // when no login exists.
    App.getProfileStore().deleteProfile();
    mIsLoggedIn = false;
    mSideMenuView.setUserData(null);
    // The icon exists only after the options menu is created; onCreateOptionsMenu applies the
    // state then.
    if (mUserIcon != null) {
      mUserIcon.setImageResource(R.drawable.ic_b_notification_inactive);
    }
  }

  public void onEventMainThread(LoggedInEvent event) {
    mIsLoggedIn = true;
    mSideMenuView.setUserData(event.getToken());
    if (mUserIcon != null) {
      mUserIcon.setImageResource(R.drawable.ic_b_notification_active);
    }

    // refresh purchases
    mRefreshHandle = App.getRestClient().doRefreshPurchases();
  }

  public void onEventMainThread(ShowCityDetailsEvent event) {
    pushFragment(CityDetailFragment_.builder().mCityId(event.getCityId()).build());
  }

  public void onEventMainThread(ShowEventDetailsEvent event) {
    pushFragment(EventDetailFragment_.builder().mEventId(event.getEventId()).build());
  }

  public void onEventMainThread(EditEventTicketsEvent event) {
    pushFragment(
        TicketEditorFragment_.builder().mEventId(event.getEventId()).mDateTimeId(event.getDateTimeId())
            .build());
  }

  public void onEventMainThread(ShowCartEvent event) {
    pushFragment(CartFragment_.builder().build());
  }

  public void onEventMainThread(ShowPaymentEvent event) {
    pushFragment(AdyenPaymentFragment_.builder().build());
  }

  public void onEventMainThread(ShowPurchasesEvent event) {
    // Opened in payment mode with the delay the event carries.
    pushFragment(PurchasesFragment_.builder()
        .isPaymentMode(true).delay(event.getDelay()).build());
  }

  public void onEventMainThread(SearchViewExpandEvent event) {
    // The filter bar opens with the search view only on the cities screen; on other screens it
    // stays hidden.
    if (isTopOfType(CitiesFragment.class)) {
      mSearchFiltersView.setVisibility(View.VISIBLE);
    }
  }

  public void onEventMainThread(SearchViewCollapseEvent event) {
    mSearchFiltersView.setExpanded(false, true);
    mSearchFiltersView.setVisibility(View.GONE);
  }

  public void onEventMainThread(ShowProfileEditEvent event) {
    if (!isTopOfType(ProfileEditFragment.class)) {
      // Payment mode is on when the payment screen is on top or is the target of the top fragment,
      // so editing the profile during checkout returns there.
      replaceWithTopAsTarget(ProfileEditFragment_.builder().isPaymentMode(
          isTopOfType(AdyenPaymentFragment.class) || isTopTargetOfType(
              AdyenPaymentFragment.class)).build());
    }
  }

  public void onEventMainThread(ShowProfileEvent event) {
    if (!isTopOfType(ProfileFragment.class)) {
      // From the cart the profile opens in payment mode with a new payment screen as its target;
      // anywhere else it replaces the top fragment, keeping that fragment as the target.
      if (isTopOfType(CartFragment.class)) {
        pushWithTargetAs(ProfileFragment_.builder().isPaymentMode(true).build(),
            AdyenPaymentFragment_.builder().build());
      } else {
        replaceWithTopAsTarget(ProfileFragment_.builder().isPaymentMode(false).build());
      }
    }
  }

  public void onEventMainThread(CartUpdateEvent event) {
    updateCartBadge();
  }

  public void onEventMainThread(WishlistUpdateEvent event) {
    updateWishlistBadge();
  }

  /**
   * Counts future purchases for the badge, schedules their reminders and downloads their vouchers.
   */
  public void onEventMainThread(PurchaseUpdateEvent event) {
    BadgeView badge = mPurchaseBadge;
    // need a unique event/date combination
    Purchase[] purchases = event.getPurchases();
    LongSparseArray<Purchase> uniques = new LongSparseArray<Purchase>();
    HashSet<String> vouchers = new HashSet<String>();
    if (purchases.length > 0) {
      DateTime date;
      for (Purchase p : purchases) {
        Purchase.Ticket ticket = p.getTicket();
        Purchase.Ticket.TicketStatus status = ticket.getStatus();
        // Pending and in-booking tickets are skipped: they get no badge, reminder or voucher.
        if (status == Purchase.Ticket.TicketStatus.PENDING || status == Purchase.Ticket.TicketStatus.IN_BOOKING) {
          continue;
        }
        date = ticket.parseDate();
        // Only tickets dated in the future count; past tickets get no badge count, reminder or
        // voucher download.
        if (date.isAfterNow()) {
          // The key mixes event id and date, so several tickets for the same event and date count
          // once; for event 7 at millis 1000 the key is 31*7+1000 = 1217, and a later purchase
          // with the same key replaces the stored one.
          uniques.append(31L * p.getEvent().getId() + date.getMillis(), p);
          // The set drops repeated voucher URLs, so each is downloaded once even when several
          // tickets share it.
          vouchers.add(ticket.getVoucherUrl());
        }
      }
    }
    int count = uniques.size();
    // Stored so the total on the user icon badge includes purchases.
    mPurchaseCount = count;
    if (count > 0) {
      badge.setText(Integer.toString(count));
      badge.show();

      // schedule all reminders
      AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
      for (int i = 0; i < count; ++i) {
        // One reminder per unique event and date; rescheduling the same one replaces it rather
        // than adding a second alarm.
        scheduleReminder(alarmManager, uniques.valueAt(i));
      }
    } else {
      badge.hide();
    }
    updateUserIconBadge();

    // fetch all vouchers in background
    RestClient restClient = App.getRestClient();
    for (String url : vouchers) {
      // Downloads start with an empty listener, so the results are not reported here.
      restClient.doBackgroundDownloadVoucher(url, RestClient.emptyListener());
    }
  }

  /** sets the event reminder to the default time */
  private void scheduleReminder(AlarmManager alarmManager, Purchase purchase) {
    Event event = purchase.getEvent();
    // do not schedule if we sell for open days, not sold for specific days and thus no reminder
    if (event.getOpenTicket() <= 0) {
      DateTime date = purchase.getTicket().parseDate();
      // The reminder fires one day before the ticket date: a ticket at 18:00 on the 10th alarms at
      // 18:00 on the 9th.
      DateTime at = date.minusDays(1);
      Intent intent = ReminderService.getEventReminderIntent(this, event.getId(), date.getMillis(), event.getTitle());

      int hash = ReminderService.ReminderType.EVENT.hashCode();
      // The request code is derived from the reminder type, the alarm time and the event id, with
      // int overflow simply wrapping; the same event and time always give the same code, so
      // FLAG_CANCEL_CURRENT replaces the earlier alarm.
      int idHash = hash + 31 * hash + at.hashCode();
      int alarmId = idHash + 31 * idHash + Long.valueOf(event.getId()).hashCode();

      // From KitKat set may be delayed by the system, so setExact is used there to keep the
      // wake-up at the chosen time.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, at.getMillis(),
            PendingIntent.getService(this, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
      } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, at.getMillis(),
            PendingIntent.getService(this, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
      }
    }
  }

  @Override
  public void onQuerySubmitted(String query) {
    // The filter bar collapses before the event is posted, so the results screen opens without it.
    mSearchFiltersView.setExpanded(false, true);
    // Query-only search: null dates and no categories, unlike a search from the filter bar.
    EventBus.getDefault().post(new SearchSubmittedEvent(query, null, null, Collections.emptyList()));
  }

  public SettingsPrefs_ getSettingsPrefs() {
    return mPrefs;
  }

  @Override
  public void onTokenRefreshComplete(boolean success, String errorMessage) {
    // After a refresh, success publishes the new token; failure falls back to the Facebook
    // session, which either logs in or publishes a logout.
    if (isRunning()) {
      if (success) {
        LoginHelper.publishLogin(App.getTokenStore().getToken());
      } else {
        checkFBLogin();
      }
    }
  }

  private void openLoginPage() {
    if (!isTopOfType(LoginFragment.class)) {
      // The mode tells the login page where the user came from: payment when the top fragment
      // targets payment, purchases when purchases is on top, otherwise null.
      LoginFragment.SourceMode mode = null;
      if (isTopTargetOfType(AdyenPaymentFragment.class)) {
        mode = LoginFragment.SourceMode.PAYMENT;
      } else if (isTopOfType(PurchasesFragment.class)) {
        mode = LoginFragment.SourceMode.PURCHASES;
      }
      // The current top fragment becomes the target, so the login page can return to it.
      replaceWithTopAsTarget(LoginFragment_.builder().sourceMode(mode).build());
    }
  }

  private void handleIntent(Intent intent) {
    // check if the intent was started by the alert
    long eventId = intent.getLongExtra(REMINDER_EVENT_ID_EXTRA, 0);
    // The extras default to 0, so an intent without them fails the positive check and falls
    // through to the review case.
    long eventDate = intent.getLongExtra(REMINDER_EVENT_DATE_EXTRA, 0);
    if (eventId > 0 && eventDate > 0) {
      DateTime parsedEventDate = new DateTime(eventDate);
      // show purchases
      BaseFragment currentFragment = peekFragment();
      // When purchases is already showing, the ticket expands in place instead of stacking a
      // second purchases screen.
      if (currentFragment instanceof PurchasesFragment) {
        // purchases fragment is visible, expand the ticket
        ((PurchasesFragment) currentFragment).expandTicket(eventId, parsedEventDate);
      } else if (!isTopOfType(CartFragment.class)
          && !isTopOfType(AdyenPaymentFragment.class)
          && !isTopOfType(LoginFragment.class)
          && !isTopOfType(ProfileFragment.class)
          && !isTopOfType(ProfileEditFragment.class)) {
        pushFragment(
            PurchasesFragment_.builder().eventId(eventId).eventDate(parsedEventDate).build());
      }
      // A reminder intent never also opens a review.
      return;
    }
    // check if the user wants to write a review
    eventId = intent.getLongExtra(REVIEW_EVENT_ID_EXTRA, 0);
    if (eventId > 0) {
      BaseFragment fragment = peekFragment();
      if (fragment instanceof ReviewFragment) {
        // replace the review fragment if the event id changed
        if (fragment.getArguments().getLong("mEventId") != eventId) {
          popFragment();
          pushFragment(ReviewFragment_.builder().mEventId(eventId).build());
        }
      } else if (!isTopOfType(CartFragment.class)
          && !isTopOfType(AdyenPaymentFragment.class)
          && !isTopOfType(LoginFragment.class)
          && !isTopOfType(ProfileFragment.class)
          && !isTopOfType(ProfileEditFragment.class)) {
        pushFragment(ReviewFragment_.builder().mEventId(eventId).build());
      }
    }
  }

  private void updateUserIconBadge() {
    // The badge is null until onCreateOptionsMenu has run; counts gathered before then are shown
    // when the menu is built.
    BadgeView badge = mUserIconBadge;
    if (badge != null) {
      // The sum of all three counts: 2 cart items, 1 wishlist item and 0 purchases show "3", and 0
      // in total hides the badge.
      int count = mCartCount + mWishListCount + mPurchaseCount;
      if (count > 0) {
        badge.setText(Integer.toString(count));
        badge.show();
      } else {
        badge.hide();
      }
    }
  }

  private void updateCartBadge() {
    BadgeView badge = mCartBadge;
    // Reads the local cart table each time, so the badge matches the stored items and not the
    // number of update events.
    List<LocalCartItem> items = App.getDataBaseManager().getAllCartItems();
    if (!items.isEmpty()) {
      mCartCount = items.size();
      badge.setText(Integer.toString(mCartCount));
      badge.show();
    } else {
      mCartCount = 0;
      badge.hide();
    }
    // Each badge update also refreshes the total on the user icon.
    updateUserIconBadge();
  }

  private void updateWishlistBadge() {
    BadgeView badge = mWishlistBadge;
    // Same as the cart badge, using the local wishlist items.
    List<LocalWishlistItem> items = App.getDataBaseManager().getWishListItems();
    if (!items.isEmpty()) {
      mWishListCount = items.size();
      badge.setText(Integer.toString(mWishListCount));
      badge.show();
    } else {
      mWishListCount = 0;
      badge.hide();
    }
    updateUserIconBadge();
  }

  private void showAppUpgradeDialog() {
    new AlertDialog.Builder(this)
        .setMessage(R.string.update_app_message)
        .setCancelable(false)
        .setPositiveButton(R.string.update_now,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    try {
                      // The market URL is tried first; when no app can open it, the Google Play
                      // URL opens instead.
                      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.getMarketUrl())));
                    } catch (ActivityNotFoundException ex) {
                      startActivity(new Intent(Intent.ACTION_VIEW,
                              Uri.parse(App.getGooglePlayUrl())));
                    }
                    // The dialog is dismissed only after a store page was launched.
                    dialog.dismiss();
                  }
                })
        .show();
  }
}
