/*
 * Stand-in for what the Kotlin Android Extensions plugin (kotlin-android-extensions, which Kotlin 2
 * no longer has) generated for layout activity_supply_bind: each view of the layout that its
 * screen uses, as a property of the activity named by the view's id.
 */
package kotlinx.android.synthetic.main.activity_supply_bind

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mahua.appname.R

val Activity.editContent: EditText get() = findViewById<EditText>(R.id.editContent)!!
val Activity.btnSearch: TextView get() = findViewById<TextView>(R.id.btnSearch)!!
val Activity.imgHead: ImageView get() = findViewById<ImageView>(R.id.imgHead)!!
val Activity.tvName: TextView get() = findViewById<TextView>(R.id.tvName)!!
val Activity.recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview)!!
val Activity.btnSubmit: Button get() = findViewById<Button>(R.id.btnSubmit)!!
val Activity.btnRecord: TextView get() = findViewById<TextView>(R.id.btnRecord)!!
val Activity.btnCharge: TextView get() = findViewById<TextView>(R.id.btnCharge)!!
val Activity.btnPop: TextView get() = findViewById<TextView>(R.id.btnPop)!!
