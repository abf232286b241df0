package de.eldenex.musement.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.widget.TextView;
import com.facebook.AccessToken;
import com.doomonafireball.betterpickers.calendardatepicker.CalendarDatePickerDialog;
import com.kissmetrics.sdk.KISSmetricsAPI;
import de.eldenex.musement.App;
import de.eldenex.musement.AppTestBase;
import de.eldenex.musement.R;
import de.eldenex.musement.auth.ProfileStore;
import de.eldenex.musement.auth.TokenStore;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.event.ShowProfileEditEvent;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.rest.helpers.SignUpHelper;
import de.eldenex.musement.ui.user.ForgotPassFragment;
import de.eldenex.musement.ui.user.LoginFragment;
import de.eldenex.musement.ui.user.ProfileEditFragment;
import de.eldenex.musement.ui.user.ProfileFragment;
import de.eldenex.musement.ui.user.SignUpFragment;
import de.greenrobot.event.EventBus;
import com.android.volley.VolleyError;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J18-J24: log in, Facebook, sign up and guest, password recovery, profile, profile edit, staying signed in. */
public class AccountTest extends AppTestBase {
    private static final AtomicInteger sUser = new AtomicInteger();

    @After
    public void forgetFacebook() {
        AccessToken.setCurrentAccessToken(null);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void logInWrongThenRightPassword() {
        launch();
        openLogin();
        type(R.id.login_email, "anna@example.com");
        type(R.id.login_password, "wrong");
        view(R.id.login_here_btn).performClick();
        waitForToast("Wrong e-mail or password");
        assertNull(App.getTokenStore().getToken());

        type(R.id.login_password, "secret123");
        view(R.id.login_here_btn).performClick();
        waitForToast(activity.getString(R.string.you_are_logged_in));
        assertFalse(top() instanceof LoginFragment);
        assertEquals("Anna", sideMenuUserText());
    }

    @Test
    public void facebookLoginButtonLogsIn() {
        launch();
        openLogin();
        AccessToken.setCurrentAccessToken(new AccessToken("4711", "fb-token"));
        view(R.id.btn_facebook_login).performClick();
        waitForToast(activity.getString(R.string.you_are_logged_in));
        assertEquals("fb4711@facebook.invalid", App.getTokenStore().getToken().getUserId());
    }

    @Test
    public void failedFacebookLoginLogsOutOfFacebook() {
        launch();
        openLogin();
        AccessToken.setCurrentAccessToken(new AccessToken("4712", ""));
        view(R.id.btn_facebook_login).performClick();
        waitForToast("Facebook login failed");
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(App.getTokenStore().getToken());
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void signUpCreatesAccountAndFillsProfile() {
        launch();
        openLogin();
        view(R.id.register_here_btn).performClick();
        waitForTop(SignUpFragment.class);
        String email = newEmail();
        type(R.id.et_signup_first_name, "Clara");
        type(R.id.et_signup_sure_name, "Neumann");
        type(R.id.et_signup_email, email);
        type(R.id.et_signup_password, "pass1234");
        type(R.id.et_signup_phone, "301234567");
        waitFor("countries", () -> ((android.widget.AutoCompleteTextView) view(R.id.et_signup_country)).getAdapter() != null);
        type(R.id.et_signup_country, "Germany");
        view(R.id.login_signup).performClick();
        waitFor("sign-up done", () -> !(top() instanceof SignUpFragment));
        assertEquals(email, App.getTokenStore().getToken().getUserId());
        UserProfile p = serverProfile();
        assertEquals("301234567", p.getMobile());
        assertEquals(57, p.getCountry());
        assertEquals("Clara", sideMenuUserText());
    }

    @Test
    public void guestLoginSignsUpOnceThenLogsInAgain() {
        launch();
        String email = newEmail();
        for (int pass = 0; pass < 2; pass++) {
            openLogin();
            view(R.id.login_guest_btn).performClick();
            waitForTop(SignUpFragment.class);
            type(R.id.et_signup_first_name, "Gina");
            type(R.id.et_signup_sure_name, "Gast");
            type(R.id.et_signup_email, email);
            view(R.id.guest_signup).performClick();
            waitFor("guest logged in", () -> App.getTokenStore().getToken() != null && !(top() instanceof SignUpFragment));
            assertEquals(email, App.getTokenStore().getToken().getUserId());
            // logged out between the two passes as the settings screen does
            App.getTokenStore().deleteToken();
        }
    }

    @Test
    public void forgotPasswordShowsServerMessage() {
        launch();
        openLogin();
        view(R.id.login_tap_forgot_password).performClick();
        waitForTop(ForgotPassFragment.class);
        type(R.id.forgot_pass_email, "anna@example.com");
        view(R.id.send_email_forgot_pass).performClick();
        waitForToast("We sent instructions to reset your password to anna@example.com.");
    }

    @Test
    public void profileShowsUserAndLogsOut() {
        logIn("anna@example.com", "secret123");
        launch();
        clickSideMenu(R.id.navItemUser);
        waitForTop(ProfileFragment.class);
        waitFor("profile", () -> view(R.id.profile_logout_btn).isEnabled());
        assertEquals("Anna", ((TextView) view(R.id.profile_name)).getText().toString());
        assertEquals("anna@example.com", ((TextView) view(R.id.profile_email)).getText().toString());

        view(R.id.profile_logout_btn).performClick();
        assertEquals(activity.getString(R.string.usr_logged_out), ShadowToast.getTextOfLatestToast());
        waitForTop(LoginFragment.class);
        assertNull(App.getTokenStore().getToken());
        assertEquals(activity.getString(R.string.login), sideMenuUserText());
    }

    @Test
    public void profileEditSavesChangedFieldsAndBirthday() {
        String email = newEmail();
        signUp("Emil", "Edit", email);
        launch();
        clickSideMenu(R.id.navItemUser);
        waitForTop(ProfileFragment.class);
        waitFor("profile", () -> view(R.id.profile_edit_btn).isEnabled());
        view(R.id.profile_edit_btn).performClick();
        waitForTop(ProfileEditFragment.class);
        type(R.id.user_city, "Paris");
        type(R.id.user_address, "Rue 1");
        view(R.id.button_date_of_birth).performClick();
        frame();
        ((CalendarDatePickerDialog) activity.getFragmentManager().findFragmentByTag("picker")).pickDate(1990, 4, 17);
        assertEquals("1990-05-17", ((TextView) view(R.id.button_date_of_birth)).getText().toString());
        view(R.id.button_update).performClick();
        waitForTop(ProfileFragment.class);
        UserProfile p = serverProfile();
        assertEquals("Paris", p.getCity());
        assertEquals("Rue 1", p.getAddress());
        assertEquals("1990-05-17", p.getBirthdate());
    }

    // J23 rule: without a stored profile (asked for by the server) the edit screen takes the countries and saves the form
    @Test
    public void profileEditWithoutStoredProfileSavesTheForm() {
        String email = newEmail();
        signUp("Nora", "Neu", email);
        App.getProfileStore().deleteProfile();
        launch();
        EventBus.getDefault().post(new ShowProfileEditEvent());
        waitForTop(ProfileEditFragment.class);
        waitFor("countries", () -> ((android.widget.AutoCompleteTextView) view(R.id.user_country)).getAdapter() != null);
        type(R.id.user_firstName, "Nora");
        type(R.id.user_email, email);
        type(R.id.button_date_of_birth, "1991-02-03");
        type(R.id.user_city, "Lyon");
        view(R.id.button_update).performClick();
        waitFor("saved", () -> !(top() instanceof ProfileEditFragment));
        assertEquals("Lyon", serverProfile().getCity());
    }

    @Test
    public void loginSurvivesRestart() {
        logIn("anna@example.com", "secret123");
        restart();
        assertEquals("anna@example.com", App.getTokenStore().getToken().getUserId());
        assertEquals("Rossi", App.getProfileStore().getProfile().getSurname());
        launch();
        waitFor("user in menu", () -> "Anna".equals(sideMenuUserText()));
    }

    @Test
    public void expiredTokenIsRefreshedAtStart() {
        logIn("anna@example.com", "secret123");
        Token token = App.getTokenStore().getToken();
        String old = token.getAccessToken();
        token.setTimestamp(System.currentTimeMillis() - 3601 * 1000L);
        App.getTokenStore().saveToken(token);
        restart();
        assertTrue(App.getTokenStore().getToken().isExpired());
        launch();
        waitFor("refreshed token", () -> !App.getTokenStore().getToken().isExpired());
        assertNotEquals(old, App.getTokenStore().getToken().getAccessToken());
        assertEquals(App.getTokenStore().getToken().getAccessToken(),
                new TokenStore(RuntimeEnvironment.getApplication()).getToken().getAccessToken());
        assertEquals("Anna", sideMenuUserText());
    }

    // ------------------------------------------------------------------ rules
    @Test
    public void expiredTokenAtRelaunchInTheSameProcessStaysLoggedIn() {
        logIn("anna@example.com", "secret123");
        launch();
        Token token = App.getTokenStore().getToken();
        token.setTimestamp(System.currentTimeMillis() - 3601 * 1000L);
        App.getTokenStore().saveToken(token);
        controller.pause().stop().destroy();
        launch(); // the activity and the login page each refresh with the same refresh token
        waitFor("login page closed, token refreshed", () -> !(top() instanceof LoginFragment)
                && App.getTokenStore().getToken() != null && !App.getTokenStore().getToken().isExpired());
        assertEquals("Anna", sideMenuUserText());
    }

    @Test
    public void expiredTokenOnLoginPageIsRefreshed() {
        logIn("anna@example.com", "secret123");
        launch();
        Token token = App.getTokenStore().getToken();
        String old = token.getAccessToken();
        token.setTimestamp(System.currentTimeMillis() - 3601 * 1000L);
        // the profile request is not sent with an expired token: the login page opens and refreshes it
        clickSideMenu(R.id.navItemUser);
        waitForToast(activity.getString(R.string.you_are_logged_in));
        assertFalse(App.getTokenStore().getToken().isExpired());
        assertNotEquals(old, App.getTokenStore().getToken().getAccessToken());
        assertFalse(top() instanceof LoginFragment);
    }


    @Test
    public void tokenExpiresAfterItsSeconds() {
        Token token = new Token();
        token.setExpiresInSeconds(3600);
        assertFalse(token.isExpired());
        token.setTimestamp(System.currentTimeMillis() - 3599 * 1000L);
        assertFalse(token.isExpired());
        token.setTimestamp(System.currentTimeMillis() - 3601 * 1000L);
        assertTrue(token.isExpired());
    }

    @Test
    public void storesRoundTripEncryptedAndNeedTheDeviceKey() {
        logIn("anna@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        String stored = app.getSharedPreferences("ProfilePrefs", 0).getString("email", "");
        assertFalse(stored.isEmpty() || stored.contains("anna"));
        Token token = new TokenStore(app).getToken();
        assertEquals(App.getTokenStore().getToken().getRefreshToken(), token.getRefreshToken());
        assertEquals(3600, token.getExpiresInSeconds());
        UserProfile profile = new ProfileStore(app).getProfile();
        assertEquals("anna@example.com", profile.getEmail());
        assertEquals("1985-04-12", profile.getBirthdate());
        assertEquals(82, profile.getCountry());
        assertTrue(profile.isComplete());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertNull(new TokenStore(app).getToken());
        assertNull(new ProfileStore(app).getProfile());
    }

    @Test
    public void signUpRefusesInvalidAndTakenEmail() {
        launch();
        openLogin();
        view(R.id.register_here_btn).performClick();
        waitForTop(SignUpFragment.class);
        type(R.id.et_signup_first_name, "Anna");
        type(R.id.et_signup_sure_name, "Rossi");
        type(R.id.et_signup_email, "anna@example");
        type(R.id.et_signup_password, "pass1234");
        type(R.id.et_signup_phone, "3330000000");
        type(R.id.et_signup_country, "Italy");
        view(R.id.login_signup).performClick();
        assertEquals(activity.getString(R.string.pls_enter_valid_email_id), String.valueOf(((TextView) view(R.id.et_signup_email)).getError()));

        type(R.id.et_signup_email, "anna@example.com");
        view(R.id.login_signup).performClick();
        waitForToast("An account with this e-mail already exists");
        assertTrue(top() instanceof SignUpFragment);
        assertNull(App.getTokenStore().getToken());
    }

    @Test
    public void profileEditSendsNothingUnchangedAndChecksEmail() {
        logIn("anna@example.com", "secret123");
        launch();
        clickSideMenu(R.id.navItemUser);
        waitFor("profile", () -> view(R.id.profile_edit_btn) != null && view(R.id.profile_edit_btn).isEnabled());
        view(R.id.profile_edit_btn).performClick();
        waitForTop(ProfileEditFragment.class);
        view(R.id.button_update).performClick();
        assertEquals(activity.getString(R.string.no_changes_to_save), ShadowToast.getTextOfLatestToast());

        type(R.id.user_email, "anna.example.com");
        view(R.id.button_update).performClick();
        assertEquals(activity.getString(R.string.pls_enter_valid_email_id), String.valueOf(((TextView) view(R.id.user_email)).getError()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(top() instanceof ProfileEditFragment);
        assertEquals("anna@example.com", serverProfile().getEmail());
    }

    @Test
    public void trackedAgeCountsABirthdayInAnEarlierMonth() throws Exception {
        Map<?, ?>[] sent = new Map<?, ?>[1];
        Field shared = KISSmetricsAPI.class.getDeclaredField("sShared");
        shared.setAccessible(true);
        shared.set(null, new KISSmetricsAPI() {
            @Override
            public void record(String name, Map<String, String> properties) {
                sent[0] = properties;
            }
        });
        UserProfile profile = new UserProfile();
        profile.setBirthdate("1985-04-12");
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2030, 6, 10, 12, 0).getMillis());
        try {
            App.trackUser(profile);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        waitFor("user event", () -> sent[0] != null);
        shared.set(null, null);
        assertEquals("45", sent[0].get("User Age"));
    }

    @Test
    public void guestPasswordIsStablePerEmail() {
        Application app = RuntimeEnvironment.getApplication();
        String a = LoginHelper.generatePassword(app, "a@example.com");
        assertTrue(a.startsWith("Guest-"));
        assertEquals(a, LoginHelper.generatePassword(app, "a@example.com"));
        assertNotEquals(a, LoginHelper.generatePassword(app, "b@example.com"));
    }

    // ------------------------------------------------------------------ helpers

    private static String newEmail() {
        return "user" + System.nanoTime() + "-" + sUser.incrementAndGet() + "@example.com";
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String sideMenuUserText() {
        openSideMenu();
        return ((TextView) view(R.id.navItemUser)).getText().toString();
    }

    /** Side menu user entry without a token: the profile asks for a login. */
    private LoginFragment openLogin() {
        clickSideMenu(R.id.navItemUser);
        return waitForTop(LoginFragment.class);
    }

    private static void signUp(String first, String last, String email) {
        Boolean[] result = new Boolean[1];
        new SignUpHelper((success, msg) -> result[0] = success).login(first, last, email, "pass1234");
        waitFor("sign-up", () -> result[0] != null);
        assertTrue(result[0]);
    }

    /** The profile as the server now holds it, fetched with the app's token. */
    private static UserProfile serverProfile() {
        UserProfile[] result = new UserProfile[1];
        App.getRestClient().doGetUserProfile(new ResponseListener<UserProfile>() {
            @Override
            public void onRestResponse(UserProfile profile, boolean cached) {
                result[0] = profile;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                throw new AssertionError(error.getUserMessage());
            }
        });
        waitFor("profile from server", () -> result[0] != null);
        return result[0];
    }

    /** Ends the activity and runs the application's start again on the same stored data, as a new process would. */
    private void restart() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        EventBus.getDefault().removeAllStickyEvents();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }
}
