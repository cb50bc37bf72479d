/*
 * Sets up the classroom runtime in a fixed order. It builds ClassroomConfig from the caller's
 * block plus a layout parser, and initializes Classroom with it. It then installs the toast and
 * dialog providers, initializes AppRuntime if that has not been done yet, and finally logs the end
 * of initialization.
 */
package com.drariza.scene.teach

import android.app.Application
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.dialog.DefaultDialog
import com.drariza.scene.base.toast.AnimToastProvider
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.core.Classroom
import com.edu.classroom.ui.framework.config.UiConfigParser
import lib.runtime.core.base.app.AppRuntime

object SceneInitializer {

  fun initialize(application: Application, block: (ClassroomConfig.Builder) -> Unit) {
    val config = ClassroomConfig.Builder(application)
      .apply {
        block.invoke(this)
        // This is assigned after the caller's block runs, so it replaces any moduleConfigs the
        // block set.
        moduleConfigs = buildLayoutConfigs()
      }
      .build()

    Classroom.initialize(config = config)

    UiConfig.init(
      UiConfig.Builder()
        .apply {
          withToast(AnimToastProvider())
          withDialog(DefaultDialog())
        }
        .build()
    )

    // The guard keeps a repeated call, or an earlier initializer, from initializing AppRuntime a
    // second time.
    if (!AppRuntime.isInitialized()) {
      AppRuntime.initialize(application)
    }
    InitLogger.instance.let {
      it.logInitEnd()
    }
  }

  private fun buildLayoutConfigs(): MutableMap<String, ConfigCreator<*>> {
    return mutableMapOf<String, ConfigCreator<*>>().apply {
      this["layout"] = UiConfigParser()
    }
  }
}
