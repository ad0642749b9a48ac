// Stand-in for the ad service's banner size: the ad service isn't rebuilt here.
package com.google.ads;

public enum AdSize {
	BANNER
}
