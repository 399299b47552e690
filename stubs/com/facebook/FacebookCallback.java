// Stand-in for the Facebook SDK's FacebookCallback (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt). LoginManager answers a login through it.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
