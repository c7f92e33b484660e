/*
 * Shows the people of one department, picked by a tag id from the launching intent, as a paged,
 * searchable list. onCreate connects the search bar to the view model's search and subscribes to
 * the view model's contact and loading streams. Their results go into a ConcatAdapter, where the
 * contact rows sit above a loading footer. Scrolling to the bottom asks the view model for the
 * next page, starting at the current list size. Contact taps open a profile screen, and favorite
 * taps go to DepartmentPeoplePresenter, while pageStopped, set in onStart and onStop, makes
 * query-state events do nothing while the screen is stopped.
 */
package com.syvavia.eko.Activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.EventBus.QueryState
import com.syvavia.People.ContactsLoadingAdapter
import com.syvavia.People.PeopleOfDepartmentAdapter
import com.syvavia.People.PeopleOfDepartmentModel
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.R
import com.syvavia.eko.Utils.Utilities
import com.syvavia.eko.ViewModels.PeopleOfDepartmentViewModel
import com.syvavia.eko.databinding.ActivityUserOfDepartmentBinding
import com.syvavia.eko.intent.OpenPeopleOfDepartmentsIntent
import com.syvavia.presentation.profile.contactprofile.ContactProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class PeopleOfDepartmentActivity : BaseActivity<ActivityUserOfDepartmentBinding>() {

    private val viewModel: PeopleOfDepartmentViewModel by viewModels()
    private lateinit var peopleOfDepartmentAdapter: PeopleOfDepartmentAdapter
    private lateinit var container: LinearLayout
    private lateinit var loadingAdapter: ContactsLoadingAdapter
    private lateinit var adapter: ConcatAdapter
    private lateinit var presenter: DepartmentPeoplePresenter
    /**
     * Read from the intent in onCreate, empty when the extra is missing, and passed to
     * observeContacts to choose the department.
     */
    private lateinit var tagId: String
    private lateinit var departmentsName: String
    private lateinit var mToolbar: Toolbar
    private lateinit var progressBar: ProgressBar
    private lateinit var noResult: TextView
    @Volatile
    private lateinit var mEmptyView: TextView
    /**
     * True from onStop until the next onStart; onEventMainThread and setFooter return early while
     * it is set.
     */
    private var pageStopped = false

    companion object {
        private const val TAG = "PEOPLE_OF_DEPARTMENT_ACTIVITY"
    }

    override fun getViewBinding(): ActivityUserOfDepartmentBinding {
        return ActivityUserOfDepartmentBinding.inflate(layoutInflater)
    }

    public fun onClickContact(userId: String) {
        ContactProfileActivity.startInstance(this, userId);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, so both lateinit fields are assigned before the
        // contact stream and the toolbar title use them.
        tagId = OpenPeopleOfDepartmentsIntent.getTagId(intent) ?: ""
        departmentsName = OpenPeopleOfDepartmentsIntent.getDepartmentsName(intent) ?: ""


        // Both callbacks receive a user id: the first from a tap on a contact row, the second from
        // a tap on its favorite button.
        peopleOfDepartmentAdapter = PeopleOfDepartmentAdapter(this, {
            onClickContact(it)
        }){ onFavoriteButtonClicked(it) }

        loadingAdapter = ContactsLoadingAdapter()
        // The contact rows come first and the loading adapter's rows after them, so the loading
        // indicator shows at the end of the list.
        adapter = ConcatAdapter(peopleOfDepartmentAdapter, loadingAdapter)
        setContentView(R.layout.activity_user_of_department)
        container = findViewById(com.syvavia.pdf.R.id.container)

        mEmptyView = findViewById(R.id.emptyView)
        // The empty view stays visible until the first contact emission decides whether there is
        // anything to show.
        mEmptyView.visibility = View.VISIBLE
        mToolbar = findViewById(com.syvavia.workflow.R.id.toolbar)
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        setSupportActionBar(mToolbar)
        // Assigning title goes through the overridden setTitle, which writes to mToolbar, so this
        // must come after the toolbar lookup above.
        title = departmentsName
        val searchBarAndInviteButton = findViewById<View>(R.id.searchBarAndInviteButton)
        val searchBarExpanded = findViewById<View>(R.id.searchBarExpanded)
        val searchBar = findViewById<EditText>(R.id.searchBar)
        searchBarAndInviteButton.setOnClickListener {
            searchBarExpanded.visibility = View.VISIBLE
            searchBar.requestFocus()
            Utilities.showKeyboard(searchBar)
        }
        searchBar.addTextChangedListener(object : TextWatcher {
            // Runs on every change, including the programmatic clears in the clear and cancel
            // handlers, so each of those also sends a search.
            override fun afterTextChanged(s: Editable) {
                // set search text
                viewModel.searchContact(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
        val clearSearch = findViewById<View>(R.id.clearSearch)
        clearSearch.setOnClickListener { v: View? ->
            searchBar.text.clear()
            // Drops the old rows at once, so stale results are not shown while the empty-query
            // load runs.
            peopleOfDepartmentAdapter.clearList()
            peopleOfDepartmentAdapter.notifyDataSetChanged()
            viewModel.searchContact("")
            Utilities.hideKeyboard(clearSearch.rootView)
        }
        val cancelSearch = findViewById<View>(R.id.cancelSearch)
        cancelSearch.setOnClickListener { v: View? ->
            if (!searchBar.text.isNullOrBlank()) {
                peopleOfDepartmentAdapter.clearList()
                peopleOfDepartmentAdapter.notifyDataSetChanged()
                viewModel.searchContact("")
            }
            searchBar.text.clear()
            searchBarExpanded.visibility = View.GONE
            Utilities.hideKeyboard(cancelSearch.rootView)
        }


            noResult = findViewById(R.id.noResult)




        val peopleList = findViewById<RecyclerView>(R.id.peopleList)
        if (peopleList != null) {
            peopleList.adapter = adapter
            peopleList.layoutManager =  LinearLayoutManager(this)

            viewModel.observeContacts(tagId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (filter, currentListSize, contacts) ->
                    val uiModels = contacts.map {
                        PeopleOfDepartmentModel(
                            contactName = it.getName(Contacts.getNameSettings()),
                            isAdmin = false,
                            contact = it,
                            favoriteContact = it.isFavoriteContact
                        )
                    }
                    // A size of 0 marks a first page, so the old rows are dropped; for later pages
                    // the list is not cleared first.
                    if (currentListSize == 0)
                        peopleOfDepartmentAdapter.clearList()

                    // Sections are shown only when no filter is active; a filter of only
                    // whitespace counts as none.
                    peopleOfDepartmentAdapter.setShowSection(filter.isBlank())
                    peopleOfDepartmentAdapter.submitList(uiModels)
                    // Both checks must hold: a later page with zero contacts while 20 rows are
                    // already shown keeps the empty view hidden.
                    if (uiModels.isEmpty() && peopleOfDepartmentAdapter.getCurrentSize() == 0) {
                        mEmptyView.setText(getString(R.string.general_no_results_department))
                        mEmptyView.visibility = View.VISIBLE
                    } else {
                        mEmptyView.visibility = View.GONE
                    }

                }, { error ->
                    Timber.e("Fail to get contacts with error: $error")

                })

            viewModel.observeIsLoading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The loading flag from the view model switches the footer row on or off.
                    loadingAdapter.setIsLoading(it)
                }, {
                    Timber.e("Fail to get loading state for contacts page")

                })


            peopleList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // load the next page once the list reaches its bottom
                    if (!recyclerView.canScrollVertically(1)) {
                        val currentListSize = peopleOfDepartmentAdapter.getCurrentSize()
                        viewModel.loadContacts(currentListSize)
                    }
                }


                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    //scroll state listener
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            // Starting a drag hides the keyboard so it does not cover the list.
                            Utilities.hideKeyboard(peopleList.rootView)
                        }
                    }
                }
            })
        }

        // The presenter gets the container looked up earlier in onCreate and handles the favorite
        // taps forwarded from the adapter.
        presenter = DepartmentPeoplePresenter(container)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's back arrow finishes with RESULT_CANCELED before the normal back handling.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        // Keeps the toolbar text in step with the activity title.
        mToolbar.title = title
    }

    override fun onStart() {
        super.onStart()
        pageStopped = false
    }

    override fun onStop() {
        super.onStop()
        pageStopped = true
    }

    internal fun onFavoriteButtonClicked(userId: String) {
        presenter.onFavoriteButtonClicked(userId)
    }

    /**
     * Query-state events update the footer, and once the state is anything other than Querying,
     * noResult is shown only when the adapter holds no rows; during Querying, noResult keeps its
     * current state.
     */
    fun onEventMainThread(state: QueryState) {
        Timber.d("state %s", state)
        if (pageStopped) {
            return
        }


        setFooter(state)
        if (state != QueryState.Querying) {
            if (peopleOfDepartmentAdapter.getCurrentSize() > 0) {
                noResult.visibility = View.GONE
            } else {
                noResult.visibility = View.VISIBLE
            }
        }
    }

    private fun setFooter(state: QueryState) {
        // The isInitialized check keeps this from throwing when progressBar has not been assigned.
        if (pageStopped || !::progressBar.isInitialized) {
            return
        }
        // The footer is visible only while the state is exactly Querying, compared by identity.
        progressBar.visibility = if (state === QueryState.Querying) View.VISIBLE else View.GONE
    }
}
