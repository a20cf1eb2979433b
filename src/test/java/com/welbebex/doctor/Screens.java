package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.view.SearchView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Predicate;

/** What the job tests do on screens as a user: read what a view shows, find a view, tap a list row, type, search, come back from a picker. */
final class Screens {

    private Screens() {
    }

    /** All the text a view and its children show, one piece a line. */
    static String texts(View view) {
        // Pending main-thread work runs first, so the text is what the screen shows now.
        App.idle();
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not visible are left out, and so are their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A RecyclerView has no row children until it is laid out; laying it out here brings its
        // rows into the walk.
        if (view instanceof RecyclerView) {
            layOut((RecyclerView) view);
        }
        // An adapter view's rows are built fresh from its adapter, one per item, so items off
        // screen count too, and the view's own children are not walked.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter rows = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                collect(rows.getView(i, null, (ViewGroup) view), out);
            }
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void layOut(RecyclerView list) {
        // 1080 wide with unbounded height, so every row fits and is bound, not only a screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The row of a list at an adapter position (headers count), all of the list laid out. */
    static View row(RecyclerView list, int position) {
        layOut(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // Null when the position is beyond what the list holds after layout.
        if (row == null) {
            throw new AssertionError("no row " + position + " in a list of " + list.getAdapter().getItemCount());
        }
        return row.itemView;
    }

    /** The first row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        // A row matches when the text appears anywhere in its texts, as in rowWith.
        return row(list, rowWith(list, text));
    }

    /** Taps the row of a list at an adapter position (headers count). */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        App.idle();
    }

    /** Taps a view inside the row of a list. */
    static void tapInRow(RecyclerView list, int position, int viewId) {
        row(list, position).findViewById(viewId).performClick();
        App.idle();
    }

    /** The text a screen's view shows. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types a text into a screen's field. */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types a keyword into a search bar and presses the keyboard's search key. */
    static void search(View searchView, String keyword) {
        SearchView bar = (SearchView) searchView;
        bar.etContent.setText(keyword);
        bar.etContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        App.idle();
    }

    /** On the search screen (DiseaseSearchActivity) a screen opened: searches a keyword, takes the first found, back to the screen. */
    static void pick(Activity from, String keyword) {
        Activity search = App.next(from);
        search(search.findViewById(R.id.searchView), keyword);
        ((AdapterView<?>) search.findViewById(R.id.lv_disease)).performItemClick(null, 0, 0);
        back(from, search);
    }

    /** A screen's diagnosis entry: on the list it opens (AddDiseaseActivity) adds the first found of each keyword, confirms, back. */
    static void diagnose(Activity screen, int entry, String... keywords) {
        screen.findViewById(entry).performClick();
        Activity diagnoses = App.next(screen);
        for (String keyword : keywords) {
            diagnoses.findViewById(R.id.ll_add_disease).performClick();
            pick(diagnoses, keyword);
        }
        diagnoses.findViewById(R.id.tv_right).performClick();
        back(screen, diagnoses);
    }

    /** Hands the result a picker screen finished with back to the screen that started it, as a copy (as between processes). */
    static void back(Activity from, Activity picker) {
        Intent result = shadowOf(picker).getResultIntent();
        // A picker that finished without data passes a null result on unchanged.
        if (result != null) {
            // Written to a parcel and read back, so the receiving screen sees only what survives
            // parceling, as it would across processes.
            Parcel parcel = Parcel.obtain();
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            result = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), result);
        App.idle();
    }

    /** The view under a view that shows exactly this text, or null. */
    static View withText(View view, String text) {
        // Called only to idle and lay out the lists under the view, so their rows are children
        // when the search runs.
        texts(view);
        // Matches only the whole shown text, not a part of it.
        return first(view, shown -> shown instanceof TextView && text.contentEquals(((TextView) shown).getText()));
    }

    /** The first view under a view (the view itself included) that is the one wanted, or null. */
    static View first(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        // Depth first, children in order, so the first match in layout order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The phone has a GPS fix at this place and the app may read it. */
    static void locatedAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so the app sees permission whichever one it
        // checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
    }

    /** The main screen a stored login opens, on its 我的 (my centre) tab. */
    static MainActivity centre() {
        MainActivity main = App.main();
        main.findViewById(R.id.rbt_user_center).performClick();
        App.idle();
        return main;
    }

    /** An entry of my centre, shown there, pressed: the screen it opens. */
    static <T extends Activity> T fromCentre(int entry) {
        MainActivity main = centre();
        // The entry may be added after the tab loads, so the test waits for it before checking
        // that it shows.
        App.waitFor(() -> main.findViewById(entry) != null);
        assertEquals(View.VISIBLE, main.findViewById(entry).getVisibility());
        main.findViewById(entry).performClick();
        return App.next(main);
    }

    /** Drags a view's content down by a distance, as a finger does, and lets it settle. */
    static void dragDown(View view, float distance) {
        long start = SystemClock.uptimeMillis();
        // Starts at (10, 10) and moves in ten steps of 20 ms, each a tenth of the distance; for
        // example, 300 moves 30 px a step and lifts at y 310 after 1000 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, 10, 10 + distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_UP, 10, 10 + distance, 0));
        // 100 frames of 16 ms, about 1.6 s, let any fling or spring back finish.
        for (int frame = 0; frame < 100; frame++) {
            view.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The adapter position of the first row of a list that shows this text. */
    static int rowWith(RecyclerView list, String text) {
        // The item count is read on every pass, so rows a load-more adds are searched too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            layOut(list); // again for each row: reading a row lets the list load more (a load-more footer) and rebind
            // Null for positions that layout did not bind.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text field under a view with this hint. */
    static EditText field(View view, String hint) {
        // String.valueOf means a field without a hint is compared as text rather than
        // dereferenced.
        return (EditText) first(view, field -> field instanceof EditText && hint.contentEquals(String.valueOf(((EditText) field).getHint())));
    }
}
