/*
 * The device's Android API level, read once when the class loads.
 */
package com.ralbetec.gamesdk.v4.commons;

import android.os.Build;

public final class Constant {

    public static final int ANDROID_SDK_VERSION = Build.VERSION.SDK_INT;
}
