/*
 * Callback interface with a single no-argument method, invoked when a service finishes.
 */
package com.raldetra.wayanad.interfaces;

public interface OnServiceFinishListener 
{
	public void onServiceFinish();
}
