/*
 * Signs in with user name and password through the AuthHelper flow. Also offers static helpers
 * that build guest passwords and publish the login state as sticky events.
 */
package de.eldenex.musement.rest.helpers;

import android.content.Context;
import android.provider.Settings;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.event.LoggedInEvent;
import de.eldenex.musement.event.LoggedOutEvent;
import de.eldenex.musement.rest.RequestHandle;

import org.jasypt.digest.StandardStringDigester;

public class LoginHelper extends AuthHelper {
	/**
	 * ProfileResponseListener blanks any profile mobile number equal to this value.
	 */
	public static final String GUEST_PHONE_NUMBER = "0000000000";
	public LoginHelper(Callback callback) {
		super(new LoginAuthCallback(callback));
	}
	
	public void login(String userName, String userPass) {
		RequestHandle requestHandle =
				App.getRestClient().doLogin(userName, userPass, getTokenResponseListener());
		initRequest(requestHandle);
	}
	
	//region static stuff
	public static String generatePassword(Context ctx, String salt) {
		/* generate password */
		StandardStringDigester mD5 = new StandardStringDigester();
		// One MD5 iteration with no salt bytes makes the digest deterministic, so the same Android
		// ID and salt always give the same guest password.
		mD5.setAlgorithm("MD5");
		mD5.setIterations(1);
		mD5.setSaltSizeBytes(0);
		
		return "Guest-" + mD5.digest(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID) + salt);
	}
	public static void publishLogin(Token token) {
		// The opposite sticky event is removed first so that late subscribers see only the current
		// login state.
		EventBus.getDefault().removeStickyEvent(LoggedOutEvent.class);
		EventBus.getDefault().postSticky(new LoggedInEvent(token));
	}
	
	
	public static void publishLogout() {
		EventBus.getDefault().removeStickyEvent(LoggedInEvent.class);
		EventBus.getDefault().postSticky(new LoggedOutEvent());
	}
	//endregion

	public interface Callback {
		void onLoginComplete(boolean success, String errorMessage);
	}
}
