// Stand-in for the Facebook SDK's FacebookException (it stands in for Facebook sign-in, an outside
// sign-in service that is not rebuilt): the type of FacebookCallback.onError. The stand-in's login
// never fails, so nothing makes one.
package com.facebook;

public class FacebookException extends RuntimeException {
}
