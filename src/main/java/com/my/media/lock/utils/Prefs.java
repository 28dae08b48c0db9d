/*
 * Constants shared across the app: preference keys with a default port, a bucket-id sentinel,
 * request and result codes, and the places where playback can happen.
 */
package com.my.media.lock.utils;

public class Prefs {

	public static final String KEY_ASK_PLAY_SERVICES_UPDATE = "PLAY_SERVICES_UPDATE";
	public static final String KEY_WEBSERVER_PORT = "webserver_port";
	/**
	 * The default port is kept as a String, the same type as the other values here.
	 */
	public static final String DEFAULT_WEBSERVER_PORT = "9000";
	public static final String KEY_LAST_PLAYER_ID = "LAST_PLAYER_ID";
	public static final String ARG_SECTION_NUMBER = "ARG_SECTION_NUMBER";
	
	/**
	 * The sentinel is the string "-1", not a number, so it must be compared as text.
	 */
	public static final String NO_BUCKET_ID = "-1";
	
	/**
	 * These request and result codes differ from each other, so a handler can tell them apart.
	 */
	public static final int REQUEST_PERMISION_STORAGE = 7007;
    public final static int RESULT_FLING_PLAYER_ACTIVITY = 7008;


	public enum PlaybackLocation {
		CHROMECAST,
		FIRETV,
		LOCAL
	}
	
}
