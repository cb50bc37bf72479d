/*
 * Factory object whose every call builds a fresh TimeCounterTask instance.
 */
package com.bytedance.ep.m_im.channel

internal object EPIMClientPluginCompanionMTimeCounterRunnableClosure2 : () -> TimeCounterTask {
    override fun invoke(): TimeCounterTask = TimeCounterTask()
}
