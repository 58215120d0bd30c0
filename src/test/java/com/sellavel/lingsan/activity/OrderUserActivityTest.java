/*
 * Checks that the order screen loads its category list from the test server. It waits until the
 * outer list's adapter reports three categories and the rows are laid out. Then it reads the first
 * row's title and the item count of the list nested inside that row.
 */
package com.sellavel.lingsan.activity;

import android.support.v7.widget.RecyclerView;

import com.sellavel.lingsan.R;
import com.sellavel.lingsan.ServerTest;
import com.sellavel.lingsan.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sellavel.lingsan.Steps.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderUserActivityTest extends ServerTest {

    @Test
    public void theBasicServicesListShowsTheCategoriesAndTheirItems() throws Exception {
        OrderUserActivity services = Robolectric.setupActivity(OrderUserActivity.class);
        RecyclerView list = (RecyclerView) services.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // getChildAt only returns rows that are laid out, so the list settles before the first row
        // is read.
        Steps.settle();
        assertEquals("祭扫服务", text(list.getChildAt(0), R.id.tv_title));
        assertEquals(3, ((RecyclerView) list.getChildAt(0).findViewById(R.id.recycler_item)).getAdapter().getItemCount());
    }
}
