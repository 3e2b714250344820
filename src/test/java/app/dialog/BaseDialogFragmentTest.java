/*
 * Checks that BaseDialogFragment queues dialogs on one FragmentManager. FirstDialog supplies a
 * layout through getLayoutRes, and SecondDialog is a separate subclass sharing that layout. After
 * each show or dismiss the main looper is idled so the fragment transactions run. The second
 * dialog is expected to be added only once the first is dismissed.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    public static class FirstDialog extends BaseDialogFragment {
        @Override
        protected int getLayoutRes() {
            return R.layout.to_layout_permission_guide;
        }
    }

    public static class SecondDialog extends FirstDialog {
    }

    /**
     * Requires the fragment to be added and its dialog window to be on screen; isAdded alone would
     * not show that the window opened.
     */
    private static boolean showing(BaseDialogFragment dialog) {
        return dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    @Test
    public void aSecondDialogWaitsUntilTheFirstIsDismissed() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        FirstDialog first = new FirstDialog();
        SecondDialog second = new SecondDialog();

        first.show(manager);
        shadowOf(Looper.getMainLooper()).idle();
        second.show(manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showing(first));
        assertFalse(second.isAdded());

        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isAdded());
        assertTrue(showing(second));
    }
}
