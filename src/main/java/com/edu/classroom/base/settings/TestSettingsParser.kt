/*
 * Builds TestSettings from a JSON string. Malformed JSON leaves both defaults in place.
 */
package com.edu.classroom.base.settings

import org.json.JSONException
import org.json.JSONObject

class TestSettingsParser {
    fun parse(raw: String?): TestSettings {
        val testSettings = TestSettings()
        try {
            val json = JSONObject(raw)
            // Missing keys give 0 and "", which overwrite the defaults 1 and "test".
            var tmpInt = json.optInt("test_1")
            var tmpString = json.optString("test_2")
            testSettings.test1 = tmpInt
            testSettings.test2 = tmpString
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return testSettings
    }
}
