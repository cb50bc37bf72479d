package com.bytedance.ep.base.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the homework screens: an AppCompat activity that sets its own content view.
 */
abstract class BaseActivity : AppCompatActivity()
