package com.telrotro;

import static org.junit.Assert.assertNotNull;

import com.telrotro.activity.RemoveAdsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertNotNull(Robolectric.buildActivity(RemoveAdsActivity.class).setup().get());
    }
}
