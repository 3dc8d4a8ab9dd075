/*
 * Callback with one no-argument method, onAction, for signalling that an action happened.
 */
package com.brivonex.marriage.platform.widget;

public abstract interface ActionListener{
	public abstract  void onAction();

}
