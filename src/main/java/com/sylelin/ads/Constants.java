package com.sylelin.ads;

/**
 * Ad network names, as the remote document's ad type and as settings keys.
 */
public class Constants {
	/**
	 * The same string is the ad type and the ConfigStore key.
	 */
	public static final String admobKey = "admob";
	public static final String nendKey = "nend";
	public static final String woobooKey = "wooboo";
}
