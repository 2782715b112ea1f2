package com.mivorio.dev17973.app17266;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() {
		Rss3307 activity = Robolectric.buildActivity(Rss3307.class).setup().get();
		Intent intent = shadowOf(activity).getNextStartedService();
		assertEquals("http://localhost:8000/feed.xml", intent.getDataString());
	}
}
