// Stand-in for the Facebook SDK's FacebookException (sign-in service not rebuilt; no registry here
// serves the SDK): the type of FacebookCallback.onError. The stand-in's login never fails, so
// nothing makes one.
package com.facebook;

public class FacebookException extends RuntimeException {
}
