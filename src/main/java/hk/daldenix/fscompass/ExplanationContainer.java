/*
 * Hosts the explanation screen: it inflates the container layout and, from onCreate, places a new
 * Explanation fragment into R.id.explainFragment.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class ExplanationContainer extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.explain_container, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment explanation = new Explanation();
        // This uses the manager that the container belongs to, not its child manager. commit
        // schedules the replace rather than running it at once, and each onCreate, recreation
        // included, commits a fresh Explanation.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.explainFragment, explanation);
        transaction.commit();
    }
}
