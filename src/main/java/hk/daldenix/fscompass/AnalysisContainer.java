/*
 * Hosts an Analysis fragment: each time its view is created it puts a new Analysis into
 * R.id.analysisFragment and returns the inflated analysis_container layout as its own view.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class AnalysisContainer extends Fragment {

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Analysis analysis = new Analysis();

		// commit only schedules the replace rather than running it at once, so it takes effect
		// after this method has returned the layout that holds R.id.analysisFragment.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.analysisFragment, analysis);
		ft.commit();

		View view = inflater.inflate(R.layout.analysis_container, container, false);

		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
