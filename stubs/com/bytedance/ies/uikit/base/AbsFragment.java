// Stand-in for the ies uikit library (outside code): the base of the app's fragments.
package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

public class AbsFragment extends Fragment {
    /** Whether the fragment's view is still usable: it is added and its activity is not finishing. */
    public boolean isViewValid() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }
}
