/*
 * RecyclerView adapter that builds its buttons in code, with no layout file, and binds each one to
 * a single answer of a question row.
 */
package com.beltavio.android.ui.ui.views.questionrow

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView

/**
 * One button per answer, in the given order; a click hands the answer on.
 */
class QuestionAnswerAdapter<T>(
    private val answers: List<QuestionRowLayout.Answer<T>>,
    private val onAnswerClicked: (QuestionRowLayout.Answer<T>) -> Unit
) : RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder>() {

    class ViewHolder(val button: Button) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The theme attribute gives the button the button-bar style, and the layout params make it
         * span the full width.
         */
        val button = Button(parent.context, null, android.R.attr.buttonBarButtonStyle)
        button.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(button)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val answer = answers[position]
        holder.button.text = answer.text
        // The listener captures this position's answer and is replaced on each bind, so a recycled
        // button never reports an earlier answer.
        holder.button.setOnClickListener { onAnswerClicked(answer) }
    }

    override fun getItemCount(): Int = answers.size
}
