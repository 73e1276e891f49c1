/*
 * Robolectric tests of the rubbish screens, run against a local backend: the classified query list
 * with its paging, search with its history and spoken details, the details screen, and the four
 * kind screens. Each test drives screens through clicks and editor actions. After anything that
 * sends a request, it calls TestBackend.waitForHttp so the replies are in before the assertions
 * read them. Started screens are not launched: the test reads the intent Robolectric recorded.
 * Later screens are built from those same intents, so each test follows the app's own hand-off
 * from one screen to the next.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.RubbishBean;
import com.pelrerel.classification.ui.activity.rubbish.ClassifiedQueryActivity;
import com.pelrerel.classification.ui.activity.rubbish.FoodWasteRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.HarmfulRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.OthersRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.RecyclableRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.RubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.SearchRubbishActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RubbishTest {

    /**
     * The backend started for this test, kept so a test can stop it and make the next request
     * fail.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each one begins with a running backend; a test that stops it
        // restarts it through the same call.
        server = TestBackend.start();
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs, and the layout gives the list a 1080x1920 box.
        // Without this pass the list binds no view holders, findViewHolderForAdapterPosition
        // returns null and the itemView access throws. Only rows that fit in that box can be
        // fetched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        // The view is cast to TextView, so an id naming any other view type throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<RubbishBean> items(ClassifiedQueryActivity query) {
        WrapRecyclerView right = query.findViewById(R.id.rv_status_list);
        // The size comes from the real adapter's data list, not the RecyclerView's item count, so
        // it counts loaded beans only.
        return ((MyAdapter<RubbishBean>) right.getRealAdapter()).getData();
    }

    @Test
    public void classifiedQueryPagesTheChosenKindAndOpensAnItem() {
        Intent intent = new Intent().putExtra("rubbishType", "0");
        ClassifiedQueryActivity query = Robolectric.buildActivity(ClassifiedQueryActivity.class, intent).setup().get();
        TestBackend.waitForHttp();
        assertEquals(20, items(query).size());
        query.onLoadMore((SmartRefreshLayout) query.findViewById(R.id.rl_status_refresh));
        TestBackend.waitForHttp();
        // 25 recyclable items in all: the second page holds the last 5, none repeated
        assertEquals(25, items(query).size());
        // A set of names as large as the list proves no item came twice; a re-fetched first page
        // would leave only 20 distinct names among 25 rows.
        HashSet<String> names = new HashSet<>();
        for (RubbishBean bean : items(query)) {
            names.add(bean.getRubbishName());
        }
        assertEquals(25, names.size());

        // Clicking the third entry of the left list switches the kind. The right list is replaced,
        // not appended, so it drops to that kind's 12 items.
        row(query.findViewById(R.id.rv_classifiedqueryactivity_left), 2).performClick();
        TestBackend.waitForHttp();
        assertEquals(12, items(query).size());
        WrapRecyclerView right = query.findViewById(R.id.rv_status_list);
        View item = row(right, 1);
        // The section title is read from the right list after row() has laid it out, so a bound
        // view with that id exists.
        assertEquals("有害垃圾", ((TextView) right.findViewById(R.id.tv_classification_title)).getText().toString());
        item.performClick();
        // Robolectric records the started activity instead of launching it, so only the intent's
        // class and extras are checked: type "3" and the name bound in row 1.
        Intent details = Shadows.shadowOf(query).getNextStartedActivity();
        assertEquals(RubbishDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("3", details.getStringExtra("type"));
        assertEquals("废电池", details.getStringExtra("rubbishName"));
    }

    @Test
    public void aFailedNextPageEndsTheLoadingAndIsAskedAgain() {
        Intent intent = new Intent().putExtra("rubbishType", "0");
        ClassifiedQueryActivity query = Robolectric.buildActivity(ClassifiedQueryActivity.class, intent).setup().get();
        TestBackend.waitForHttp();
        SmartRefreshLayout layout = query.findViewById(R.id.rl_status_refresh);
        server.stop();
        layout.autoLoadMore();
        // autoLoadMore posts its work to the main looper, so the looper is idled to let it reach
        // the load callback and send the request.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestBackend.waitForHttp();
        // The second idle lets the failure handling run on the main thread and finish the loading
        // state.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, layout.getState());
        TestBackend.start();
        query.onLoadMore(layout);
        TestBackend.waitForHttp();
        assertEquals(25, items(query).size());
    }

    @Test
    public void searchKeepsItsHistoryAndAResultIsSpokenOnItsDetails() {
        SearchRubbishActivity search = Robolectric.setupActivity(SearchRubbishActivity.class);
        EditText input = search.findViewById(R.id.et_search_content);
        input.setText("电池");
        // IME_ACTION_SEARCH triggers the same editor-action listener the keyboard's search key
        // would, which starts the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitForHttp();
        RecyclerView results = search.findViewById(R.id.rv_searchrubbishactivity_searchresult);
        View first = row(results, 0);
        assertEquals("废电池", ((TextView) first.findViewById(R.id.tv_rubbish_name)).getText().toString());
        assertEquals("[ 有害垃圾 ]", ((TextView) first.findViewById(R.id.tv_rubbish_type)).getText().toString());
        first.performClick();
        // This intent is kept and later used to build the details screen, so the details receive
        // exactly the extras the search passed, including the voice flag.
        Intent voice = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals("voice", voice.getStringExtra("flag"));

        // clearing the input shows the history; a record searches again, its icon deletes it
        input.setText("");
        RecyclerView records = search.findViewById(R.id.rv_searchrubbishactivity_searchrecode);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_searchrubbishactivity_searchrecord).getVisibility());
        View record = row(records, 0);
        assertEquals("电池", ((TextView) record.findViewById(R.id.tv_rubbish_name)).getText().toString());
        // Clicking the record runs its term again, and one result comes back.
        record.performClick();
        TestBackend.waitForHttp();
        assertEquals(1, results.getAdapter().getItemCount());
        // Emptying the input again brings the history list back, so its row can be laid out and
        // its delete icon reached.
        input.setText("");
        row(records, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting the only record empties the adapter and hides the whole record section.
        assertEquals(0, records.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.ll_searchrubbishactivity_searchrecord).getVisibility());

        // This screen is built from the search intent carrying flag "voice", and the assertion
        // below checks that the spoken text begins with the item, its kind and its guidance.
        RubbishDetailsActivity details = Robolectric.buildActivity(RubbishDetailsActivity.class, voice).setup().get();
        assertEquals("有害垃圾", text(details, R.id.tv_rubbish_type_name));
        assertTrue(SpeechSynthesizer.getLastSpokenText().startsWith("废电池是有害垃圾投放要求有害垃圾投放应保证器物完整"));
    }

    @Test
    public void searchingForNothingKnownSaysSo() {
        SearchRubbishActivity search = Robolectric.setupActivity(SearchRubbishActivity.class);
        EditText input = search.findViewById(R.id.et_search_content);
        input.setText("月球车");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitForHttp();
        assertEquals("没有找到相关的垃圾", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_searchrubbishactivity_searchresult)).getAdapter().getItemCount());
    }

    @Test
    public void detailsShowTheKindItsGuidanceAndSayNothingWithoutVoice() {
        RecyclableRubbishDetailsActivity kind = Robolectric.setupActivity(RecyclableRubbishDetailsActivity.class);
        // The fifth entry of the recyclable screen opens the details without the voice flag.
        kind.findViewById(R.id.rl5).performClick();
        Intent intent = Shadows.shadowOf(kind).getNextStartedActivity();
        // Read before the details exist, because earlier tests may already have recorded speech;
        // the value is unchanged at the end only if these details said nothing.
        String spokenBefore = SpeechSynthesizer.getLastSpokenText();
        RubbishDetailsActivity details = Robolectric.buildActivity(RubbishDetailsActivity.class, intent).setup().get();
        TitleBar title = details.findViewById(R.id.title_bar);
        // Child 1 of the TitleBar is read as its title TextView.
        assertEquals("废玻璃", ((TextView) title.getChildAt(1)).getText().toString());
        assertEquals("可回收物", text(details, R.id.tv_rubbish_type_name));
        assertEquals("废玻璃制品应轻投轻放，有尖锐边角的应包裹后投放。", text(details, R.id.tv3));
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("玻璃", text(details, R.id.tv_bottom));
        assertEquals(spokenBefore, SpeechSynthesizer.getLastSpokenText());
    }

    @Test
    public void eachKindScreenOpensItsItemsAndItsWholeKind() {
        // screens and firstItems line up by index. Screen i sends type i+1 with its first item and
        // rubbishType i to the full query. For example, the harmful screen (i = 2) sends type "3"
        // with "废电池" and rubbishType "2".
        Class<?>[] screens = {RecyclableRubbishDetailsActivity.class, FoodWasteRubbishDetailsActivity.class,
                HarmfulRubbishDetailsActivity.class, OthersRubbishDetailsActivity.class};
        String[] firstItems = {"废报纸", "剩饭剩菜", "废电池", "大骨棒"};
        for (int i = 0; i < screens.length; i++) {
            Activity kind = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            kind.findViewById(R.id.rl1).performClick();
            Intent item = Shadows.shadowOf(kind).getNextStartedActivity();
            assertEquals(String.valueOf(i + 1), item.getStringExtra("type"));
            assertEquals(firstItems[i], item.getStringExtra("rubbishName"));
            kind.findViewById(R.id.rl_check_details).performClick();
            Intent all = Shadows.shadowOf(kind).getNextStartedActivity();
            assertEquals(ClassifiedQueryActivity.class.getName(), all.getComponent().getClassName());
            assertEquals(String.valueOf(i), all.getStringExtra("rubbishType"));
            kind.findViewById(R.id.iv_back).performClick();
            // The back icon finishes the kind screen; isFinishing shows finish() was called.
            assertTrue(kind.isFinishing());
        }
    }
}
