/*
 * Robolectric tests that drive MainActivity against a local HTTP server serving two titled blocks.
 * Helpers start the activity with url and title extras and read the list cells, title and refresh
 * spinner. waitUntil alternates main-looper time with real sleeps so the background fetch and its
 * posted callback both get to run. The tests cover loading, failure, refresh, offline refresh, the
 * toolbar and grid span counts.
 */
package all.messenger.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.messenger.video.universalRecycler.AutoFitGridLayoutManager;
import all.messenger.video.universalRecycler.UniversalRecyclerView;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private String blocksUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back when the URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request, whatever its path or query, gets the same two-object array, so a
            // loaded list shows exactly "One" and "Two".
            byte[] body = "[{\"title\":\"One\"},{\"title\":\"Two\"}]".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        blocksUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/blocks.json";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * setup() runs the activity through create, start and resume, so its fragment is attached and
     * can start fetching.
     */
    static MainActivity start(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Each of up to 200 rounds first advances the paused main looper by 20 ms so posted callbacks
     * run. It then sleeps 10 ms of real time so the fetch thread can progress. It gives up and
     * returns false after about 2 s of real sleep.
     */
    static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * Only children the RecyclerView has laid out are counted, so an empty list means nothing has
     * been bound yet.
     */
    static List<String> cells(MainActivity activity) {
        ViewGroup list = activity.findViewById(R.id.cf_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.custom_title)).getText().toString();
    }

    private static SwipeRefreshLayout spinner(MainActivity activity) {
        return activity.findViewById(R.id.swipe_refresh_layout);
    }

    private MainActivity startLoaded() throws Exception {
        MainActivity activity = start(blocksUrl, "Videos");
        assertTrue(waitUntil(() -> !cells(activity).isEmpty()));
        return activity;
    }

    /**
     * Calls the private refresh listener through reflection, the same hook a swipe gesture would
     * trigger.
     */
    private static void pull(MainActivity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(spinner(activity))).onRefresh();
    }

    @Test
    public void listShowsServedBlocksAndStopsSpinner() throws Exception {
        MainActivity activity = startLoaded();
        assertEquals(List.of("One", "Two"), cells(activity));
        assertFalse(spinner(activity).isRefreshing());
        assertEquals("Videos", title(activity));
        // The title query parameter in the URL is expected to win over the "Videos" title extra.
        assertEquals("News", title(start(blocksUrl + "?title=News", "Videos")));
    }

    @Test
    public void spinnerRunsOnlyWhileFetchingAndStopsOnFailure() throws Exception {
        // Nothing listens on port 1, so the fetch fails and the spinner must still stop.
        MainActivity activity = start("http://127.0.0.1:1/", "");
        assertTrue(waitUntil(() -> !spinner(activity).isRefreshing()));
        // A fresh fragment with no arguments has nothing to fetch, so its spinner must be neither
        // refreshing nor enabled; after popping back, the earlier one must still be idle.
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, new CustomFragment())
                .addToBackStack(null).commit();
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(spinner(activity).isRefreshing() || spinner(activity).isEnabled());
        activity.getFragmentManager().popBackStackImmediate();
        assertFalse(spinner(activity).isRefreshing());
    }

    @Test
    public void refreshRefetchesInsteadOfAppendingAndStopsAtOnceOffline() throws Exception {
        MainActivity activity = startLoaded();
        RecyclerView.Adapter<?> blocks = ((RecyclerView) activity.findViewById(R.id.cf_list)).getAdapter();
        pull(activity);
        // A refresh clears the list at once, and the refetch brings it back to exactly two items,
        // not four.
        assertEquals(0, blocks.getItemCount());
        assertTrue(waitUntil(() -> blocks.getItemCount() == 2));

        // With no active network the offline check fails, so a pull must turn off a spinner that
        // is already refreshing, without waiting for any fetch.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        spinner(activity).setRefreshing(true);
        pull(activity);
        assertFalse(spinner(activity).isRefreshing());
    }

    @Test
    public void toolbarBackArrowClosesAndToolbarCanBeHidden() {
        MainActivity activity = start(blocksUrl, "Videos");
        CustomFragment hidden = new CustomFragment();
        hidden.setShowToolBar(false);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, hidden).commitNow();
        assertEquals(View.GONE, hidden.getView().findViewById(R.id.toolbar_actionbar).getVisibility());

        ViewGroup toolbar = activity.findViewById(R.id.toolbar_actionbar);
        // The navigation arrow is the toolbar's ImageButton child; clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(activity.isFinishing());
    }

    private static int layOut(UniversalRecyclerView list, int width) {
        list.requestLayout();
        // OR-ing EXACTLY with the size builds a measure spec of that exact size, so the layout
        // manager computes spans for the given width.
        list.measure(View.MeasureSpec.EXACTLY | width, View.MeasureSpec.EXACTLY | 800);
        list.layout(0, 0, width, 800);
        return ((AutoFitGridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void gridSpanCountFollowsWidthAndColumnWidth() {
        UniversalRecyclerView list = start(blocksUrl, "Videos").findViewById(R.id.cf_list);
        AutoFitGridLayoutManager manager = (AutoFitGridLayoutManager) list.getLayoutManager();
        list.setPadding(20, 0, 20, 0);
        manager.setColumnWidth(250);
        // Width 1000 less 20 + 20 padding leaves 960, and 960 / 250 = 3.84 is floored to 3
        // columns.
        assertEquals(3, layOut(list, 1000));
        manager.setColumnWidth(0);
        // A column width of zero is expected to give 3 spans at width 2000.
        assertEquals(3, layOut(list, 2000));
        manager.setColumnWidth(5000);
        // A column wider than the 960 usable pixels still yields one span, never zero.
        assertEquals(1, layOut(list, 1000));
    }
}
