/*
 * Fragment base whose reload() hook does nothing here; subclasses override it to rebuild their
 * content.
 */
package app.ui2;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public void reload() {
    }
}
