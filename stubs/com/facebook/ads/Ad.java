// Stand-in for Meta Audience Network: what an ad's callbacks are given.
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares destroy().
 */
public interface Ad {
}
