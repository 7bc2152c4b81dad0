package android.test;

import android.content.Context;

import junit.framework.TestCase;

/**
 * Stand-in for the instrumentation base class, whose served jar holds only stubs that throw:
 * it keeps the context that the test is given, so the app's own API tests run under Robolectric.
 */
public class AndroidTestCase extends TestCase {

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
