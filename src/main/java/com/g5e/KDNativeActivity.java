/*
 * Subclasses SplashActivity without adding or overriding any member.
 */
package com.g5e;

public class KDNativeActivity extends SplashActivity {
}
