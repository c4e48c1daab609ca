/*
 * Shows the home screen's tools as title rows and turns a tap into navigation. On each click the
 * supplied listener is notified first, and then the tool's key chooses one of five navigation
 * actions. onCreateViewHolder inflates the row layout, and onBindViewHolder sets the title and
 * attaches that click handler. Keys outside the known set leave the user on the home screen.
 */
package com.cyredex.aatoolkit.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.literature.model.Tool;

import com.cyredex.aatoolkit.R;
import com.cyredex.aatoolkit.utils.OnToolClickListener;

import java.util.List;

public final class HomeToolAdapter extends RecyclerView.Adapter<HomeToolAdapter.HomeToolViewHolder> {
    /**
     * Indexed by the positions RecyclerView passes in, so its order decides both the row order and
     * which tool a click resolves to.
     */
    private final List<Tool> tools;
    private final OnToolClickListener listener;

    public HomeToolAdapter(List<Tool> tools, OnToolClickListener listener) {
        this.tools = tools;
        this.listener = listener;
    }

    @Override
    public HomeToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_tools_home, parent, false);
        return new HomeToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeToolViewHolder holder, final int position) {
        TextView title = holder.getView().findViewById(R.id.tool_title_home);
        title.setText(tools.get(position).getTitle());

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Called before the key is examined, so every click reaches the listener, even one
                // whose key matches no destination.
                listener.onToolClicked(holder.getView());
                NavController navController;
                int actionId;
                // The key is compared exactly against string constants, so case or spelling
                // differences fall through to the default branch. For example, "step4" opens the
                // inventory destination and "step5" opens the all-inventory one.
                String type = tools.get(position).getKey();
                switch (type) {
                    case "amends":
                        navController = Navigation.findNavController(holder.itemView);
                        actionId = R.id.openAmendsFromHome;
                        break;
                    case "gratitude_list":
                        navController = Navigation.findNavController(holder.itemView);
                        actionId = R.id.openGratitudeListFromHome;
                        break;
                    case "notes":
                        navController = Navigation.findNavController(holder.itemView);
                        actionId = R.id.openNotesFromHome;
                        break;
                    case "step4":
                        navController = Navigation.findNavController(holder.itemView);
                        actionId = R.id.openInventoryFromHome;
                        break;
                    case "step5":
                        navController = Navigation.findNavController(holder.itemView);
                        actionId = R.id.openAllInventoryFromHome;
                        break;
                    // An unrecognised key returns here without navigating, and the listener has
                    // already been called above.
                    default:
                        return;
                }
                // Reached only from one of the five named cases, so both navController and
                // actionId are assigned by then.
                navController.navigate(actionId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public static final class HomeToolViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public HomeToolViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public final View getView() {
            return this.view;
        }
    }
}
