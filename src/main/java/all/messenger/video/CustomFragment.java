/*
 * Shows a list fetched from a url passed in the fragment arguments, with a back-arrow toolbar, a
 * title and pull-to-refresh. The first onCreateView call inflates the layout, reads the url and
 * title, and starts the first fetch with the spinner on. The view is kept in a field and
 * reattached on later calls, so that setup runs once per instance. onViewCreated then wires
 * pull-to-refresh to clear the list and fetch the same url again, and the shared callback only
 * stops the spinner.
 */
package all.messenger.video;

import all.messenger.video.network.BasicCallBack;
import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.ActivitySwitchHelper;
import all.messenger.video.util.CheckNetwork;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class CustomFragment extends Fragment {
    private View view;
    private String url;
    private UniversalRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    BasicCallBack basicCallBack;
    /**
     * Read only when the view is first built, so setShowToolBar has to be called before then to
     * take effect.
     */
    private boolean showToolBar = true;


    public CustomFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.custom_fragment, container, false);

            Bundle args = getArguments();
            if (args != null)
                if (args.containsKey("url"))
                    url = args.getString("url");

            Toolbar toolbar = view.findViewById(R.id.toolbar_actionbar);
            toolbar.setNavigationIcon(R.drawable.ic_keyboard_arrow_left_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
            TextView pageTitle = view.findViewById(R.id.custom_title);
            String title = args != null ? args.getString("title", "") : "";
            if (!TextUtils.isEmpty(title))
                pageTitle.setText(title);
            if (!TextUtils.isEmpty(url)) {
                // A title in the url's query overrides the title argument, so a url ending in
                // "?title=News" shows News even if the arguments also carry a title.
                String urlTitle = Uri.parse(url).getQueryParameter("title");
                if (!TextUtils.isEmpty(urlTitle))
                    pageTitle.setText(urlTitle);

                recyclerView = view.findViewById(R.id.cf_list);
                // The refresh spinner runs while a fetch does; any status stops it.
                basicCallBack = new BasicCallBack() {
                    @Override
                    public void callBack(int status, Object object) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                };
                // The callback reads this field when it runs, so it is assigned before fill starts
                // the fetch.
                swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
                swipeRefreshLayout.setRefreshing(true);
                recyclerView.fill(url, null, basicCallBack);
            }

            if (!showToolBar)
                toolbar.setVisibility(View.GONE);

        } else {
            // Reuse the cached view; detach it from its previous parent first
            ViewParent parent = view.getParent();
            // A View can have only one parent, so the cached view must leave its old container
            // before it is returned again.
            if (parent instanceof ViewGroup)
                ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Without a url there is nothing to refresh.
        swipeRefreshLayout.setEnabled(!TextUtils.isEmpty(url));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.clearAllBlocks();
                recyclerView.fill(url, null, basicCallBack);
                // When offline, the spinner is stopped right away instead of waiting for the
                // callback.
                if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    public void setShowToolBar(boolean show) {
        this.showToolBar = show;
    }

    public boolean isShowToolBar() {
        return this.showToolBar;
    }
}
