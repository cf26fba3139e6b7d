/*
 * Shows the type names of one taluka, passed in through fragment arguments, as a tappable list,
 * and opens a group screen for the tapped type. newInstance wraps the taluka with Parceler under a
 * fixed key, onCreate unwraps it after injection, and onCreateView sets the host title and fills
 * the adapter. If injection fails, onCreate finishes the activity and leaves the adapter null,
 * which onCreateView takes as the signal to return no view.
 */
package quaridor.connectlybase.ui.group;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.TalukaAndClubType;
import quaridor.connectlybase.databinding.FragmentTalukaModuleBinding;
import quaridor.connectlybase.databinding.TalukaItemBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class TalukaTypeFragment extends BaseToolbarFragment {

    private FragmentTalukaModuleBinding binding;
    private TalukaAndClubType talukaType;
    private TalukaTypeAdapter adapter;

    public static TalukaTypeFragment newInstance(TalukaAndClubType talukaType) {
        TalukaTypeFragment fragment = new TalukaTypeFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putParcelable("extra_taluka_type", Parcels.wrap(talukaType));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GroupComponent.builder()
                    .dataComponent(getDataComponent())
                    .build()
                    .inject(this);
        } catch (NullPointerException e) {
            // A NullPointerException while building the component is logged and ends the host
            // activity; the early return skips argument parsing and adapter creation.
            timber.log.Timber.e(e, "TalukaTypeFragment resolve dependency");
            getActivity().finish();
            return;
        }
        talukaType = Parcels.unwrap(getArguments().getParcelable("extra_taluka_type"));
        adapter = new TalukaTypeAdapter();
        setHasOptionsMenu(getParentFragment() == null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            return null;
        }
        // The host activity must be a TalukaModuleActivity for the title cast below, and a missing
        // taluka falls back to the default title.
        binding = FragmentTalukaModuleBinding.inflate(inflater, container, false);
        ((TalukaModuleActivity) getActivity()).setTitleText(talukaType != null ? talukaType.getName() : getString(R.string.title_taluka_type));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        // The adapter keeps the taluka's own type list, not a copy.
        adapter.setItems(talukaType.getType());
        return binding.getRoot();
    }

    public class TalukaTypeAdapter extends RecyclerView.Adapter<TalukaTypeViewHolder> {
        List<String> items = new ArrayList<>();

        @Override
        public TalukaTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TalukaTypeViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public TalukaTypeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new TalukaTypeViewHolder(TalukaItemBinding.inflate(getActivity().getLayoutInflater(), parent, false));
        }

        public void bindItemViewHolder(TalukaTypeViewHolder holder, int position) {
            holder.binding.label.setText(items.get(position));
            holder.binding.executePendingBindings();
        }

    }

    public class TalukaTypeViewHolder extends RecyclerView.ViewHolder {

        TalukaItemBinding binding;

        public TalukaTypeViewHolder(TalukaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // pos is the 1-based index of the first occurrence of the tapped type; for types
            // ["A","B","A"], tapping row 2 gives indexOf("A") = 0, so pos = 1.
            int pos = talukaType.getType().indexOf(talukaType.getType().get(position)) + 1;
            // The intent carries the taluka name, the tapped type, that 1-based index and a true
            // flag.
            startActivity(MyGroupActivity.createIntent(getActivity(), talukaType.getName(), talukaType.getType().get(position), pos, true));
        }
    }
}
