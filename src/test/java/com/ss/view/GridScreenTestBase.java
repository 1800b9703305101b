/*
 * Brings a test to one feature screen the way a user gets there. The test logs in as an owner or
 * goes in as a tourist, chooses the first estate, then clicks a grid item. Each step clicks a
 * view, pumps and follows the started intent. Small helpers type into fields, read text, and press
 * buttons in the latest dialog.
 */
package com.ss.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.service.DataBaseHelper;
import com.ss.service.MainService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Reaches a feature screen from MainActivity the way the app does: login screens, estate choice, grid. */
abstract class GridScreenTestBase extends AppTestBase {
	/** Owner (UserLogin) or tourist (IdentifyChoose, city 上海), first estate 阳光花园, then grid item. */
	Activity open(boolean tourist, int gridItem) throws Exception {
		// Every open starts from a freshly created database and a new MainService, so callers need
		// no setup of their own.
		new DataBaseHelper(app()).createDataBase();
		service = Robolectric.buildService(MainService.class).create().get();
		Activity a;
		if (tourist) {
			a = launch(IdentifyChooseActivity.class);
			a.findViewById(R.id.img7).performClick();
			pump();
			a = follow(a);
			AdapterView<?> cities = (AdapterView<?>) a.findViewById(R.id.country_lvcountry);
			// The tourist picks the last city row.
			shadowOf(cities).performItemClick(cities.getCount() - 1);
		} else {
			a = launch(UserLoginActivity.class);
			type(a, R.id.ed1, "13800138000");
			type(a, R.id.ed2, "123456");
			a.findViewById(R.id.imgbtn2).performClick();
			pump();
		}
		// Both branches end on a screen whose next started activity is the estate list.
		a = follow(a);
		// Estate row 0 is chosen, then the main grid is followed.
		shadowOf((AdapterView<?>) a.findViewById(R.id.aerechooseId)).performItemClick(0);
		pump();
		a = follow(a);
		shadowOf((AdapterView<?>) a.findViewById(R.id.gridview)).performItemClick(gridItem);
		return follow(a);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses the positive button of the CustomAlertDialog now showing. */
	static void confirm() {
		// Only the most recently shown dialog is reached. Calls must follow the click that opened
		// the wanted dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.button1).performClick();
	}

	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}
}
