/*
 * Hosts the literature screen. It loads books through a view model and shows them in a two-column
 * staggered grid, prepares an interstitial ad, and offers a settings entry in the options menu.
 * onViewCreated starts the book load, observes the results, and builds the ad request from the
 * stored consent status. Each observed list gets a new BookAdapter that reports taps back through
 * onToolClicked, which may then show the ad. Views looked up by id are cached in a map that
 * onDestroyView clears.
 */
package com.cyredex.aatoolkit.ui.literature;

import android.os.Bundle;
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

import app.literature.model.Book;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyredex.aatoolkit.R;
import com.cyredex.aatoolkit.utils.OnToolClickListener;

import java.util.HashMap;
import java.util.List;

import kotlin.random.Random;

public final class LiteratureFragment extends Fragment implements OnToolClickListener {
    private LiteratureViewModel literatureViewModel;
    /**
     * Created and loaded in onViewCreated; onToolClicked reads it, and book rows only exist once
     * that method has run.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created lazily on the first lookup and emptied when the view is destroyed, so it only holds
     * views from the current hierarchy.
     */
    private HashMap<Integer, View> viewCache;

    // Network extras that request non-personalized ads
    private final Bundle buildAdRequestExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    /**
     * Returns a value from 0 through 99. Exactly 50 of those 100 values are even, which is where
     * the one-in-two odds in onToolClicked come from.
     */
    private final int randomPercent() {
        return Random.Default.nextInt(0, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_settings) {
            return super.onOptionsItemSelected(item);
        }
        // Only the settings item is handled here; every other item is passed to the superclass.
        NavHostFragment.findNavController(this).navigate(R.id.openSettingsFromLiterature);
        return true;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A null entry counts as a miss, so an id that was not found is looked up again on the
        // next call.
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Before onCreateView or after onDestroyView there is no root view, and the method
            // returns null without caching anything.
            if (rootView == null) {
                return null;
            }
            View found = rootView.findViewById(id);
            this.viewCache.put(id, found);
            return found;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the same view model instance comes back if the view is
        // recreated while the fragment lives on.
        this.literatureViewModel = new ViewModelProvider(this).get(LiteratureViewModel.class);
        this.literatureViewModel.loadBooks();
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, so
        // findViewCached is not asked for views from a discarded hierarchy.
        this.literatureViewModel.getBooks().observe(getViewLifecycleOwner(), new Observer<List<Book>>() {
            @Override
            public void onChanged(List<Book> list) {
                RecyclerView recyclerView = (RecyclerView) LiteratureFragment.this.findViewCached(R.id.recycler_view_literature);
                // Two vertical spans. Each update replaces both the layout manager and the adapter.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(new BookAdapter(list, LiteratureFragment.this));
            }
        });

        ConsentInformation consentInformation = ConsentInformation.getInstance(requireContext());
        AdRequest adRequest;
        // The consent status is matched by its enum name; any other status builds a request with
        // no extra network bundle.
        if (consentInformation.getConsentStatus().toString().equals("NON_PERSONALIZED")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, buildAdRequestExtras());
            adRequest = builder.build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        this.mInterstitialAd = new InterstitialAd(requireContext());
        this.mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.mInterstitialAd.loadAd(adRequest);
    }

    // Shows the interstitial on about half of the clicks, when one is loaded
    @Override
    public void onToolClicked(View view) {
        if (randomPercent() % 2 == 0) {
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declares that this fragment contributes menu items, which makes onCreateOptionsMenu get
        // called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_literature, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown so that cached views from the old hierarchy are
        // dropped and the next view gets fresh lookups.
        clearViewCache();
    }
}
