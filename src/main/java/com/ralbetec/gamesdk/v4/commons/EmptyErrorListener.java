/*
 * Volley error listener that does nothing on failure: it closes no dialog and shows or logs
 * nothing.
 */
package com.ralbetec.gamesdk.v4.commons;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {
	final AlertDialogManager manager;

	EmptyErrorListener(final AlertDialogManager alertDialogManager) {
		this.manager = alertDialogManager;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
	}
}
