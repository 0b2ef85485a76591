/*
 * Each execute call starts a new thread that runs doInBackground. The result, or the thrown
 * exception, is then posted to the delegate through a Handler on the main looper.
 */
package org.misaza.bwg.com.ls.widgets.map.providers;

import android.os.Handler;
import android.os.Looper;

import org.misaza.bwg.com.ls.widgets.map.commands.MapCommandDelegate;

/**
 * A map command run on its own thread; its outcome goes to the delegate on the main thread.
 */
public abstract class AsyncTask1<Params, Progress, Result> {

	protected abstract Result doInBackground(Params... params);

	@SafeVarargs
	public final void execute(final MapCommandDelegate delegate, final Params... params) {
		// The Handler is bound to the main looper, not the caller's, so the delegate always runs
		// on the main thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Result result = doInBackground(params);
					main.post(new Runnable() {
						@Override
						public void run() {
							delegate.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							delegate.onError(e);
						}
					});
				}
			}
		}).start();
	}
}
