/*
 * Shows a search screen for picking teaching content to share. The share type from the launch
 * intent picks a lesson, paper or material list fragment in search mode. Edits in the search box
 * go to TeachingContentSearchVM, whose LiveData set the hint texts and enable the send button. The
 * selection is returned through setResult under data_list, with send=true added only by the send
 * button. Intent extras are re-read on every access, and bundle extras get a class loader when the
 * optimizer context exists.
 */
package com.bytedance.ep.m_teaching_share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.bytedance.ep.basebusiness.pagelist.PageListFragment
import com.bytedance.ep.m_teaching_share.fragment.course_material.MaterialDirectoryFragment
import com.bytedance.ep.m_teaching_share.fragment.lesson.LessonListFragment
import com.bytedance.ep.m_teaching_share.fragment.paper.PaperListFragment
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.m_teaching_share.viewmodel.TeachingContentSearchVM
import com.bytedance.ep.uikit.base.BaseActivity
import com.bytedance.ep.utils.SoftInputUtil
import com.bytedance.ep.utils.toArrayList
import com.bytedance.sysoptimizer.BadParcelableCrashOptimizer
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class TeachingContentSearchActivity : BaseActivity() {

    companion object {
        /**
         * The keys here must match the getters below. An absent course id or share type reads back
         * as 0, and absent bundles or lists read back as null.
         */
        fun createIntent(
            context: Context?,
            shareType: Int,
            courseId: Long,
            initialSelectedDataList: ArrayList<ISelectableData>? = null,
            extra: Bundle? = null,
            logExtra: Bundle? = null,
        ) = Intent(context, TeachingContentSearchActivity::class.java)
            .putExtra("share_type", shareType)
            .putExtra("course_id", courseId)
            .putExtra("initial_selected_data_list", initialSelectedDataList)
            .putExtra("extra", extra)
            .putExtra("log_extra", logExtra)

        // Reads a bundle extra and hands it the optimizer context's class loader.
        @JvmStatic
        fun getBundleExtraWithClassLoader(intent: Intent, name: String): Bundle? {
            val bundleExtra = intent.getBundleExtra(name)
            val context = BadParcelableCrashOptimizer.getContext()
            // The bundle is left as it is when either value is null. The method returns null when
            // the extra is absent.
            if (bundleExtra != null && context != null) {
                bundleExtra.classLoader = context.classLoader
            }
            return bundleExtra
        }

        // Stops the activity, then runs a pending pre-draw pass; any failure there is ignored.
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: TeachingContentSearchActivity) {
            // A companion function cannot call super.onStop, so it goes through callSuperOnStop.
            // The pre-draw dispatch runs only when the optimizer context is set and on Lollipop or
            // later.
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }

    private val viewModel: TeachingContentSearchVM by viewModels()

    private val courseId: Long
        get() = intent.getLongExtra("course_id", 0)

    private val extraBundle: Bundle?
        get() = getBundleExtraWithClassLoader(intent, "extra")

    private val token: String?
        get() = extraBundle?.getString("token")

    /**
     * Lazy, so the serialized list is read only once. A missing extra, or one of another type,
     * gives null.
     */
    private val initialSelectedDataList by lazy {
        intent.getSerializableExtra("initial_selected_data_list") as? ArrayList<ISelectableData>
    }

    private val logExtra: Bundle?
        get() = getBundleExtraWithClassLoader(intent, "log_extra")

    private val shareType: Int
        get() = intent.getIntExtra("share_type", 0)

    override fun getLayoutResId(): Int {
        return R.layout.activity_teaching_content_search
    }

    private fun observeViewModel() {
        viewModel.suggestion.observe(this) {
            findViewById<EditText>(R.id.search_edit_text).hint = it
        }

        viewModel.hint.observe(this) {
            findViewById<TextView>(R.id.tv_search_hint).text = it
        }

        viewModel.results.observe(this) {
            findViewById<TextView>(R.id.send_button).isEnabled = it.isNotEmpty()
        }
    }

    private fun showContentFragment() {
        // An unknown share type gives null, so no fragment is added and the container stays empty.
        val fragment: PageListFragment<*>? = when (shareType) {
            TeachingAnalytics.QUERY_TYPE_LESSON -> {
                LessonListFragment.newInstance(
                    courseId,
                    initialSelectedDataList,
                    isSearchMode = true,
                    logExtra = logExtra
                )
            }
            TeachingAnalytics.QUERY_TYPE_HOMEWORK -> {
                PaperListFragment.newInstance(
                    courseId,
                    initialSelectedDataList,
                    isSearchMode = true,
                    logExtra = logExtra
                )
            }
            TeachingAnalytics.QUERY_TYPE_MATERIAL -> {
                MaterialDirectoryFragment.newInstance(
                    courseId,
                    token = token,
                    null,
                    initialSelectedDataList,
                    isSearchMode = true,
                    logExtra = logExtra
                )
            }
            else -> {
                null
            }
        }
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_fragment_container, it)
                .commit()
        }
    }

    private fun initViews() {
        setTouchEnabled(false)

        // 关闭按钮
        findViewById<ImageView>(R.id.back_cover_bt).setOnClickListener {
            onBackPressed()
        }

        // 搜索框
        findViewById<ImageView>(R.id.clear_edit).setOnClickListener {
            findViewById<EditText>(R.id.search_edit_text).text.clear()
        }

        findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit starts a search. The second argument is true only when the text is empty,
            // as after the clear button.
            override fun afterTextChanged(s: Editable?) {
                viewModel.search(
                    s.toString(),
                    s.isNullOrEmpty()
                )
            }
        })

        // On Enter key-up this searches the current text with true and hides the keyboard.
        // Returning true for every Enter event also consumes key-down, so the field never receives
        // Enter.
        findViewById<EditText>(R.id.search_edit_text).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                viewModel.search(
                    findViewById<EditText>(R.id.search_edit_text).text.toString(),
                    true
                )

                SoftInputUtil.hideSoftInput(findViewById<EditText>(R.id.search_edit_text))
            }

            keyCode == KeyEvent.KEYCODE_ENTER
        }

        // 发送按钮
        findViewById<TextView>(R.id.send_button).setOnClickListener {
            // Sends the same data_list as back plus send=true, which back never sets. A null
            // results value puts a null list.
            setResult(
                Activity.RESULT_OK,
                Intent().putExtra("send", true).putExtra("data_list", viewModel.results.value?.toArrayList())
            )
            finish()
        }
    }

    override fun onBackPressed() {
        // Back also reports RESULT_OK with the current results. setResult runs first, so the
        // result is in place if the super call finishes the activity.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("data_list", viewModel.results.value?.toArrayList())
        )
        super.onBackPressed()
    }

    override fun getTransitionType(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()

        observeViewModel()

        showContentFragment()
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // super.onStop is not called directly here. The helper calls it through callSuperOnStop
        // before dispatching pre-draw.
        stopWithPreDrawDispatch(this)
    }
}
