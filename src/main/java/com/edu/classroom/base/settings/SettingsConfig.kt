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
    /** Whether web video elements show a blank poster instead of the platform's default one. */
    var useBlankVideoPoster = false
    /**
     * Whether courseware pages use web views, and whether the lego and quiz pages are built ahead
     * of their first page.
     */
    var isEnabled = true
    private var legoPreloadEnabled = true
    private var quizPreloadEnabled = true

    fun isLegoPreloadEnabled() = legoPreloadEnabled

    /** Whether the lego / cocos keynote web views are released on a courseware change or quiz end. */
    var releaseLegoKeynoteWhenChange = false
    var releaseCocosKeynoteWhenChange = false
    var releaseLegoWhenQuizEnd = false
    var releaseCocosWhenQuizEnd = false

    fun isQuizPreloadEnabled() = quizPreloadEnabled
}
