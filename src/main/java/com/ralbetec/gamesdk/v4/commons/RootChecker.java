package com.ralbetec.gamesdk.v4.commons;

import android.os.Build;

import java.io.File;

public class RootChecker {
	private static String className = RootChecker.class.getName();

	/**
	 * Simple check on root access
	 * 
	 * @return boolean true if root access found; false if not
	 */
	public static boolean isRooted() {
		if (hasTestKeys()) {
			return true;
		}
		if (hasSuperuserApk()) {
			return true;
		}
		if (hasSuBinary()) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the build is signed with test keys
	 * 
	 * @return boolean true if the build tags contain "test-keys"; false if not
	 */
	private static boolean hasTestKeys() {
		String buildTags = Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks whether the Superuser app is installed in the system partition
	 * 
	 * @return boolean true if Superuser.apk exists; false if not
	 */
	private static boolean hasSuperuserApk() {
		try {
			File file = new File("/system/app/Superuser.apk");
			if (file.exists()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Checks whether an su binary can be found
	 * 
	 * @return boolean true if any su check returned a result; false if not
	 */
	private static boolean hasSuBinary() {
		if (new ShellRunner().run(ShellRunner.Check.check_su_binaryxbin) == null) {
			if (new ShellRunner().run(ShellRunner.Check.check_su_binary) == null) {
				if (new ShellRunner().run(ShellRunner.Check.check_su_binary_simple) == null) {
					return false;
				}
			}
		}
		return true;
	}

}
