/*
 * Shows the list of selectable time zones and returns the picked one to its activity. onCreate
 * reads the preselected zone ID from the arguments. onCreateView injects the view model and
 * presenter through Dagger and binds the view model to the layout. onActivityCreated creates the
 * list adapter and, after a short delay, asks the presenter to load the zones. The presenter calls
 * back scrollTo to reveal the selected row, and a row tap sets an OK result carrying the zone ID
 * and finishes the activity.
 */
package com.syvavia.presentation.timezone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.App.EkoFragmentV2
import com.syvavia.eko.R
import com.syvavia.eko.databinding.FragmentTimeZoneSelectionBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Fragment for Time Zone Picker.
 */
class TimeZoneSelectionFragment : EkoFragmentV2(), TimeZoneSelectionContract.View {

    companion object {
        const val SELECTED_TIME_ZONE = "selectedTimeZone"

        fun newInstance(selectedTimeZoneId: String): TimeZoneSelectionFragment {
            val fragment = TimeZoneSelectionFragment()

            val args = Bundle()
            args.putString(SELECTED_TIME_ZONE, selectedTimeZoneId)
            fragment.arguments = args

            return fragment
        }
    }

    private lateinit var binding: FragmentTimeZoneSelectionBinding

    @Inject
    lateinit var viewModel: TimeZoneSelectionViewModel

    @Inject
    lateinit var presenter: TimeZoneSelectionContract.Presenter

    private var adapter: TimeZoneSelectionListAdapter? = null

    private var populateDisposable: Disposable? = null

    /**
     * Stays empty when no argument was given, and the presenter's comparison against an empty ID
     * selects no row.
     */
    private var selectedTimeZoneId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            if (it.containsKey(SELECTED_TIME_ZONE)) {
                selectedTimeZoneId = it.getString(SELECTED_TIME_ZONE, "")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Injection has to come before the binding is given the view model, since viewModel is
        // lateinit; the module also hands the presenter this fragment's view lifecycle owner.
        DaggerTimeZoneSelectionComponent.builder()
                .timeZoneSelectionModule(TimeZoneSelectionModule(this))
                .build()
                .inject(this)

        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_time_zone_selection,
                container, false)

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter has to exist before the delayed populate runs, because scrollTo ignores
        // positions while adapter is null; the timer then calls populateTimeZones on the main
        // thread and discards its Unit result.
        setUpViews()

        // Populate the list after a short delay
        populateDisposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { presenter.populateTimeZones(selectedTimeZoneId) }
                .subscribe()
    }

    override fun onDestroyView() {
        // Disposing cancels a populate still waiting on its timer, so the presenter is not started
        // against a destroyed view.
        populateDisposable?.dispose()
        populateDisposable = null
        super.onDestroyView()
    }

    override fun scrollTo(position: Int) {
        // Positions outside the current item list are ignored rather than passed to the
        // RecyclerView, and when the list is empty that covers every position.
        if (adapter != null && position >= 0 && position < viewModel.getItems().get()!!.size) {
            binding.listTimeZones.scrollToPosition(position)
        }
    }

    private fun setUpViews() {
        adapter = TimeZoneSelectionListAdapter(
                object : TimeZoneSelectionListAdapter.OnItemListener {
                    override fun onItemClick(item: TimeZoneSelectionListItem) {
                        setSelectedResult(item)
                    }
                })
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.listTimeZones.layoutManager = layoutManager
        binding.listTimeZones.adapter = adapter
    }

    /**
     * The result extra uses the same key string the activity uses, so the caller reads the chosen
     * ID under SELECTED_TIME_ZONE; with no attached activity nothing is set.
     */
    private fun setSelectedResult(item: TimeZoneSelectionListItem) {
        val result = Intent()
        result.putExtra(SELECTED_TIME_ZONE, item.id)
        activity?.setResult(Activity.RESULT_OK, result)
        activity?.finish()
    }
}
