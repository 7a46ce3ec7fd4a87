package app.moneytransfer.fragments;

import androidx.fragment.app.Fragment;

/**
 * A tab page; it has no content of its own in this build.
 */
public class TransactionFragment extends Fragment {
}
