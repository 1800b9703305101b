/*
 * Guards the built resources against R.java without any backend. Every R field that names a built
 * resource must resolve to the same number, every built layout must inflate on a plain Activity,
 * and the picture button must show its text when made in code rather than inflated.
 */
package com.ss.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RTest {
	/** Each name of R.java that the built resources hold resolves to R.java's own number. */
	@Test
	public void builtResourcesKeepRJavaNumbers() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int held = 0;
		// Each nested class of R, such as layout or string, is passed by its simple name as the
		// resource type to getIdentifier.
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field f : type.getDeclaredFields()) {
				int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.ss.view");
				// Fields with no built resource resolve to 0 and are skipped rather than failed.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
					held++;
				}
			}
		}
		// Requiring more than 100 matches keeps the loop from passing when the lookup finds
		// nothing at all.
		assertTrue(held > 100);
		assertEquals("置业小秘书", res.getString(R.string.app_name));
	}

	/** Every layout that is built inflates, custom controls included. */
	@Test
	public void everyLayoutInflates() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		for (Field f : R.layout.class.getDeclaredFields()) {
			// The same lookup filter skips layout fields that have no built resource.
			if (a.getResources().getIdentifier(f.getName(), "layout", "com.ss.view") != 0) {
				assertTrue(f.getName(), LayoutInflater.from(a).inflate(f.getInt(null), null) != null);
			}
		}
	}

	/** The picture button built in code shows what init gives it, as one from a layout does. */
	@Test
	public void pictureButtonBuiltInCodeTakesItsContent() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The button is made with the context constructor and filled by init() alone, and tv1 must
		// then carry the label it was given.
		com.ss.control.QjglTuceButton b = new com.ss.control.QjglTuceButton(a);
		b.init(R.drawable.config_icon1, R.drawable.config_icon2, "物业");
		assertEquals("物业", ((TextView) b.findViewById(R.id.tv1)).getText().toString());
	}
}
