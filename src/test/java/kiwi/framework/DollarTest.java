package kiwi.framework;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kiwi.framework.cache.cacheimpl.CacheImpl;
import kiwi.framework.dollar.$;
import kiwi.framework.http.impl.OKHttpImpl;
import kiwi.framework.json.gsonimpl.GsonImpl;
import kiwi.framework.log.impl.LogCatImpl;
import kiwi.framework.progress.progressimpl.ProgressImpl;
import kiwi.framework.toaster.ToasterImpl;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertNotSame($.log(), $.debug());
        assertTrue($.http() instanceof OKHttpImpl);
        assertTrue($.cache("dollar") instanceof CacheImpl);
        assertTrue($.progress(app).build(false) instanceof ProgressImpl);
        // progress is a prototype, the others singletons
        assertNotSame($.bean("progress"), $.bean("progress"));
        assertSame($.bean("json"), $.bean("json"));
        $.log().tag("DollarTest").d("logged %d", 1);
    }
}
