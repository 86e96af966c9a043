package intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildersTest {
    /**
     * Records the request code instead of launching anything. start() is expected to call this
     * with -1.
     */
    static final class Starter extends ActivityBuilder<Starter> {
        int requestCode;

        Starter(Context context) {
            super(context, Activity.class);
        }

        @Override
        public LaunchRequest startForResult(int requestCode) {
            this.requestCode = requestCode;
            return null;
        }
    }

    /**
     * This empty subclass exists only to check that each instance gets its own extras.
     */
    static final class Args extends ExtrasHolder<Args, Object> {
    }

    @Test
    public void builderFillsIntentAndStartPassesMinusOneAndContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Each put returns the Starter self type, so the chain stays typed.
        Starter starter = new Starter(context).putString("s", "v").putInt("i", 2).putBoolean("b", true)
                .putSerializable("z", 5L).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = starter.intent;
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("v", intent.getStringExtra("s"));
        assertEquals(2, intent.getIntExtra("i", 0));
        assertTrue(intent.getBooleanExtra("b", false));
        assertEquals(5L, intent.getSerializableExtra("z"));
        // setFlags replaces the flags rather than adding to them, so only this one is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

        LaunchRequest request = starter.start();
        assertEquals(-1, starter.requestCode);
        assertSame(context, request.context);
        // Each holder must get its own extras, or values would carry over between builders.
        assertNotSame(new Args().extras, new Args().extras);
    }
}
