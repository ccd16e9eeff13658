/*
 * Implements MyApplication.AdLoadCallback with an onInit that does nothing when called.
 */
package com.mellatec.storysaverforwhatsapp;

public final class AppInitCallback implements MyApplication.AdLoadCallback
{
	@Override
	public final void onInit() {
	}
}
