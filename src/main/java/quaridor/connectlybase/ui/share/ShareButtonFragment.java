package quaridor.connectlybase.ui.share;

import quaridor.connectlybase.databinding.FragmentSelectPersonalResourceBinding;
import quaridor.connectlybase.ui.BaseToolbarFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quaridor.connectlybase.util.Logger;

/**
 * A single "Add to favourites" button that tells the listener it was tapped.
 */
public class ShareButtonFragment extends BaseToolbarFragment {
    private FragmentSelectPersonalResourceBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSelectPersonalResourceBinding.inflate(inflater, container, false);
        binding.button.setOnClickListener(view -> {
            onButtonClicked(view);
        });
        return binding.getRoot();
    }

    private void onButtonClicked(View view) {
        notifyAddToFavourites();
    }

    /**
     * Reports onAddToFavourites to the parent fragment first, then to the activity. If neither
     * implements ChatSelectionListener, it only logs a warning.
     */
    private void notifyAddToFavourites() {
        ChatSelectionListener listener = null;

        if (getParentFragment() instanceof ChatSelectionListener) {
            listener = (ChatSelectionListener) getParentFragment();

        } else if (getActivity() instanceof ChatSelectionListener) {
            listener = (ChatSelectionListener) getActivity();
        } else {
            Logger.warn("Select chat listener is not found");
        }
        if (listener != null) {
            listener.onAddToFavourites();
        }
    }
}
