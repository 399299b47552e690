// Stand-in for the Facebook SDK's FacebookCallback (sign-in service not rebuilt; no registry here
// serves the SDK). LoginManager answers a login through it.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
