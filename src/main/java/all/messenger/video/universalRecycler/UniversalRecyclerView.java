/*
 * A grid list of text cells, one per JSON object in an accumulated array, each showing that
 * object's "title" string. The fill method downloads a JSON array on a background thread and hands
 * it back to the main thread. There the blocks are appended, the adapter is refreshed and the
 * caller is told the status. clearAllBlocks empties the list before a fresh fill.
 */
package all.messenger.video.universalRecycler;

import all.messenger.video.network.BasicCallBack;
import all.messenger.video.util.ActivitySwitchHelper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class UniversalRecyclerView extends RecyclerView {
    /**
     * Read by the adapter and changed by fill and clearAllBlocks, always on the main thread, so
     * binding never sees a half-appended array.
     */
    private JSONArray blocks = new JSONArray();

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new AutoFitGridLayoutManager(context, 300));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(blocks.optJSONObject(position).optString("title"));
            }

            @Override
            public int getItemCount() {
                return blocks.length();
            }
        });
    }

    /**
     * Fetches url off the main thread (a POST of body when it is not null, else a GET), then
     * appends its blocks and calls back on the main thread.
     */
    public void fill(final String url, final String body, final BasicCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray fetched = fetch(url, body);
                    // View.post runs the append on the main thread; the fetch thread never touches
                    // blocks or the adapter.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Appends rather than replaces: two fills of a two-item array leave
                            // four cells unless clearAllBlocks runs between them.
                            for (int i = 0; i < fetched.length(); i++)
                                blocks.put(fetched.opt(i));
                            getAdapter().notifyDataSetChanged();
                            callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, fetched);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, such as a refused connection, an HTTP error or text that is not
                    // a JSON array, is reported as STATUS_FAILURE with the exception as the
                    // object.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.callBack(ActivitySwitchHelper.STATUS_FAILURE, e);
                        }
                    });
                }
            }
        }).start();
    }

    public void clearAllBlocks() {
        // A new empty array is assigned rather than clearing in place; the adapter reads the field
        // on every call, so it sees the new one.
        blocks = new JSONArray();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the whole response body parsed as a JSON array. The "\\A" delimiter makes next()
     * read to the end of the stream. An empty body makes next() throw, which fill reports as a
     * failure.
     */
    private static JSONArray fetch(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Writing to the output stream is only allowed after setDoOutput(true), so the order of
        // these calls matters.
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // An HTTP error makes getInputStream throw.
        return new JSONArray(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
