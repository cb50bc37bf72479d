// Stand-in for the ies uikit library's base fragment (outside code): an AndroidX fragment.
package com.bytedance.ies.uikit.base;

import androidx.fragment.app.Fragment;

public class AbsFragment extends Fragment {
}
