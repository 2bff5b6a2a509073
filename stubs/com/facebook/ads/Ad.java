// Stand-in for Facebook's ad SDK: an ad handed to listeners.
package com.facebook.ads;

public interface Ad {
}
