package main.smart.base;

import androidx.fragment.app.Fragment;

/** Base of the main screen's tab fragments. */
public class BaseFragment extends Fragment {
}
