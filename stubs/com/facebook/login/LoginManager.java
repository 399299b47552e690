// Stand-in for the Facebook SDK's LoginManager (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt). A login asks nobody and always signs in to the stand-in's
// own account: on the main thread after logInWithReadPermissions, the activity gets
// onActivityResult(LOGIN_REQUEST_CODE, RESULT_OK, data) as when the real login screen closes; the
// activity forwards it to its CallbackManager, which answers the callback registered here with
// onSuccess(LoginResult). The access token is a random one made on this machine.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else {
                    AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                }
                return true;
            }
        });
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent data = new Intent().putExtra(EXTRA_TOKEN, UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Activity.onActivityResult is protected: called the way the system calls it.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
