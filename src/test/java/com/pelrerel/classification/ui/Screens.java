/*
 * Static helpers for Robolectric UI tests. They read the next started intent, build a screen from
 * an intent and wait for its requests, lay out RecyclerViews so rows are bound, and read texts.
 * started and open assert the screen class, and row and text cast their results, so a wrong
 * screen, an unbound row or a non-TextView id fails the calling test at once.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrerel.classification.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

/** Small steps the points, invite and delivery tests share. */
final class Screens {

    private Screens() {}

    /** The screen the activity started last, checked to be of that class. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the recorded intent, so a second call gives the one
        // started after it, or null if there is none.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen with the intent the app started it with, and waits for its requests. */
    static <A extends Activity> A open(Intent intent, Class<A> screen) {
        // The intent must name this screen before it is built, so a test can't open a different
        // screen than the one the app asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestBackend.waitForHttp();
        return activity;
    }

    /**
     * Overload for screens started without extras.
     */
    static <A extends Activity> A open(Class<A> screen) {
        A activity = Robolectric.setupActivity(screen);
        TestBackend.waitForHttp();
        return activity;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Exact specs give the list a real 1080x1920 size, so the layout binds as many rows as fit
        // in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    static List<?> rows(RecyclerView list) {
        // The cast only works for lists backed by a BaseQuickAdapter; getData returns the data
        // list, without header or footer views.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Scrolls to the list's end, where the load-more footer asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        // The first layout gives scrollToPosition a sized list, and the second applies the scroll
        // so the last rows bind, which brings up the load-more footer. waitForHttp then lets the
        // next page arrive.
        laidOut(list).scrollToPosition(list.getAdapter().getItemCount() - 1);
        laidOut(list);
        TestBackend.waitForHttp();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole decor view, so views outside the content view, such as a title bar,
        // are found too.
        return text(activity.getWindow().getDecorView(), id);
    }
}
