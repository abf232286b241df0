package de.eldenex.musement.rest.helpers;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.rest.ResponseListener;

class TokenResponseListener implements ResponseListener<Token> {
	final AuthHelper helper;
	TokenResponseListener(AuthHelper helper) {this.helper = helper;}
	
	@Override
	public void onRestResponse(Token result, boolean fromCache) {
		//we retrieved a token. Save it temporarily in memory and retrieve the profile data
		//If we succeed in retrieving the profile data we persist the tokens.
		helper.mToken = result;
		App.getTokenStore().setToken(result);
		helper.mRequestHandles.add(App.getRestClient().doGetUserProfile(helper.mUserProfileResponseListener));
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		helper.onError(error);
	}
}
