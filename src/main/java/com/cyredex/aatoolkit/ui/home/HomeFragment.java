package com.cyredex.aatoolkit.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyredex.aatoolkit.R;
import com.cyredex.aatoolkit.utils.OnToolClickListener;

/**
 * The start screen: the books sorted by title and the tools sorted by name, each opening its
 * screen on a tap.
 */
public final class HomeFragment extends Fragment implements OnToolClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewModel.loadData();

        RecyclerView books = view.findViewById(R.id.recycler_view_home_books);
        books.setLayoutManager(new LinearLayoutManager(requireContext()));
        homeViewModel.getBooks().observe(getViewLifecycleOwner(), list -> books.setAdapter(new HomeBookAdapter(list, this)));

        RecyclerView tools = view.findViewById(R.id.recycler_view_home_tools);
        tools.setLayoutManager(new LinearLayoutManager(requireContext()));
        homeViewModel.getTools().observe(getViewLifecycleOwner(), list -> tools.setAdapter(new HomeToolAdapter(list, this)));
    }

    // The home screen shows no ads, so a tap needs nothing beyond the adapters' navigation.
    @Override
    public void onToolClicked(View view) {
    }
}
