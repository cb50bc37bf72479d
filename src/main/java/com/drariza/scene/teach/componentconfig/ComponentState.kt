/*
 * Tracks where one component is installed. install records the tag and block id and moves the
 * previous id into preInstallBlockId. uninstall does the same shift and clears the current id.
 */
package com.drariza.scene.teach.componentconfig

import com.drariza.scene.teach.log.TeachLog

/**
 * 管理每个组件的安装、跨block安装判断
 */
class ComponentState(
  val componentDef: ComponentDef<*>,
  enableStateUpdate: Boolean = false
) {
  var tag: String? = null
    private set

  /**安装时所在的block id*/
  var installedBlockId: Int? = null
    private set
  var preInstallBlockId: Int? = null


  fun install(tag: String, blockId: Int) {
    this.tag = tag
    // Installing into block 3 and then block 7 gives installedBlockId=7 and preInstallBlockId=3; a
    // later uninstall gives null and 7.
    this.preInstallBlockId = installedBlockId
    installedBlockId = blockId
    TeachLog.i("componentId=${componentDef.componentId} install, installedBlockId: $installedBlockId while pre preInstallBlockId: $preInstallBlockId")
  }

  fun uninstall() {
    preInstallBlockId = installedBlockId
    installedBlockId = null
    TeachLog.d("componentId=${componentDef.componentId} uninstall, installedBlockId: $installedBlockId while pre preInstallBlockId: $preInstallBlockId")
  }

}
