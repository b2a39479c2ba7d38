/*
 * Builds the HelpProject screen and checks its question list and the dialog that a tapped question
 * opens, reading views by resource name. Singletons are reset first so state left by another test
 * cannot change the screen. The list must hold five questions. The tapped row's question becomes
 * the dialog title, and its answer becomes the message.
 */
package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.AppTestSupport;
import com.fentalix.tool.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The help screen: its questions, and a question's answer. */
@RunWith(RobolectricTestRunner.class)
public class HelpProjectTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void theHelpScreenListsItsQuestionsAndATapShowsTheAnswer() {
        HelpProject activity = Robolectric.buildActivity(HelpProject.class).setup().get();
        ListView list = activity.findViewById(ResourceHelper.getId(activity, "help_list"));
        assertEquals(5, list.getAdapter().getCount());
        // getChildAt(1) is the second laid-out row, and performItemClick(1) taps the same
        // position, so the row text and the dialog title must match.
        TextView question = list.getChildAt(1).findViewById(ResourceHelper.getId(activity, "text_question_content"));
        assertEquals("如何设置解锁密码？", question.getText().toString());

        shadowOf(list).performItemClick(1);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("如何设置解锁密码？", shadowOf(answer).getTitle().toString());
        assertEquals("在设置中选择数字密码或九宫格密码，按提示输入两次即可。更换或取消密码前需先输入原来的密码。",
                shadowOf(answer).getMessage().toString());
    }
}
