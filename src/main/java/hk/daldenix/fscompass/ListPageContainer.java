/*
 * Hosts the tips list: each time its view is created it commits a fresh ListPage into the
 * listFragment slot and returns the inflated container layout that holds that slot. Creating it
 * also writes 2 to MainActivity's page marker.
 */
package hk.daldenix.fscompass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class ListPageContainer extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListPage listPage = new ListPage();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.listFragment, listPage);
		ft.commit();

		return inflater.inflate(R.layout.fragment_container, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.settab(2);
	}
}
