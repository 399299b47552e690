// Stand-in for the Facebook SDK's ShareContent (it stands in for Facebook sharing, an outside
// sign-in service that is not rebuilt): the base of what a ShareDialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
