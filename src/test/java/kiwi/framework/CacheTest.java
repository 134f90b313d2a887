/*
 * Checks that a named cache keeps typed values, that another cache with the same name reads them
 * back, and that a value stored with a lifetime expires. The third put argument is a lifetime of
 * 1, which the 1100 ms sleep outlasts: the short entry then reads null, while the entries without
 * a lifetime stay.
 */
package kiwi.framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kiwi.framework.cache.Cache;
import kiwi.framework.dollar.$;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void keepsValuesAndExpiresThem() throws Exception {
        Cache cache = $.cache("like");
        cache.put("video 1/a", true);
        cache.put("count", 7);
        cache.put("short", "gone soon", 1);
        // a second cache of the same name reads the same files
        Cache again = $.cache("like");
        assertTrue(again.getBoolean("video 1/a"));
        assertEquals(7, again.getInt("count"));
        assertEquals("gone soon", again.getString("short"));
        // A missing key returns the given default.
        assertEquals("none", again.getString("missing", "none"));
        Thread.sleep(1100);
        assertNull(again.getString("short"));
        assertEquals(7, again.getInt("count"));
    }
}
