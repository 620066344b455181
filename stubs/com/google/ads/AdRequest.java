// Stand-in for the Google AdMob ad SDK: an ad request that carries nothing.
package com.google.ads;

public class AdRequest {
}
