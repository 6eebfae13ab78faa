/*
 * Shows details of a Throwable handed over through the launching intent: a toolbar whose close
 * button finishes the activity, the exception's simple class name and message, and a list of its
 * stack frames. StackTraceAdapter binds one frame per row. Frames whose class name contains the
 * app's package get the primary colour, and other rows alternate white and grey by position. If
 * the extra is missing, the activity shows a toast and closes.
 */
package com.beltavio.android.ui.feature.error

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltavio.android.ui.R

// Frames from the app's own packages get highlighted in the stack trace list.
internal fun StackTraceElement.isBeltavioMethod() = className.contains("com.beltavio.android")

class ErrorActivity : AppCompatActivity() {
    companion object {
        /**
         * Key for the Throwable extra. It is read back with getSerializableExtra, so callers must
         * put it in as a Serializable.
         */
        const val EXTRA_ERROR = "extra_error"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null both when the extra is absent and when it is not a Throwable,
        // and either case goes to the toast branch.
        val throwable = intent.getSerializableExtra(EXTRA_ERROR) as? Throwable
        if (throwable != null) {
            setContentView(R.layout.activity_error)
            (findViewById(R.id.tb_error) as Toolbar).apply {
                title = "Exception"
                setNavigationIcon(R.drawable.ic_close_white_24dp)
                setNavigationOnClickListener { finish() }
            }
            findViewById<TextView>(R.id.tv_error_errortitle).apply {
                text = throwable.javaClass.simpleName
            }
            findViewById<TextView>(R.id.tv_error_errordescription).apply {
                text = throwable.message
            }
            findViewById<RecyclerView>(R.id.rv_error_stacktrace).apply {
                val traces = throwable.stackTrace.toList()
                adapter = StackTraceAdapter(traces)
            }
        } else {
            Toast.makeText(this, "Can't show error", Toast.LENGTH_LONG).show()
            finish()
        }
    }


    class StackTraceAdapter(private val traces: List<StackTraceElement>) : RecyclerView.Adapter<StackTraceAdapter.ViewHolder>() {
        override fun getItemCount(): Int {
            return traces.size
        }


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The element is looked up by adapterPosition while the colours use position. The list
            // is a fixed copy, so the two normally agree.
            val traceElement = traces[holder.adapterPosition]
            holder.view.setBackgroundColor(
                    when {
                        traceElement.isBeltavioMethod() -> ContextCompat.getColor(holder.view.context, R.color.color_primary)
                        position % 2 == 0 -> Color.WHITE
                        else -> ContextCompat.getColor(holder.view.context, R.color.color_beltavio_grey)
                    }
            )
            holder.traceView.apply {
                setTextColor(
                        if (!traceElement.isBeltavioMethod() && position % 2 == 0) {
                            Color.BLACK
                        } else {
                            Color.WHITE
                        }
                )
                // Formats a frame as, for example, "Foo.bar(Foo.kt:42)" using the last dotted
                // segment of the class name. A null fileName is concatenated as the text null, and
                // if anything throws, the frame's toString is shown instead.
                text = try {
                    traceElement.className.split(".").last() + "." + traceElement.methodName + "(" + traceElement.fileName + ":" + traceElement.lineNumber + ")"
                } catch (e: Exception) {
                    null
                } ?: traceElement.toString()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stacktrace, parent, false))
        }

        class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val traceView: TextView = view.findViewById<TextView>(R.id.tv_stacktrace_trace).apply {
                // BREAK_STRATEGY_SIMPLE exists only from API 23, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
                }
            }
        }
    }
}
