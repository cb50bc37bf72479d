/*
 * Robolectric tests that render LaTeXtView and InteractiveQuestionView and then inspect the spans
 * and text that result. Two further tests check the HTML strings that QuestionParseUtil builds.
 * setUp makes Rx computation work run on the calling thread and sets the image host before each
 * test, and tearDown restores the default Rx schedulers. Every view test must lay the view out and
 * flush the main looper before reading its text.
 */
package com.edu.ev.latex.android

import android.app.Application
import android.graphics.Typeface
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import com.bytedance.em.question.interaction.AnswerViewProvider
import com.bytedance.em.question.interaction.InteractiveQuestionView
import com.edu.ev.latex.android.data.AnswerViewData
import com.edu.ev.latex.android.data.Option
import com.edu.ev.latex.android.data.OptionValue
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.edu.ev.latex.android.data.StructQuestionModel
import com.edu.ev.latex.android.span.AnswerSpan
import com.edu.ev.latex.android.span.FormulaSpan
import com.edu.ev.latex.common.platform.PlatformConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaTeXtViewTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The trampoline scheduler runs computation-scheduled work inline, so rendering has
        // finished before the looper flush returns.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        PlatformConfig.setImageHost("https://img.test", emptyList())
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun render(view: TextView): Spanned {
        // The 600x400 layout gives the view a non-zero size, and idling the main looper then runs
        // any UI work the view posted; the cast assumes the view ends up holding spanned text.
        view.layout(0, 0, 600, 400)
        shadowOf(Looper.getMainLooper()).idle()
        return view.text as Spanned
    }

    @Test
    fun formulaShowsItsSymbolsAndErrorsReachTheListener() {
        val errors = ArrayList<Throwable>()
        val view = LaTeXtView(app)
        view.laTeXtViewListener = object : LaTeXtView.LaTeXtViewListener {
            override fun onError(throwable: Throwable) {
                errors.add(throwable)
            }
        }
        view.setLaTeXText("<p>y=<tex>x^{2}+\\frac{1}{2}</tex></p>")
        val text = render(view)
        // single() throws unless exactly one FormulaSpan covers the text.
        assertEquals("x²+1/2", text.getSpans(0, text.length, FormulaSpan::class.java).single().part.text)
        assertTrue(errors.isEmpty())

        // A styled text whose markup the conversion rewrites keeps its words.
        view.setLaTeXText(SpannableString("<p>Tom &amp; Jerry</p>").apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, 0) })
        // These are the steps of render without its cast to Spanned, since only the plain string
        // is compared here.
        view.layout(0, 0, 600, 400)
        shadowOf(Looper.getMainLooper()).idle()
        // The list is still empty, so neither the formula nor the rewritten styled markup reported
        // an error.
        assertEquals(emptyList<Throwable>(), errors)
        assertEquals("Tom & Jerry", view.text.toString().trim())

        // An unknown command plus an unclosed brace must reach the listener exactly twice, because
        // the list was empty before this call.
        view.setLaTeXText("<tex>\\nosuch{1</tex>")
        render(view)
        assertEquals(2, errors.size)
    }

    @Test
    fun questionViewNumbersSubQuestionsAndFillsBlanksWithProvidedViews() {
        val sub = StructQuestionModel().apply {
            content = "1+1=<answer id=\"7\"></answer>"
            // The third and fifth arguments reappear below as areaId 2 and optionGroupId 70 in the
            // provider call, and as type and uid in the generated tag.
            answers = listOf(QuestionAnswerModel(7, null, 2, 0, 70L))
        }
        val question = StructQuestionModel().apply {
            content = "Fill in:"
            questions = listOf(sub)
        }
        val asked = ArrayList<String>()
        val view = InteractiveQuestionView(app)
        view.setQuestion(question, false, object : AnswerViewProvider {
            override fun provideAnswerView(answerId: String, optionGroupId: Long, optionId: Int, areaId: Int): AnswerViewData {
                asked.add("$answerId $optionGroupId $optionId $areaId")
                return AnswerViewData(WeakReference(TextView(app)))
            }
        })
        val text = render(view.getQuestionView())

        // The sub-question starts on its own line with the prefix "(1)", and its blank is drawn as
        // seven underscores.
        assertTrue(text.toString(), text.startsWith("Fill in:\n(1)1+1=_______"))
        assertEquals(1, text.getSpans(0, text.length, AnswerSpan::class.java).size)
        assertEquals(listOf("7 70 0 2"), asked)
        assertEquals(2, view.childCount)
    }

    @Test
    fun answerWithoutItsModelKeepsItsClosingTagAndTheNextAnswerItsBlank() {
        // Answer 9 has no model, so its tag is kept as written, closing tag included, while answer
        // 7 still gets its uid, type and blank.
        val html = QuestionParseUtil.replaceAnswerTags("<answer id=\"9\"></answer>=<answer id=\"7\"></answer>",
            listOf(QuestionAnswerModel(7, null, 2, 0, 70L)))
        assertEquals("<answer id=\"9\"></answer>=<answer id=\"7\" uid=\"70\" type=\"2\">_______</answer>", html)
    }

    @Test
    fun aSubQuestionAfterOptionsStartsOnItsOwnLine() {
        val question = StructQuestionModel().apply {
            content = "Pick:"
            options = listOf(Option(1, listOf(OptionValue("A", "x"), OptionValue("B", "y"))))
            questions = listOf(StructQuestionModel().apply { content = "next" })
        }
        // Each option sits on its own line with a full-width colon, and a <br> also separates the
        // last option from the numbered sub-question.
        assertEquals("Pick:<br>A：x<br>B：y<br>(1)next", QuestionParseUtil.renderQuestion(question))
    }
}
