/*
 * Binds a list of Tool items into cards that show a title and subtitle, and turns a tap on a card
 * into a navigation action chosen by the tool's key. onCreateViewHolder inflates each card from
 * the recyclerview_tools layout, and onBindViewHolder fills it and installs the click handler.
 * Each tap first reports the card's view to the OnToolClickListener passed in, then navigates.
 */
package com.cyredex.aatoolkit.ui.tools;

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

public final class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolViewHolder> {

    private final OnToolClickListener listener;
    /**
     * The list is stored as passed in, with no copy, so getItemCount and every bind read it, and
     * its size and order define the rows.
     */
    private final List<Tool> tools;

    public final class ToolViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public ToolViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public final View getView() {
            return this.view;
        }
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        TextView title = holder.getView().findViewById(R.id.tool_title);
        title.setText(this.tools.get(position).getTitle());
        TextView subTitle = holder.getView().findViewById(R.id.tool_sub_title);
        subTitle.setText(this.tools.get(position).getSubTitle());
        // A new listener is set on each bind, which replaces the one left by whatever earlier item
        // this recycled view showed.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The listener runs before the key is examined, so it fires even for keys that
                // lead nowhere.
                listener.onToolClicked(holder.getView());
                NavController controller;
                int destination;
                // Each known key maps to one destination action id; for example, a tool with key
                // step5 opens R.id.openAllInventory. The NavController is found from the tapped
                // item's view hierarchy.
                switch (tools.get(position).getKey()) {
                    case "amends":
                        controller = Navigation.findNavController(holder.itemView);
                        destination = R.id.openAmends;
                        break;
                    case "gratitude_list":
                        controller = Navigation.findNavController(holder.itemView);
                        destination = R.id.openGratitudeList;
                        break;
                    case "notes":
                        controller = Navigation.findNavController(holder.itemView);
                        destination = R.id.openNotes;
                        break;
                    case "step4":
                        controller = Navigation.findNavController(holder.itemView);
                        destination = R.id.openInventory;
                        break;
                    case "step5":
                        controller = Navigation.findNavController(holder.itemView);
                        destination = R.id.openAllInventory;
                        break;
                    default:
                        // An unknown key leaves the screen as it is, and returning here also keeps
                        // the unassigned controller and destination from being used.
                        return;
                }
                controller.navigate(destination);
            }
        });
    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_tools, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.tools.size();
    }

    public ToolsAdapter(List<Tool> tools, OnToolClickListener listener) {
        this.tools = tools;
        this.listener = listener;
    }
}
