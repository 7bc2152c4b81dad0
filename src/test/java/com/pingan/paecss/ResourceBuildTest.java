/*
 * Runs ReportAdapter under Robolectric on one claim and inflates its first row. It then checks
 * that the resources come out with fixed numeric ids and that the row shows the claim's insured
 * name.
 */
package com.pingan.paecss;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pingan.paecss.domain.model.base.ClaimNew;
import com.pingan.paecss.ui.adapter.ReportAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The aapt-built resources load under Robolectric with the ids of the committed R.java. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

	@Test
	public void adapterInflatesLayoutWithCommittedIds() {
		ClaimNew claim = new ClaimNew();
		claim.setInsuredName("张三");
		ArrayList<ClaimNew> claims = new ArrayList<ClaimNew>();
		claims.add(claim);
		// The adapter is built on the Robolectric application, so it inflates from the app's
		// compiled resources.
		ReportAdapter adapter = new ReportAdapter(RuntimeEnvironment.getApplication());
		adapter.addReportList(claims);
		// With a null convertView the adapter must inflate a fresh row for position 0.
		View row = adapter.getView(0, null, null);
		// Fails if the generated R constant for the layout no longer equals this fixed number.
		assertEquals(2130903219, R.layout.report_claim_list_item);
		// Looks the text view up by a literal id rather than an R field, so a renumbered resource
		// fails here.
		assertEquals("张三", ((TextView) row.findViewById(2131231809)).getText().toString());
	}
}
