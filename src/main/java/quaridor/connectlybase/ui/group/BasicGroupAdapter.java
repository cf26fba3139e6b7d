/*
 * Shows a list of groups in a RecyclerView and narrows it with a name search. visibleGroups feeds
 * binding and item counts, while allGroups holds the full set only while filtering is on. Callers
 * turn filtering on with setFiltered(true), call filter with a lowercased query, and turn
 * filtering off to restore the full list. A tap reports the shown position and its group to the
 * registered listener.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.BasicGroup;
import quaridor.connectlybase.databinding.GroupItemBaseBinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BasicGroupAdapter extends RecyclerView.Adapter<BasicGroupAdapter.GroupViewHolder> {
    /**
     * Full copy of the groups, filled when filtering starts and used as the source for each filter
     * pass.
     */
    private final List<BasicGroup> allGroups;
    private final List<BasicGroup> visibleGroups;
    private final LayoutInflater inflater;
    private final Context context;

    /**
     * True between setFiltered(true) and setFiltered(false), and decides which list setGroups
     * writes to.
     */
    private boolean filtered;

    private GroupClickListener listener;

    public BasicGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        allGroups = new ArrayList<>();
        visibleGroups = new ArrayList<>();
    }

    public void setGroups(List<? extends BasicGroup> items) {
        // While filtering, new data replaces only the full list, so the shown rows stay as they
        // are until the next filter call or until filtering ends and copies allGroups back.
        if (filtered) {
            allGroups.clear();
            allGroups.addAll(items);
        } else {
            visibleGroups.clear();
            visibleGroups.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setListener(GroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public GroupViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.list_item_my_subgroup, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(GroupViewHolder holder, int position) {
        BasicGroup group = visibleGroups.get(position);
        holder.binding.setGroup(group);

        // The row title joins the group's type name and the topic string with a single space.
        String name = group.getTypeName(context) + " " + context.getString(R.string.topic);
        holder.binding.setGroupName(name);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return visibleGroups.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        GroupItemBaseBinding binding;

        public GroupViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            if (listener != null) {
                int position = getAdapterPosition();
                // A tap on a holder with no current adapter position is dropped rather than
                // indexing the list with NO_POSITION (-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onGroupClick(position, visibleGroups.get(position));
            }
        }
    }

    public void setFiltered(boolean filtered) {
        // Repeated calls with the same state return early, so turning filtering on twice does not
        // overwrite allGroups with an already filtered list.
        if (this.filtered == filtered) {
            return;
        }

        if (filtered) {
            allGroups.clear();
            allGroups.addAll(visibleGroups);
        } else {
            visibleGroups.clear();
            visibleGroups.addAll(allGroups);
            notifyDataSetChanged();
        }

        this.filtered = filtered;
    }

    public void filter(String query) {
        if (!filtered) {
            return;
        }

        // The name is lowercased but the query is not, so callers must pass it lowercased, and an
        // empty query keeps every group; for example, query "ar" keeps a group named "Farmers".
        visibleGroups.clear();
        for (BasicGroup group : allGroups) {
            if (group.getName().toLowerCase().contains(query)) {
                visibleGroups.add(group);
            }
        }
        notifyDataSetChanged();
    }

    public interface GroupClickListener {
        void onGroupClick(int position, BasicGroup group);
    }
}
