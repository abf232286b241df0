package de.eldenex.musement.rest.helpers;

import android.content.Context;
import android.provider.Settings;

import de.a.a.c;
import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.event.LoggedInEvent;
import de.eldenex.musement.event.LoggedOutEvent;
import de.eldenex.musement.rest.RequestHandle;

import org.b.c.b;

public class LoginHelper extends AuthHelper {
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
		b mD5 = new b();
		mD5.a("MD5");
		mD5.b(1);
		mD5.a(0);
		
		return "Guest-" + mD5.b(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID) + salt);
	}
	public static void publishLogin(Token token) {
		c.a().a(LoggedOutEvent.class);
		c.a().f(new LoggedInEvent(token));
	}
	
	
	public static void publishLogout() {
		c.a().a(LoggedInEvent.class);
		c.a().f(new LoggedOutEvent());
	}
	//endregion

	public interface Callback {
		void onLoginComplete(boolean success, String errorMessage);
	}
}
