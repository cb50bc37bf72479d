package com.edu.classroom.base.settings

class SettingsConfig {
    var debugEnabled = false
    var logEnabled = false
    var boeEnabled = false
    var testEnabled = false
    /**
     * Two hosts by default; the list is replaced as a whole rather than edited in place.
     */
    var hosts: List<String> = arrayListOf<String>("classroom-web.example", "classroom-test.example")
    var autoRefresh: Boolean = true
    var reportEnabled = true
    var fetchEnabled = true
    var retryEnabled = false
    var cacheEnabled = false
}
