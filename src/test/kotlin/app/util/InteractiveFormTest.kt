package app.util

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.lifecycle.ObvoNiaCache
import com.dalverex.h2.model.obvonia.Answer
import com.evvezo.android.h2syncapp.R
import obvonia.question.ArticleQuestionFragment
import obvonia.question.ChoiceQuestionFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A questionnaire is read from its JSON, answered, routed to its next question and sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InteractiveFormTest {

    private val form = """{
        "form": {"form_id": 7, "title": "Sleep", "follow_up_form_id": 9},
        "form_connect_id": 31,
        "questions": [
          {"question_id": 1, "title": "How did you sleep?", "type": "multiple_choice",
           "summary": {"rules": [{"routing_id": 2, "option": "Well"}, {"routing_id": 3, "option": "Badly"}]}},
          {"question_id": 2, "title": "Anything else?", "type": "text", "default_routing_id": 3,
           "summary": {"rule": {"routing_id": 3}}},
          {"question_id": 3, "title": "Symptoms", "type": "check_box",
           "summary": {"options": ["Headache", "Thirst", "None"],
                       "rules": [{"routing_id": 4, "type": "precisely", "options": [0, 1]},
                                 {"routing_id": 5, "type": "any_of", "options": [2]}]}}
        ]
    }"""

    private fun answer(index: Int = -1, value: String = "") = Answer().apply {
        this.index = index
        this.value = value
    }

    @Test
    fun choiceRoutesByTheRuleOfTheChosenOptionAndAnswersAreSent() {
        val parser = ObvoNiaParser.getInstance()
        val formObj = parser.parseForm(form)
        assertEquals("Sleep", formObj.title)
        val first = formObj.questions[1]!!
        assertEquals(listOf("Well", "Badly"), first.options.map { it.value })
        assertFalse(parser.hasAnswers(formObj))

        first.answers = listOf(answer(index = 1, value = "Badly"))
        assertEquals(3, parser.getNextRoutingId(first))
        assertTrue(parser.hasAnswers(formObj))

        val sent = JSONObject(parser.toJson(formObj, listOf(1)))
        assertEquals(31, sent.getInt("form_connect_id"))
        assertEquals(9, sent.getInt("follow_up_form_id"))
        val content = sent.getJSONArray("answers").getJSONObject(0).getJSONObject("content")
        assertEquals(1, content.getInt("multiple_choice"))
    }

    @Test
    fun checkBoxNeedsExactlyTheRuleOptionsAndBlankTextIsSkippedByDefaultRoute() {
        val parser = ObvoNiaParser.getInstance()
        val formObj = parser.parseForm(form)
        val symptoms = formObj.questions[3]!!

        symptoms.answers = listOf(answer(index = 1), answer(index = 0))
        assertEquals(4, parser.getNextRoutingId(symptoms))
        symptoms.answers = listOf(answer(index = 0), answer(index = 1), answer(index = 2))
        assertEquals(5, parser.getNextRoutingId(symptoms))
        // unanswered, no default route and rules that lead elsewhere: nowhere to go
        symptoms.answers = emptyList()
        assertEquals(-1, parser.getNextRoutingId(symptoms))

        val text = formObj.questions[2]!!
        text.answers = listOf(answer(value = "   "))
        assertTrue(text.canSkip())
        assertEquals(3, parser.getNextRoutingId(text))
    }

    @Test
    fun anAnsweredTextQuestionWithoutRulesFollowsItsDefaultRoute() {
        val parser = ObvoNiaParser.getInstance()
        val formObj = parser.parseForm("""{"form": {"form_id": 8, "title": "Mood"}, "form_connect_id": 32,
            "questions": [{"question_id": 1, "title": "Notes", "type": "text", "default_routing_id": 2}]}""")
        val notes = formObj.questions[1]!!

        notes.answers = listOf(answer(value = "Fine"))
        assertEquals(2, parser.getNextRoutingId(notes))
    }

    @Test
    fun aChoiceThatEndsTheFormShowsCompleteOnItsButton() {
        ObvoNiaCache.instance.cacheForm(8L, """{
            "form": {"form_id": 8, "title": "Mood"},
            "questions": [
              {"question_id": 1, "title": "Feeling low?", "type": "multiple_choice",
               "summary": {"rules": [{"routing_id": 2, "option": "Yes"}, {"routing_id": -1, "option": "No"}]}},
              {"question_id": 2, "title": "Tell us more", "type": "text", "summary": {"rule": {"routing_id": -1}}}
            ]
        }""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ChoiceQuestionFragment().apply {
            arguments = bundleOf("id" to 8L, "next_question_id" to 1, "question_route_list" to arrayListOf<Int>())
        }).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val button = activity.findViewById<Button>(R.id.bottom_button)

        // "No" routes nowhere, so tapping the button ends the form
        activity.findViewById<AdapterView<*>>(R.id.options_listview).performItemClick(null, 1, 1L)
        assertEquals(activity.getString(R.string.complete), button.text.toString())
    }

    @Test
    fun aLinkInAnArticleThatNoAppOpensKeepsTheArticleOpen() {
        ObvoNiaCache.instance.cacheForm(9L, """{
            "form": {"form_id": 9, "title": "Read"},
            "questions": [{"question_id": 1, "title": "Foot care", "type": "article",
                           "summary": {"rule": {"routing_id": -1, "article_id": 4}}}],
            "articles": [{"article_id": 4, "name": "Foot care", "content": "<a href='h2app://nowhere'>More</a>"}]
        }""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(activity.application).checkActivities(true)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ArticleQuestionFragment().apply {
            arguments = bundleOf("id" to 9L, "next_question_id" to 1, "question_route_list" to arrayListOf<Int>())
        }).commitNow()
        val web = activity.findViewById<WebView>(R.id.content_webview)

        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "h2app://nowhere"))
        assertFalse(activity.isFinishing)
    }
}
