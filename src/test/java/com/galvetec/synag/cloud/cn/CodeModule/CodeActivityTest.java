/*
 * Drives the code screen from the main screen's menu and checks both answers to a create request.
 * create() reaches CodeActivity by clicking the menu item and starting the intent the main screen
 * fired, then presses create. Each test signs in or not before calling it, then waits for the
 * reply.
 */
package com.galvetec.synag.cloud.cn.CodeModule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The main screen opens the code screen; "create" shows the code the server made, or its message. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest {
    /**
     * The rule from TestSupport wraps every test in this class.
     */
    @Rule
    public final TestSupport.Services services = new TestSupport.Services();

    private CodeActivity create() {
        GosMainActivity main = Robolectric.buildActivity(GosMainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_code);
        // Robolectric only records started intents, so the recorded one is built into the next
        // activity here.
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        code.findViewById(R.id.create_code_btn).performClick();
        return code;
    }

    @Test
    public void createShowsTheServersCode() {
        TestSupport.signIn();
        TextView shown = create().findViewById(R.id.msg_code_text);
        // The reply arrives after the click, so the test polls instead of reading at once. The
        // code must be exactly six digits.
        TestSupport.waitFor(() -> shown.getText().length() > 0);
        assertTrue(shown.getText().toString().matches("\\d{6}"));
    }

    @Test
    public void withoutUserShowsTheServersMessage() {
        create();
        // The toast's text is read from toast_tv inside the toast's own view.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "Sign in again to create a code".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString()));
    }
}
