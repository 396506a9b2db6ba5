/*
 * Robolectric test for AdListAdapter row replacement, built on the test application context.
 * Traced: [a, b] gives two rows; an empty list and then null keep the count at 2; [b] alone gives
 * one row, with b at position 0. Each list is wrapped in a new ArrayList, so the adapter always
 * receives a mutable list.
 */
package com.vivo.ad.list;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.NodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdListAdapterTest {

    /** A new list replaces the rows; an empty or missing one leaves the rows shown. */
    @Test
    public void emptyListKeepsRows() {
        AdListAdapter adapter = new AdListAdapter(RuntimeEnvironment.getApplication());
        NodeInfo a = new NodeInfo();
        NodeInfo b = new NodeInfo();
        adapter.updateItems(new ArrayList<>(Arrays.asList(a, b)), 0);
        adapter.updateItems(new ArrayList<>(), 0);
        adapter.updateItems(null, 0);
        assertEquals(2, adapter.getCount());
        adapter.updateItems(new ArrayList<>(Arrays.asList(b)), 0);
        assertEquals(1, adapter.getCount());
        assertEquals(b, adapter.getItem(0));
    }
}
