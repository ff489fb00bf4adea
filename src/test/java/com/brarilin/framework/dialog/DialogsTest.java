/*
 * Robolectric tests for the framework's dialogs, each shown over a TestScreen: they check the
 * texts put into the views, what an empty or null text does, and that one button click closes the
 * dialog and reaches the listener exactly once. Clicks are collected in order in mClicks and
 * compared as a list.
 */
package com.brarilin.framework.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarilin.framework.R;
import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.base.TestScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DialogsTest {
    private TestScreen mScreen;
    /**
     * Fresh per test, since JUnit makes a new instance for each test method.
     */
    private final List<String> mClicks = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs the screen through create, start and resume, so dialogs have a live window
        // to show on.
        mScreen = Robolectric.buildActivity(TestScreen.class).setup().get();
    }

    /**
     * Reads a TextView's text by id from the shown dialog; an id of another view type would fail
     * the cast.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void commonDialogShowsItsTextsAndReportsTheButton() {
        CommonDialog dialog = new CommonDialog(mScreen);
        dialog.setContent("Log out?", "You will have to log in again", "Stay", "Log out");
        dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            public void clickLeft(Dialog d) { mClicks.add("left"); }
            public void clickRight(Dialog d) { mClicks.add("right"); }
        });
        dialog.show();
        assertEquals("Log out?", text(dialog, R.id.common_tv_content_top));
        assertEquals("You will have to log in again", text(dialog, R.id.common_tv_content_bottom));
        assertEquals("Stay", text(dialog, R.id.common_tv_dialog_left));

        // Clicking the right button must both dismiss and report only "right"; no left click shows
        // up.
        dialog.findViewById(R.id.common_tv_dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("right"), mClicks);
    }

    @Test
    public void commonTeDialogHidesAnEmptyButtonAndReportsClose() {
        CommonTeDialog dialog = new CommonTeDialog(mScreen);
        // An empty left text is expected to hide the left button and its divider line.
        dialog.setContent("Offer", "A translator calls you back", "", "Accept");
        dialog.setDialogClickListener(new CommonTeDialog.DialogClickListener() {
            public void clickLeft(Dialog d) { mClicks.add("left"); }
            public void clickRight(Dialog d) { mClicks.add("right"); }
            public void clickClose(Dialog d) { mClicks.add("close"); }
        });
        dialog.show();
        assertEquals("Accept", text(dialog, R.id.common_tv_dialog_right));
        assertEquals(View.GONE, dialog.findViewById(R.id.common_tv_dialog_left).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.common_view_dialog_line).getVisibility());

        // The close button is a third path, reported apart from left and right.
        dialog.findViewById(R.id.common_tv_dialog_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("close"), mClicks);
    }

    @Test
    public void commonSelectDialogShowsBothChoicesAndReportsTheBottomOne() {
        CommonSelectDialog dialog = new CommonSelectDialog(mScreen);
        // A null bottom text is expected to fall back to the photo_album string.
        dialog.setText("Save to phone", null);
        dialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
            public void onTop() { mClicks.add("top"); }
            public void onBottom() { mClicks.add("bottom"); }
        });
        dialog.show();
        assertEquals("Save to phone", text(dialog, R.id.common_select_bt_top));
        assertEquals(mScreen.getString(R.string.photo_album), text(dialog, R.id.common_select_bt_bottom));

        dialog.findViewById(R.id.common_select_bt_bottom).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("bottom"), mClicks);
    }

    @Test
    public void loadingDialogOfTheScreenTellsCancelFromDismiss() {
        // Cancel is expected to report flag 0 and a programmatic dismiss flag 1.
        final List<Integer> flags = new ArrayList<>();
        CommonLoadingDialog.MyDismissListener listener = new CommonLoadingDialog.MyDismissListener() {
            public void onDismiss(int flag) { flags.add(flag); }
        };
        // creatTeLoading shows the screen's loading dialog, held in mTeLoadingDialog.
        mScreen.creatTeLoading(true, listener);
        assertTrue(mScreen.mTeLoadingDialog.isShowing());
        mScreen.mTeLoadingDialog.cancel();
        // Dismiss callbacks are delivered through the main looper, so it is idled before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();

        mScreen.creatTeLoading(true, listener);
        mScreen.dimissTeLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // Order matters: [0, 1] means the cancel came first and the dismiss second.
        assertEquals(Arrays.asList(0, 1), flags);
    }

    @Test
    public void selectFileDialogOffersCameraAlbumFileAndReportsTheChoice() {
        final List<SelectFileDialog.InputType> types = new ArrayList<>();
        SelectFileDialog dialog = new SelectFileDialog(mScreen);
        // The listener receives one InputType value per chosen item.
        dialog.setSeletctItemListener(new SelectFileDialog.SeletctItemListener() {
            public void selectType(SelectFileDialog.InputType inputType) { types.add(inputType); }
        });
        dialog.show();
        assertEquals(mScreen.getString(R.string.camera), text(dialog, R.id.select_file_bt_camera));
        assertEquals(mScreen.getString(R.string.framework_file), text(dialog, R.id.select_file_bt_file));

        // Choosing the file item closes the dialog and reports InputType.FILE only.
        dialog.findViewById(R.id.select_file_bt_file).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(SelectFileDialog.InputType.FILE), types);
    }
}
