/*
 * Keeps the template id a classroom is entered with and, each time it is set, hands that id to
 * TemplateRegistry.
 */
package com.drariza.scene.teach.componentconfig

/**
 * The custom template a classroom is entered with; setting it registers that template so that the
 * classroom can find it.
 */
object CustomTemplateHolder {
    /**
     * Null until setCurrentTemplateId runs; the private setter leaves that method as the only
     * writer, so storing and registering happen together.
     */
    var currentTemplateId: Int? = null
        private set

    fun setCurrentTemplateId(templateId: Int) {
        currentTemplateId = templateId
        TemplateRegistry.registerTemplate(templateId)
    }
}
