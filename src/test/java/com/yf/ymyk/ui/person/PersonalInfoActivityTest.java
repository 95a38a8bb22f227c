/*
 * Tests the profile screen and the name editor against the backend's stored user. open builds a
 * PersonalInfoBean from the signed-in user and passes it as the info extra, so the screen starts
 * from those values. A sex change goes through a picker dialog and is saved on the server, which
 * updates the stored user object. A name change goes through EditNameActivity, whose result the
 * profile then shows. find locates views inside dialogs by type and, optionally, by text.
 */
package com.yf.ymyk.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.PersonalInfoBean;
import com.yf.ymyk.ui.person.name.EditNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile screen and the name editor: each edit is saved on the server at once. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    @Before
    public void setUp() {
        TestBackend.get();
    }

    private static PersonalInfoActivity open(Store.User user) {
        // Only the id, birthday, name and phone come from the user; the rest are fixed. That is
        // why the height string "170" shows as 170cm.
        PersonalInfoBean info = new PersonalInfoBean(String.valueOf(user.id), 35, user.birthday, user.name, user.phone, "", 1, 0, "0", null, "", "170", "65");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("info", info);
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Searches depth first and the first match wins. A null text matches any view of the type.
        // A non-null text requires the type to be TextView or a subclass, or the cast throws.
        // Returns null when nothing matches.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheProfileAndSavesTheSexPicked() {
        Store.User user = TestBackend.signIn("13610000801");
        // Starting the stored value at 1 makes the later wait for 2 prove that the save reached
        // the server.
        user.sex = 1;
        PersonalInfoActivity screen = open(user);
        assertEquals("王小明", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("男", ((TextView) screen.findViewById(R.id.sexTxt)).getText().toString());
        assertEquals("170cm", ((TextView) screen.findViewById(R.id.tv_height)).getText().toString());

        screen.findViewById(R.id.sexLayout).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // Wheel value 1 is the second option, which is saved as sex 2 and shown as 女.
        find(root, NumberPicker.class, null).setValue(1);
        find(root, TextView.class, "确定").performClick();
        // The save is asynchronous, so the stored user is polled before the label is checked.
        TestBackend.waitFor(() -> user.sex == 2);
        assertEquals("女", ((TextView) screen.findViewById(R.id.sexTxt)).getText().toString());
    }

    @Test
    public void theNameRowOpensTheEditorAndItsResultIsShown() {
        Store.User user = TestBackend.signIn("13610000802");
        PersonalInfoActivity screen = open(user);
        screen.findViewById(R.id.nameLayout).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditNameActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the current name so it can prefill it.
        assertEquals("王小明", edit.getStringExtra("name"));

        // The new name comes back under NameSuccessChange.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("NameSuccessChange", "王大明"));
        assertEquals("王大明", ((TextView) screen.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void editNameSavesTheTrimmedNameAndReturnsIt() {
        Store.User user = TestBackend.signIn("13610000803");
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class).putExtra("name", "王小明")).setup().get();
        View confirm = edit.findViewById(R.id.simple_right);
        // Confirm stays disabled while the text equals the starting name, both at first and after
        // the same name is typed again.
        assertFalse(confirm.isEnabled());
        ((EditText) edit.findViewById(R.id.name)).setText("王小明");
        assertFalse(confirm.isEnabled());
        ((EditText) edit.findViewById(R.id.name)).setText(" 李华 ");
        // The raw text counts for enabling: with spaces it differs from the starting name.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        TestBackend.waitFor(edit::isFinishing);
        // The server stores the trimmed name.
        assertEquals("李华", user.name);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result intent carries the raw text, spaces included.
        assertEquals(" 李华 ", shadowOf(edit).getResultIntent().getStringExtra("NameSuccessChange"));
    }

    @Test
    public void aBlankNameIsRefusedBeforeAnyRequest() {
        Store.User user = TestBackend.signIn("13610000804");
        // Built without extras, so there is no starting name.
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.name)).setText("   ");
        edit.findViewById(R.id.simple_right).performClick();
        // The blank check runs on the trimmed text before any request, so the stored name keeps
        // its sign-in value and the editor stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", user.name);
        assertFalse(edit.isFinishing());
    }
}
