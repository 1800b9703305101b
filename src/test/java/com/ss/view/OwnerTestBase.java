package com.ss.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.service.DataBaseHelper;
import com.ss.service.MainService;

import org.robolectric.Robolectric;

/** The owner's way in: login screen, estate choice, main grid. */
public abstract class OwnerTestBase extends AppTestBase {

	/** Logs in as the seeded owner on a fresh stand-in and picks the estate at that position. */
	MainActivity main(int estate) throws Exception {
		// The backend is restarted before the database is copied, so each test begins from the
		// default seed and not from what an earlier test left.
		startServer(null);
		new DataBaseHelper(app()).createDataBase();
		// The service is built only when no earlier step made one, so screens in the same test
		// keep talking to one instance.
		if (service == null) {
			service = Robolectric.buildService(MainService.class).create().get();
		}
		UserLoginActivity login = launch(UserLoginActivity.class);
		((EditText) login.findViewById(R.id.ed1)).setText("13800138000");
		((EditText) login.findViewById(R.id.ed2)).setText("123456");
		// The login reply comes back asynchronously, so pump() runs before follow() picks up the
		// estate-choice screen that the reply opens.
		login.findViewById(R.id.imgbtn2).performClick();
		pump();
		Activity area = follow(login);
		click(area, R.id.aerechooseId, estate);
		return (MainActivity) follow(area);
	}

	/** Opens the main grid's item. */
	Activity open(MainActivity main, int item) throws Exception {
		click(main, R.id.gridview, item);
		return follow(main);
	}

	/**
	 * Clicks an item of an AbsListView by its adapter position. Subtracting
	 * getFirstVisiblePosition() turns the position into a child index; for example, position 7
	 * with first visible 4 clicks child 3. The main looper is idled first so the list has laid out
	 * its children, and pump() afterwards lets the click's request finish.
	 */
	void click(Activity a, int list, int position) throws InterruptedException {
		AbsListView v = (AbsListView) a.findViewById(list);
		shadowOf(Looper.getMainLooper()).idle();
		v.performItemClick(v.getChildAt(position - v.getFirstVisiblePosition()), position, position);
		pump();
	}

	/** The texts of a year-and-entries column: "2014|6月 2014-06-30 契税:待缴|..." */
	static String rows(View layout) {
		ViewGroup g = (ViewGroup) layout;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++) {
			View row = g.getChildAt(i);
			// Year header rows have no tv4 and add only tv1, such as "2014". Entry rows add tv3
			// and tv4 after spaces, such as "6月 2014-06-30 契税:待缴".
			b.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv1)).getText());
			if (row.findViewById(R.id.tv4) != null) {
				b.append(' ').append(((TextView) row.findViewById(R.id.tv3)).getText()).append(' ')
						.append(((TextView) row.findViewById(R.id.tv4)).getText());
			}
		}
		return b.toString();
	}
}
