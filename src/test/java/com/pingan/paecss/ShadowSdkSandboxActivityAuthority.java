package com.pingan.paecss;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's package manager can't answer the SDK-sandbox check that ActivityThread makes for
 * activities started through LocalActivityManager (the app's tab hosts): no intent of this app is one.
 */
@Implements(SdkSandboxActivityAuthority.class)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
