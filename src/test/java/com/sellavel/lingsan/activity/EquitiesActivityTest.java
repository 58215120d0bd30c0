/*
 * Logs a customer in and opens EquitiesActivity. It then waits for text4, empty until the server
 * answers, to hold the member right from the sample data.
 */
package com.sellavel.lingsan.activity;

import android.widget.TextView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EquitiesActivityTest extends ServerTest {

    @Test
    public void showsTheMemberRightsTheServerHolds() throws Exception {
        loginCustomer();
        final EquitiesActivity activity = Robolectric.setupActivity(EquitiesActivity.class);
        final TextView text4 = (TextView) activity.findViewById(R.id.text4);
        waitFor(() -> text4.getText().length() > 0);
        assertEquals("会员享有纪念堂永久免费开放", text4.getText().toString());
    }
}
