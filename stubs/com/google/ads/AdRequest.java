// Stand-in for the ad service's ad request: the ad service isn't rebuilt here.
package com.google.ads;

public class AdRequest {
}
