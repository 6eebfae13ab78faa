/*
 * Shows a question and its answers in an inflated layout, choosing the answer widget by how many
 * answers there are. showQuestion makes the row visible, sets the question text, and sends one or
 * two answers to a button pair or three or more to a RecyclerView list. Each path hides the other
 * widget, and a tapped answer is passed to the caller's onAnswerAction.
 */
package com.beltavio.android.ui.ui.views.questionrow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beltavio.android.ui.R
import com.beltavio.android.ui.feature.material.views.MaterialDialogButtons

class QuestionRowLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * This block comes before the view properties, so the layout is already inflated and attached
     * when their initializers call findViewById.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_questionrow, this, true)
    }

    private val questionView: TextView = findViewById(R.id.tv_questionrow_question)
    private val multiAnswerView: RecyclerView = findViewById(R.id.rv_questionrow_multianswer)
    private val simpleAnswerView: MaterialDialogButtons = findViewById(R.id.view_questionrow_2answers)

    private fun <T> showMultiAnswer(answers: List<Answer<T>>,
                                    onAnswerAction: (Answer<T>) -> Unit) {
        simpleAnswerView.visibility = View.GONE
        multiAnswerView.visibility = View.VISIBLE
        multiAnswerView.adapter = QuestionAnswerAdapter(answers) { answer ->
            onAnswerAction(answer)
        }
    }

    private fun <T> showSimpleAnswer(positiveAnswer: Answer<T>,
                                     negativeAnswer: Answer<T>?,
                                     onAnswerAction: (Answer<T>) -> Unit) {
        multiAnswerView.visibility = View.GONE
        simpleAnswerView.visibility = View.VISIBLE
        simpleAnswerView.setPositiveText(positiveAnswer.text)
        // With no negative answer, the negative button shows empty text and its click calls
        // nothing.
        simpleAnswerView.setNegativeText(negativeAnswer?.text ?: "")
        simpleAnswerView.setButtonListener({
            onAnswerAction(positiveAnswer)
        }, {
            negativeAnswer?.let { onAnswerAction(it) }
        })
    }

    fun hideQuestion() {
        visibility = View.GONE
    }

    fun <T> showQuestion(question: Question<T>,
                         onAnswerAction: (Answer<T>) -> Unit) {
        // An empty answer list returns before any visibility change, so the row keeps whatever
        // state it had before.
        if (question.answers.isEmpty()) return
        visibility = View.VISIBLE

        questionView.text = question.question

        // For example, two answers become the positive and negative buttons, and five answers fill
        // the list.
        when (question.answers.size) {
            0 -> return
            1 -> showSimpleAnswer(question.answers[0], null, onAnswerAction)
            2 -> showSimpleAnswer(question.answers[0], question.answers[1], onAnswerAction)
            else -> showMultiAnswer(question.answers, onAnswerAction)
        }
    }

    class Answer<out T>(val text: String, val data: T)

    class Question<out T>(val question: String,
                          val answers: List<Answer<T>>)

}
