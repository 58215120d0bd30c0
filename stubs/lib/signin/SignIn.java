package signin;

import android.content.Context;

/**
 * Stand-in for the third-party sign-in service that LoginActivity offers (the app's code names
 * none, only what it hands over: an openid, a nickname and a picture). It signs its one test
 * account in at once.
 */
public class SignIn {

    public interface Callback {
        void onSignedIn(String openid, String nickname, String picture);
    }

    public static void signIn(Context context, Callback callback) {
        callback.onSignedIn("sf-openid-0001", "访客", "");
    }
}
