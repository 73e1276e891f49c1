/*
 * Checks the suggestion screen with no backend running: the length counter follows the typed text,
 * and committing empty text only shows a toast.
 */
package com.pelrerel.classification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.pelrerel.classification.ui.activity.system.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Test
    public void countsTypedTextAndRefusesEmptyText() {
        SuggestActivity activity = Robolectric.setupActivity(SuggestActivity.class);
        EditText input = activity.findViewById(R.id.et_suggest);
        TextView length = activity.findViewById(R.id.tv_current_content_length);

        input.setText("垃圾桶满了");
        // The counter counts characters, so five Chinese characters read as 5.
        assertEquals("5", length.getText().toString());

        input.setText("");
        activity.findViewById(R.id.tv_commit_suggest_content).performClick();
        // Runs the posted work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请先填写投诉意见", ShadowToast.getTextOfLatestToast());
        // No running call in the shared HTTP client's dispatcher shows that no request was sent,
        // and the screen stays open.
        assertEquals(0, EasyConfig.getInstance().getClient().dispatcher().runningCallsCount());
        assertFalse(activity.isFinishing());
    }
}
