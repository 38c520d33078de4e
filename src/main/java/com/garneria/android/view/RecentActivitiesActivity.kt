/*
 * Shows the recent activities screen by inflating its layout on creation, with no further logic.
 */
package com.garneria.android.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.R

class RecentActivitiesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recent_activities)
    }
}
