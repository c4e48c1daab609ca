/*
 * Shows the tools grid and decides when a tool tap also shows an interstitial ad. onViewCreated
 * asks ToolsViewModel to load the tools and observes its LiveData. On each change it rebuilds a
 * two-column staggered grid with a fresh ToolsAdapter, and it also starts loading the ad with a
 * request shaped by the consent status. The adapter calls back into onToolClicked, which may show
 * that ad before navigation happens. View lookups go through a map cache that onDestroyView
 * empties.
 */
package com.cyredex.aatoolkit.ui.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.literature.model.Tool;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyredex.aatoolkit.R;
import com.cyredex.aatoolkit.utils.OnToolClickListener;
import com.cyredex.aatoolkit.utils.RandomNumberKt;

import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public final class ToolsFragment extends Fragment implements OnToolClickListener {

    /**
     * Maps ids to views of the current view hierarchy; it must be emptied when that hierarchy is
     * destroyed, or lookups would return views from the old one.
     */
    private HashMap<Integer, View> viewCache;
    private ToolsViewModel toolsViewModel;
    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tools, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.toolsViewModel = new ViewModelProvider(this).get(ToolsViewModel.class);
        toolsViewModel.loadTools();
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        toolsViewModel.getTools().observe(getViewLifecycleOwner(), new Observer<List<Tool>>() {
            @Override
            public void onChanged(List<Tool> list) {
                RecyclerView tools = (RecyclerView) findCachedView(R.id.tools_recycler_view);
                tools.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                // The fragment itself is the click listener, which is how taps reach
                // onToolClicked.
                tools.setAdapter(new ToolsAdapter(list, ToolsFragment.this));
            }
        });

        // Without personalized-ads consent the request carries the non-personalized extras
        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(requireContext());
        // The status is compared by its name string.
        if (consentInformation.getConsentStatus().toString().equals("NON_PERSONALIZED")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedExtras());
            adRequest = builder.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        this.interstitialAd = new InterstitialAd(requireContext());
        this.interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    private final Bundle createNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        // The AdMob adapter reads npa set to 1 as a request for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onToolClicked(View view) {
        // randomInt returns 1 to 98, and 32 of those values are multiples of 3 (3, 6, ..., 96).
        int rand = RandomNumberKt.randomInt();
        Log.d("RAND", "the number was " + rand);
        // about one in three clicks shows the ad (if it is loaded)
        if (rand % 3 == 0) {
            // If the ad is still loading, nothing is shown and that tap's chance is lost.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            NavHostFragment.findNavController(this).navigate(R.id.openSettingsFromTools);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Looks up a view once and then serves it from the cache, or returns null when the fragment
     * has no view. A null found by findViewById is stored, but since get then yields null, the
     * lookup repeats on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
