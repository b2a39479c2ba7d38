package com.fentalix.da.wrapper;

/**
 * Where the getting of a platform's data or of the server's ad switch stands.
 */
public enum GettingStatus {
	NEVER_GOT, GETTING, HAVE_GOT, GET_FAILED
}
