/*
 * Shows the academy home as a pull-to-refresh list and sends taps on channels to their screens.
 * onCreateView sets up the list, wraps the host activity in an IUserhomePersenter and starts the
 * first load. Results come in through showUser, which fills the adapter and stops the spinner.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.comutil.ModelUtils;
import com.allezo.test720.allezo.entity.ChannelEntity;
import com.allezo.test720.allezo.model.MainUser;
import com.allezo.test720.allezo.presenter.IUserhomePersenter;
import com.allezo.test720.allezo.ui.usermode.adapter.RecycleAdapter;
import com.allezo.test720.allezo.view.IUserhomeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 心电学院: the banner and the channel grid. The home data (Index/index) is asked for by the
 * host's view and comes back through showUser; pulling down asks again. signState is today's
 * sign-in as the home data reports it (0 = not signed yet).
 */
public class ECGAcademyFragment extends Fragment {
    /**
     * Static, so the value outlives this fragment and is shared by all instances; in this class
     * only showUser writes it.
     */
    public static int signState = 0;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecycleAdapter adapter;
    private IUserhomePersenter presenter;

    public static ECGAcademyFragment newInstance() {
        return new ECGAcademyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg_academy, container, false);
        swipeRefresh = view.findViewById(R.id.swip);
        recyclerView = view.findViewById(R.id.recyclerciew);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Banner, placeholder and grid rows are there from the start; setData refills the banner.
        List<String> rows = new ArrayList<>(Arrays.asList("", "", ""));
        adapter = new RecycleAdapter(getActivity(), rows);
        adapter.setOnItemClickListener((parent, v, position) -> openChannel(position));
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this::loadHome);
        // The host activity must implement IUserhomeView, or this cast throws.
        presenter = new IUserhomePersenter((IUserhomeView) getActivity());
        loadHome();
        return view;
    }

    private void loadHome() {
        // The spinner is switched on by hand, so the first load shows it too, not only a pull.
        swipeRefresh.setRefreshing(true);
        presenter.initUserInfo();
    }

    public void showUser(MainUser mainUser) {
        // Any value other than "1", null included, counts as not signed.
        signState = "1".equals(mainUser.getSigned()) ? 1 : 0;
        adapter.setData(mainUser);
        stopRefresh();
    }

    /**
     * The null check allows a call before onCreateView has found the layout.
     */
    public void stopRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The grid position is matched to its channel by the channel's id.
     */
    private void openChannel(int position) {
        // A negative position means no item, so nothing opens.
        if (position < 0) {
            return;
        }
        Activity activity = getActivity();
        // The position indexes ModelUtils' channel list directly. The id found there, not the
        // position, picks the screen, and an id outside 0x00FF01 to 0x00FF08 opens nothing.
        ChannelEntity channel = ModelUtils.getChannelEntities().get(position);
        switch (channel.getId()) {
            case 0x00FF01:
                FileClassActivity.start(activity);
                break;
            case 0x00FF02:
                HomeSampleActivity.startWithType(activity, 65288, channel.getTitle());
                break;
            case 0x00FF03:
                HomeSampleActivity.startWithType(activity, 65287, channel.getTitle());
                break;
            case 0x00FF04:
                ExpertAtlasActivity.start(activity);
                break;
            case 0x00FF05:
                TitleQuestionBankActivity.start(activity);
                break;
            case 0x00FF06:
                ECGAcademyActivity.startActivity(activity);
                break;
            case 0x00FF07:
                HomeSampleActivity.startWithType(activity, 65282, channel.getTitle());
                break;
            case 0x00FF08:
                HomeSampleActivity.startWithType(activity, 65283, channel.getTitle());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // presenter is still null if onCreateView never ran.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }
}
