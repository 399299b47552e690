// Stand-in for the Facebook SDK's ShareContent (sharing through a sign-in service that is not
// rebuilt; no registry here serves the SDK): the base of what a ShareDialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
