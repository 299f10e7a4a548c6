package navigation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment that takes part in its host's back handling: the host calls handleBackPress() on the
 * top fragment, which steps back one page of the back stack, or closes the host when there is
 * nothing to go back to. Pages move forward with navigateToFragment.
 */
public abstract class ActivityBackHandler extends Fragment {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Steps back one page; false when the back stack is empty.
     */
    public boolean handleBack() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public void handleBackPress() {
        if (!handleBack() && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows the fragment of the given class, with args, in this fragment's container and adds it
     * to the back stack.
     */
    protected void navigateToFragment(String className, Bundle args) {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), className);
        fragment.setArguments(args);
        View view = getView();
        int containerId = view != null && view.getParent() instanceof View ? ((View) view.getParent()).getId() : getId();
        fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }
}
