/*
 * Hosts one list fragment picked by the share_type extra and hands the selected items back to the
 * launching activity as a list of maps under data_list. start launches it for a result with the
 * type, course id and logging bundle. onCreate sets up the title bar, click handlers and view
 * model observers, then puts the chosen fragment into the container. TeachingSearchStateVM drives
 * the title, description, button text and whether sending is allowed, and its results list is what
 * the send button returns. A result coming back from another activity with the send flag set also
 * ends this screen with that activity's list.
 */
package com.bytedance.ep.m_teaching_share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.bytedance.ep.m_teaching_share.R.id as IdRes2
import com.bytedance.ep.m_teaching_share.fragment.course_material.CourseMaterialFragment
import com.bytedance.ep.m_teaching_share.fragment.lesson.LessonListFragment
import com.bytedance.ep.m_teaching_share.fragment.paper.PaperListFragment
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.search.SearchEventListener
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.m_teaching_share.viewmodel.TeachingSearchStateVM
import com.bytedance.ep.uikit.base.BaseActivity
import com.bytedance.ep.uikit.widget.EPTitleBar
import com.bytedance.ep.uikit.widget.RoundChildFrameLayout
import com.bytedance.ep.utils.toArrayList
import com.bytedance.router.annotation.RouteUri

@RouteUri("//homework/share_teaching_content")
class TeachingContentShareActivity : BaseActivity() {
    /**
     * Activity-scoped view model whose LiveData feeds the views; its results value is the list
     * onSendClick sends.
     */
    private val viewModel: TeachingSearchStateVM by viewModels()
    /**
     * Fragment shown for the current share type, or null when the type matches none; search clicks
     * and send-time logging go to it.
     */
    private var sharedFragment: SearchEventListener? = null

    companion object Launcher {
        /**
         * courseId travels as a String and is parsed back to Long in getCourseId.
         */
        fun start(activity: Activity, shareType: Int, courseId: String, logExtra: Bundle?, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, TeachingContentShareActivity::class.java)
                    .putExtra("share_type", shareType)
                    .putExtra("course_id", courseId)
                    .putExtra("log_extra", logExtra), requestCode)
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.activity_teaching_content_share
    }

    private fun getCourseId(): Long {
        // A missing extra yields 0L; for example "123" gives 123L.
        return intent.getStringExtra("course_id")?.toLong() ?: 0L
    }

    private fun getLogExtra(): Bundle? {
        return intent.getBundleExtra("log_extra")
    }

    private fun getShareType(): Int {
        // An absent extra reads as 0, which showContentFragment then matches against the three
        // query types.
        return intent.getIntExtra("share_type", 0)
    }

    private fun observeViewModel() {
        viewModel.hint.observe(this) {
            bindTitle(it)
        }
        viewModel.query.observe(this) {
            bindDescription(it)
        }
        viewModel.suggestion.observe(this) {
            bindButtonText(it)
        }
        viewModel.results.observe(this) {
            updateSendEnabled(it)
        }
    }

    private fun bindTitle(title: String?) {
        findViewById<EPTitleBar>(IdRes2.title_bar).setTitle(title)
    }

    private fun bindDescription(description: String?) {
        findViewById<TextView>(IdRes2.description_text).text = description
    }

    private fun bindButtonText(text: String?) {
        findViewById<TextView>(IdRes2.button_text).text = text
    }

    private fun updateSendEnabled(list: ArrayList<*>?) {
        // Send is enabled only for a non-null, non-empty list, so an empty selection disables it.
        findViewById<TextView>(IdRes2.send_button).isEnabled = list != null && list.isNotEmpty()
    }

    private fun showContentFragment() {
        // Any share type other than the three query types leaves the container empty and
        // sharedFragment null, so search clicks do nothing.
        val fragment = when (getShareType()) {
            TeachingAnalytics.QUERY_TYPE_LESSON -> {
                LessonListFragment.newInstance(
                        getCourseId(),
                        logExtra = getLogExtra()
                )
            }
            TeachingAnalytics.QUERY_TYPE_HOMEWORK -> {
                PaperListFragment.newInstance(
                        getCourseId(),
                        logExtra = getLogExtra()
                )
            }
            TeachingAnalytics.QUERY_TYPE_MATERIAL -> {
                CourseMaterialFragment.newInstance(
                        getCourseId(),
                        logExtra = getLogExtra()
                )
            }
            else -> null
        }.also {
            // also runs before the null check, so sharedFragment is set to null when no fragment
            // matches.
            sharedFragment = it
        }

        if (fragment != null) {
            supportFragmentManager.beginTransaction().apply {
                // No back stack entry is added, so the initial fragment does not count toward
                // backStackEntryCount.
                replace(IdRes2.fragment_container, fragment)
                commit()
            }
        }
    }

    private fun initViews() {
        setTouchEnabled(false)
        findViewById<RoundChildFrameLayout>(IdRes2.search_layout).setOnClickListener {
            onSearchClick()
        }
        findViewById<TextView>(IdRes2.send_button).setOnClickListener {
            onSendClick()
        }
        findViewById<EPTitleBar>(IdRes2.title_bar).setIconClickListener(-2) {
            finish()
        }
        // Keeps a title bar icon's visibility in step with the fragment back stack.
        supportFragmentManager.addOnBackStackChangedListener {
            onBackStackChanged()
        }
    }

    private fun onSearchClick() {
        sharedFragment?.onPerformSearch()
    }

    private fun onSendClick() {
        // Each selected item is turned into a map with toMap; when results has no value the extra
        // sent is null.
        sendResult(viewModel.results.value?.map { it.toMap() }?.toArrayList())
    }

    private fun onBackStackChanged() {
        // The icon shows only while at least one back stack entry exists.
        findViewById<EPTitleBar>(IdRes2.title_bar).setIconVisible(-1, supportFragmentManager.backStackEntryCount > 0)
    }

    private fun initTitleBar() {
        // Hidden at start because the back stack is empty before any fragment is pushed.
        findViewById<EPTitleBar>(IdRes2.title_bar).setIconVisible(-1, false)
    }

    private fun sendResult(list: ArrayList<*>?) {
        // setResult has to come before finish so the launcher receives data_list.
        setResult(Activity.RESULT_OK, Intent().putExtra("data_list", list))
        TeachingAnalytics.logSendButtonClick(getShareType())
        sharedFragment?.logAtSend()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Neither requestCode nor resultCode is checked; any returned Intent with send set to true
        // triggers the send.
        if(data?.getBooleanExtra("send", false) == true) {

            // Items are mapped with toMap as in onSendClick; an extra that is not an ArrayList
            // gives a null list.
            val sendList = data.getSerializableExtra("data_list")?.let { sendList ->
                (sendList as? ArrayList<*>)?.let { list ->
                    list.map {
                        (it as ISelectableData).toMap()
                    }.toArrayList()
                }
            }

            sendResult(sendList)

        }
    }


    /**
     * initTitleBar hides the icon before initViews registers the back stack listener, and the
     * fragment is attached only after the observers are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar()
        initViews()
        observeViewModel()
        showContentFragment()
    }

    override fun getTransitionType(): Int {
        return 1
    }
}
