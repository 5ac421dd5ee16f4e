/*
 * Starts the SDK with Robolectric's application and checks the results. The app id and secret must
 * become readable from the MRGSApplication singleton, the same context object must be kept, and
 * the service must report itself initialized.
 */
package games.my.mrgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MRGServiceTest {

    @Test
    public void startKeepsTheAppIdSecretAndContext() {
        Application application = RuntimeEnvironment.getApplication();
        MRGService.start(application, "4242", "s3cret");

        assertEquals("4242", MRGSApplication.getInstance().getAppId());
        assertEquals("s3cret", MRGSApplication.getInstance().getAppSecret());
        // assertSame rather than assertEquals, because the exact object passed to start must come
        // back.
        assertSame(application, MRGService.getAppContext());
        assertTrue(MRGService.getInstance().isInitialized());
    }
}
