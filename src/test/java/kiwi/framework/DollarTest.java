/*
 * Checks the $ bean container. The beans built from the app's configuration have the expected
 * implementation types and scopes. A configuration loaded from an XML stream builds a lazy
 * singleton and reports a failing init-method. The JSON bean parses a list of strings.
 */
package kiwi.framework;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import kiwi.framework.cache.cacheimpl.CacheImpl;
import kiwi.framework.dollar.$;
import kiwi.framework.http.impl.OKHttpImpl;
import kiwi.framework.json.gsonimpl.GsonImpl;
import kiwi.framework.log.impl.LogCatImpl;
import kiwi.framework.progress.progressimpl.ProgressImpl;
import kiwi.framework.toaster.ToasterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DollarTest {

    /** Every bean of dollar-config.xml is built (the app's MVApplication has run $.Builder.build). */
    @Test
    public void buildsEveryBeanOfTheConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue($.json() instanceof GsonImpl);
        assertTrue($.toast() instanceof ToasterImpl);
        assertTrue($.log() instanceof LogCatImpl);
        assertTrue($.debug() instanceof LogCatImpl);
        // log and debug share a class but are separate beans.
        assertNotSame($.log(), $.debug());
        assertTrue($.http() instanceof OKHttpImpl);
        assertTrue($.cache("dollar") instanceof CacheImpl);
        assertTrue($.progress(app).build(false) instanceof ProgressImpl);
        // progress is a prototype, the others singletons
        assertNotSame($.bean("progress"), $.bean("progress"));
        assertSame($.bean("json"), $.bean("json"));
        // Formats with %d under a tag; if this call throws, the test fails.
        $.log().tag("DollarTest").d("logged %d", 1);
    }

    /** A lazy singleton is made on its first request; an init-method that throws is reported. */
    @Test
    public void lazySingletonIsMadeOnRequestAndAFailingInitMethodIsReported() throws Exception {
        // LinkedList.removeFirst throws NoSuchElementException on an empty list, so building the
        // failing prototype always fails inside its init-method.
        String xml = "<beans><bean id=\"lazy\" class=\"java.util.ArrayList\" lazyInit=\"true\" />"
                + "<bean id=\"failing\" class=\"java.util.LinkedList\" scope=\"prototype\"><init-method>removeFirst</init-method></bean></beans>";
        new $.Builder(RuntimeEnvironment.getApplication()).load(new ByteArrayInputStream(xml.getBytes("UTF-8"))).build();
        assertTrue($.bean("lazy") instanceof ArrayList);
        // Once made on its first request, the lazy bean is kept and returned again.
        assertSame($.bean("lazy"), $.bean("lazy"));
        try {
            $.bean("failing");
            fail("init-method failure dropped");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void jsonListOfStringsWithSpaces() {
        // Elements containing spaces and a colon come back unchanged and in order.
        assertEquals(Arrays.asList("a b", "c: d"), $.json().toList("[\"a b\", \"c: d\"]", String.class));
    }
}
