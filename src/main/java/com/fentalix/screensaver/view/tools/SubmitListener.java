/*
 * Receives a string when input is submitted and again when it completes.
 */
package com.fentalix.screensaver.view.tools;

public interface SubmitListener {

	public void onSubmit(String s);
	
	public void onComplete(String s);
}
