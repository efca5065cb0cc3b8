/*
 * Checks that RootChecker.isRooted returns true when Build.TAGS includes test-keys among several
 * tags; ReflectionHelpers is needed because TAGS is a static final field.
 */
package com.ralbetec.gamesdk.v4.commons;

import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RootCheckerTest {

    @Test
    public void aTestKeysBuildIsRooted() {
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "dev-keys,test-keys");
        assertTrue(RootChecker.isRooted());
    }
}
