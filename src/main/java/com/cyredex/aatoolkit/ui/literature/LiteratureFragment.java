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
import androidx.lifecycle.ViewModel;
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

/**
 * Shows the book grid and acts as the click listener that may show an interstitial ad.
 */
public final class LiteratureFragment extends Fragment implements OnToolClickListener {
    private LiteratureViewModel literatureViewModel;
    private InterstitialAd mInterstitialAd;
    private HashMap viewCache;

    // Network extras that request non-personalized ads
    private final Bundle buildAdRequestExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");
        return bundle;
    }

    /**
     * Returns 0 to 99, so 50 of the 100 possible values are even.
     */
    private final int randomPercent() {
        return Random.Default.nextInt(0, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than settings go to the default handling. Returning true marks this item as
        // consumed.
        if (menuItem.getItemId() != R.id.action_settings) {
            return super.onOptionsItemSelected(menuItem);
        }
        NavHostFragment.findNavController(this).navigate(R.id.openSettingsFromLiterature);
        return true;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Finds a view in the current layout and caches it by id. Returns null when the fragment has
     * no view. A null lookup is stored but looked up again next time, because get then returns
     * null.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            View findViewById = rootView.findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The view model is scoped to this fragment, so the same one is returned when the view is
        // recreated.
        ViewModel viewModel = new ViewModelProvider(this).get(LiteratureViewModel.class);
        this.literatureViewModel = (LiteratureViewModel) viewModel;
        this.literatureViewModel.loadBooks();
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
        // never reads a cache that has been cleared.
        this.literatureViewModel.getBooks().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o1) {
                List<Book> list = (List) o1;
                RecyclerView recyclerView = (RecyclerView) LiteratureFragment.this.findViewCached(R.id.recycler_view_literature);
                // Two spans, orientation 1 (vertical). Each update replaces both the layout
                // manager and the adapter.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
                recyclerView.setAdapter(new BookAdapter(list, LiteratureFragment.this));
            }
        });

        ConsentInformation consentInformation = ConsentInformation.getInstance(requireContext());
        AdRequest build;
        // Only the status name "NON_PERSONALIZED" adds the npa extras. Any other status gets a
        // default request.
        if (consentInformation.getConsentStatus().toString().equals("NON_PERSONALIZED")) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, buildAdRequestExtras());
            build = builder.build();
        } else {
            build = new AdRequest.Builder().build();
        }
        this.mInterstitialAd = new InterstitialAd(requireContext());
        this.mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.mInterstitialAd.loadAd(build);
    }

    // Shows the interstitial on about half of the clicks, when one is loaded
    @Override
    public void onToolClicked(View view) {
        // Even values pass, which is half of 0 to 99. If no ad has loaded, the click does nothing
        // here.
        if (randomPercent() % 2 == 0) {
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_literature, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared with the view so that later lookups never return views from the
        // destroyed layout.
        clearViewCache();
    }
}
